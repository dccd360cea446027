package com.bralerix.components;

import com.a.a_2;
import com.gemserk.commons.artemis.utils.EntityStore;

public class EntityStoreComponent extends a_2 {
	private EntityStore store;
	
	public EntityStoreComponent(EntityStore store) {
		this.store = store;
	}
	
	public EntityStore getStore() {
		return store;
	}
}
