// Stand-in for gemserk commons-artemis' AntiGravitySystem: each update pushes the bodies of
// anti-gravity entities against the world's gravity, so they fly straight.
package com.gemserk.commons.artemis.systems;

import com.artemis.Entity;
import com.artemis.EntityProcessingSystem;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.gemserk.commons.artemis.components.AntiGravityComponent;
import com.gemserk.commons.artemis.components.Components;
import com.gemserk.commons.artemis.components.PhysicsComponent;

public class AntiGravitySystem extends EntityProcessingSystem {

	@SuppressWarnings("unchecked")
	public AntiGravitySystem() {
		super(AntiGravityComponent.class, PhysicsComponent.class);
	}

	@Override
	protected void process(Entity e) {
		Body body = Components.getPhysicsComponent(e).getBody();
		Vector2 gravity = body.getWorld().getGravity();
		float mass = body.getMass();
		body.applyForceToCenter(-gravity.x * mass, -gravity.y * mass, true);
	}
}
