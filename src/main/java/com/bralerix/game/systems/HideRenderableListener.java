/*
 * Tween callback that hides the renderable of the tween's user-data entity without freeing it.
 * PickupSystem uses it to hide a collected pickup after its shrink-and-fade animation.
 */
package com.bralerix.game.systems;

import com.artemis.Entity;
import com.bralerix.components.ComponentTypes;

class HideRenderableListener implements aurelienribon.tweenengine.TweenCallback {

	final PickupSystem system;

	HideRenderableListener(PickupSystem system) {
		this.system = system;
	}

	@Override
	public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> event) {
		Entity entity = (Entity) event.getUserData();
		ComponentTypes.getRenderableComponent(entity).setVisible(false);
	}
}
