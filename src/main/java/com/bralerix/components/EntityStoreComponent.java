/*
 * Attaches one EntityStore to an entity; it is set only in the constructor and returned without
 * copying.
 */
package com.bralerix.components;

import com.artemis.Component;
import com.gemserk.commons.artemis.utils.EntityStore;

public class EntityStoreComponent extends Component {
	private EntityStore store;
	
	public EntityStoreComponent(EntityStore store) {
		this.store = store;
	}
	
	public EntityStore getStore() {
		return store;
	}
}
