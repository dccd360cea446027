/*
 * Tags an entity with one EntityType, fixed at construction since there is no setter.
 */
package com.bralerix.components;

import com.artemis.Component;

public class EntityTypeComponent extends Component {
	
	private EntityType type;

	public EntityTypeComponent(EntityType type) {
		this.type = type;
	}
	
	public EntityType getType() {
		return type;
	}

}
