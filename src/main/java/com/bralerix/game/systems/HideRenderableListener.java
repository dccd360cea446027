package com.bralerix.game.systems;

import com.artemis.Entity;
import com.bralerix.components.ComponentTypes;

/**
 * Hides the entity carried by the event; that object must be an Entity with a renderable
 * component.
 */
class HideRenderableListener implements b.a.m {

	final PickupSystem system;

	HideRenderableListener(PickupSystem system) {
		this.system = system;
	}

	@Override
	public void a(int type, b.a.a_2 event) {
		Entity entity = (Entity) event.m();
		ComponentTypes.getRenderableComponent(entity).setVisible(false);
	}
}
