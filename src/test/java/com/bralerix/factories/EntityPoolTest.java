/*
 * Checks that FactoryEntityStore pools knife and enemy-shot entities in a headless game. The test
 * loads the real resources and builds a Box2D world with gravity -100. It also builds an Artemis
 * world running anti-gravity, velocity and physics systems, then steps them at 16 ms. Entities are
 * taken from the stores and one is freed. The test then checks that the systems move the bodies
 * and that a freed entity comes back enabled and is driven again.
 */
package com.bralerix.factories;

import static org.junit.Assert.*;

import com.artemis.Entity;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.gemserk.commons.artemis.WorldWrapper;
import com.gemserk.commons.artemis.systems.AntiGravitySystem;
import com.gemserk.commons.artemis.systems.PhysicsSystem;
import com.bralerix.HeadlessGdx;
import com.bralerix.components.ComponentTypes;
import com.bralerix.desktop.DesktopServices;
import com.bralerix.game.MainGame;
import com.bralerix.game.resources.ResourceCache;
import com.bralerix.game.resources.ResourceLoader;
import com.bralerix.game.systems.HorizontalVelocitySystem;
import com.bralerix.game.systems.LinearVelocitySystem;
import com.bralerix.platform.MersenneRandom;

import org.junit.Test;

public class EntityPoolTest {

	/**
	 * Reaches the Box2D body through the entity's physics component.
	 */
	private static Body body(Entity e) {
		return ComponentTypes.getPhysicsComponent(e).getBody();
	}

	@Test
	public void pooledEntitiesComeBackEnabled() {
		HeadlessGdx.start();
		MainGame game = new MainGame(new DesktopServices(), () -> true);
		game.create();
		ResourceCache<String> assets = new ResourceCache<String>();
		ResourceLoader.load(assets);
		World physics = new World(new Vector2(0, -100), false);
		com.artemis.World world = new com.artemis.World();
		WorldWrapper wrapper = new WorldWrapper(world);
		wrapper.addUpdateSystem(new AntiGravitySystem());
		wrapper.addUpdateSystem(new HorizontalVelocitySystem());
		wrapper.addUpdateSystem(new LinearVelocitySystem());
		wrapper.addUpdateSystem(new PhysicsSystem(physics));
		wrapper.init();
		// The knife factory gets the game itself; the shot factory gets a seeded random with seed
		// 1 and false as its last argument.
		FactoryEntityStore knives = new FactoryEntityStore(new KnifeFactory(physics, world, assets, game));
		FactoryEntityStore shots = new FactoryEntityStore(new SnowEnemyShotFactory(physics, world, assets, new MersenneRandom(1), false));
		// Two knives are made up front; both are taken, and one is returned to the pool.
		knives.preCreate(2);
		Entity knife = knives.get();
		Entity spare = knives.get();
		knives.free(spare);
		Entity shot = shots.get();
		assertTrue(knife.isEnabled());

		// Two steps give the systems time to set velocities and let gravity act on the shot.
		wrapper.update(16);
		wrapper.update(16);
		// the knife flies level at its own speed, the shot moves left and falls
		assertEquals(25f, body(knife).getLinearVelocity().x, 1e-4f);
		assertEquals(0f, body(knife).getLinearVelocity().y, 1e-4f);
		assertTrue(body(knife).isActive());
		assertEquals(-10f, body(shot).getLinearVelocity().x, 1e-4f);
		assertTrue(body(shot).getLinearVelocity().y < 0);

		// the freed knife comes back enabled, no new one is made, and systems take it up again
		assertSame(spare, knives.get());
		assertTrue(spare.isEnabled());
		wrapper.update(16);
		// An exact match with zero tolerance: the reused knife gets the same speed as a fresh one.
		assertEquals(25f, body(spare).getLinearVelocity().x, 0);
		assertTrue(body(spare).isActive());
		// Two pre-made knives plus one shot give three bodies, so the get after free created no
		// new body.
		assertEquals(3, physics.getBodyCount());
		physics.dispose();
	}
}
