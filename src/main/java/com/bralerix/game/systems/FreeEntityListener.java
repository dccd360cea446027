/*
 * Tween callback that returns the tween's user-data entity to the store named by that entity's own
 * EntityStoreComponent. PickupSystem attaches it to a score popup's fade, so the popup goes back
 * to the pool afterwards.
 */
package com.bralerix.game.systems;

import com.artemis.Entity;
import com.bralerix.components.ComponentTypes;
import com.bralerix.components.EntityStoreComponent;

class FreeEntityListener implements aurelienribon.tweenengine.TweenCallback {

	@SuppressWarnings("unused")
	final PickupSystem system;

	FreeEntityListener(PickupSystem system) {
		this.system = system;
	}

	@Override
	public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> event) {
		Entity target = (Entity) event.getUserData();

		EntityStoreComponent storeComponent = ComponentTypes
				.getEntityStoreComponent(target);

		storeComponent.getStore().free(target);
	}
}
