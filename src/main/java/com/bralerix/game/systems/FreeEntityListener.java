package com.bralerix.game.systems;

import com.artemis.Entity;
import com.bralerix.components.ComponentTypes;
import com.bralerix.components.EntityStoreComponent;

/**
 * Returns the event's entity to its own store. The entity must carry an EntityStoreComponent or
 * this throws.
 */
class FreeEntityListener implements b.a.m {

	@SuppressWarnings("unused")
	final PickupSystem system;

	FreeEntityListener(PickupSystem system) {
		this.system = system;
	}

	@Override
	public void a(int type, b.a.a_2 event) {
		Entity target = (Entity) event.m();

		EntityStoreComponent componentPool = ComponentTypes
				.getEntityStoreComponent(target);

		componentPool.getStore().free(target);
	}
}
