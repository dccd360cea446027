package com.bralerix.components;

import com.a.a_2;

public class EntityTypeComponent extends a_2 {
	
	private EntityType type;

	/**
	 * Fixed at construction; there is no setter.
	 */
	public EntityTypeComponent(EntityType type) {
		this.type = type;
	}
	
	public EntityType getType() {
		return type;
	}

}
