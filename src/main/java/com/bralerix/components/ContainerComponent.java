/*
 * Attaches a single Container to an entity; it is set only by the constructor and returned as the
 * same reference.
 */
package com.bralerix.components;

import com.artemis.Component;
import com.gemserk.componentsengine.utils.Container;

public class ContainerComponent extends Component {
	
	private Container container;
	
	public ContainerComponent(Container container) {
		this.container = container;
	}
	
	public Container getContainer() {
		return container;
	}

}
