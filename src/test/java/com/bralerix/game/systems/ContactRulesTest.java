/*
 * Builds level 1-2 afresh for each test with LevelBuilder and runs it at 16 ms per frame. The
 * systems are deferred actions, jump, tag, damage, culling and physics. The tests check grounding
 * and the jump state timer, deferred restart and trigger requests, a knife hitting a bird, and the
 * player running into a bird. game and assets are created once for the class. The physics world,
 * sprite caches and looked-up entities are rebuilt before each test and disposed after. bird is
 * the Enemy1 entity whose body lies furthest left.
 */
package com.bralerix.game.systems;

import static org.junit.Assert.*;

import com.artemis.Entity;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.gemserk.commons.artemis.WorldWrapper;
import com.gemserk.commons.artemis.components.PhysicsComponent;
import com.gemserk.commons.artemis.systems.PhysicsSystem;
import com.gemserk.commons.artemis.systems.TagSystem;
import com.gemserk.commons.artemis.utils.EntityStore;
import com.gemserk.componentsengine.utils.Container;
import com.bralerix.HeadlessGdx;
import com.bralerix.components.ComponentTypes;
import com.bralerix.components.EntityType;
import com.bralerix.components.EventState;
import com.bralerix.components.StateTimerComponent;
import com.bralerix.components.TriggerComponent;
import com.bralerix.desktop.DesktopServices;
import com.bralerix.game.MainGame;
import com.bralerix.game.resources.ResourceCache;
import com.bralerix.game.resources.ResourceLoader;
import com.bralerix.level.LevelBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Level 1-2 as LevelBuilder builds it, run by the contact-driven systems in LevelScreen's order. */
public class ContactRulesTest {

	/**
	 * Shared by every test: created once in gdx, then reused by each level build.
	 */
	static MainGame game;
	static ResourceCache<String> assets;
	World physics;
	/**
	 * Filled by LevelBuilder.build with room for 8192 sprites each, and disposed after every test.
	 */
	SpriteCache tiles = new SpriteCache(8192, false), inside = new SpriteCache(8192, false);
	WorldWrapper wrapper;
	/**
	 * Kept as a field so tests can call requestRestart and requestTrigger on it directly.
	 */
	DeferredActionSystem deferred = new DeferredActionSystem();
	Entity player, bird;
	PhysicsComponent playerPhysics;

	@BeforeClass
	public static void gdx() {
		HeadlessGdx.start();
		game = new MainGame(new DesktopServices(), () -> true);
		game.create();
		assets = new ResourceCache<String>();
		ResourceLoader.load(assets);
	}

	@Before
	public void buildLevel() {
		physics = new World(new Vector2(0, -100), false);
		com.artemis.World world = new com.artemis.World();
		wrapper = new WorldWrapper(world);
		wrapper.addUpdateSystem(deferred);
		wrapper.addUpdateSystem(new JumpSystem());
		wrapper.addUpdateSystem(new TagSystem());
		wrapper.addUpdateSystem(new DamageSystem(game));
		// A 48 by 30 view centred at (24, 15) covers x from 0 to 48 and y from 0 to 30 for the
		// culling system.
		OrthographicCamera camera = new OrthographicCamera(48, 30);
		camera.position.set(24, 15, 0);
		wrapper.addUpdateSystem(new CullingSystem(camera));
		wrapper.addUpdateSystem(new PhysicsSystem(physics));
		wrapper.init();
		LevelBuilder builder = new LevelBuilder(1, 2, world, physics, assets, game);
		builder.loadLevelXml();
		builder.build(tiles, inside);
		// Ten frames let bodies settle and contacts register before the player and bird are looked
		// up.
		frames(10);
		player = world.getTagManager().getEntity("Player");
		playerPhysics = ComponentTypes.getPhysicsComponent(player);
		Array<Body> bodies = new Array<Body>();
		physics.getBodies(bodies);
		// Every body's user data is read as an Entity; among Enemy1 bodies, one with a smaller x
		// than the current pick replaces it.
		for (Body b : bodies) {
			Entity e = (Entity) b.getUserData();
			if (ComponentTypes.getEntityTypeComponent(e) != null && ComponentTypes.getEntityTypeComponent(e).getType() == EntityType.Enemy1
					&& (bird == null || b.getPosition().x < body(bird).getPosition().x))
				bird = e;
		}
	}

	@After
	public void dispose() {
		physics.dispose();
		tiles.dispose();
		inside.dispose();
	}

	/**
	 * Each frame is one 16 ms update of all systems.
	 */
	void frames(int n) {
		for (int i = 0; i < n; i++)
			wrapper.update(16);
	}

	static Body body(Entity e) {
		return ComponentTypes.getPhysicsComponent(e).getBody();
	}

	static Container health(Entity e) {
		return ComponentTypes.getContainerComponent(e).getContainer();
	}

	@Test
	public void groundedPlayerJumpsOnPressAndLandsAgain() {
		// After settling, the player has a Platform under it, and nothing registers from below or
		// as a general contact entity.
		Entity ground = ContactFinder.findContactFromAbove(playerPhysics, EntityType.Platform);
		assertNotNull(ground);
		assertNull(ContactFinder.findContactFromBelow(playerPhysics, null));
		assertNull(ContactFinder.findContactEntity(playerPhysics));
		float groundY = body(player).getPosition().y;

		StateTimerComponent timer = ComponentTypes.getStateTimerComponent(player);
		timer.start(); // the jump button goes down
		frames(1);
		assertEquals(EventState.Started, timer.getState());
		// One frame after the press, the timer reads Started and upward speed already exceeds 15.
		assertTrue(body(player).getLinearVelocity().y > 15);
		// Releasing the button leaves the timer InProgress while the player is still in the air.
		timer.stop();
		frames(5);
		assertEquals(EventState.InProgress, timer.getState());
		assertTrue(body(player).getPosition().y > groundY + 1);
		assertNull(ContactFinder.findContactFromAbove(playerPhysics, null));

		// Up to 100 more frames are allowed for the landing; if Ended never comes, the assertion
		// below fails.
		for (int i = 0; i < 100 && timer.getState() != EventState.Ended; i++)
			frames(1);
		assertEquals(EventState.Ended, timer.getState());
		// The player lands back on the same platform entity it jumped from.
		assertSame(ground, ContactFinder.findContactFromAbove(playerPhysics, EntityType.Platform));
	}

	@Test
	public void deferredRestartAndTriggerRunOnceOnThePlayer() {
		deferred.requestRestart();
		deferred.requestTrigger();
		// A single frame handles both queued requests.
		frames(1);
		// restart starts the jump timer, so the grounded player jumps; requestTrigger fires its trigger
		assertTrue(body(player).getLinearVelocity().y > 15);
		TriggerComponent trigger = ComponentTypes.getTriggerComponent(player);
		assertTrue(trigger.isTriggered());
		trigger.reset();
		// After reset, another frame leaves the trigger off, so each request fires only once.
		frames(1);
		assertFalse(trigger.isTriggered());
	}

	@Test
	public void knifeHitEmptiesABirdAndCullingReturnsTheSpentKnife() {
		EntityStore knives = ComponentTypes.getEntityStoreComponent(player).getStore();
		Entity knife = knives.get();
		// Moves the knife onto the bird so the next frames produce the contact.
		body(knife).setTransform(body(bird).getPosition(), 0);
		frames(4);
		// Four frames are enough for the hit to take the bird's health to zero.
		assertEquals(0f, health(bird).getCurrent(), 0);
		assertFalse(knife.isEnabled());
		assertFalse(body(knife).isActive());
		// The spent knife is back in the store: disabled, with an inactive body, and handed out
		// again by the next get.
		assertSame(knife, knives.get());
	}

	@Test
	public void playerRunningIntoABirdTakesItsDamageOnceAndDrainsIt() {
		float before = health(player).getCurrent();
		float damage = ComponentTypes.getDamageComponent(bird).getDamage();
		assertTrue(damage > 0);
		// Overlapping the bird for six frames must still cost the player only a single hit.
		body(player).setTransform(body(bird).getPosition(), 0);
		frames(6);
		// Health drops by exactly one damage value, and the bird is left drained: zero health,
		// zero damage and a cleared flag.
		assertEquals(before - damage, health(player).getCurrent(), 0);
		assertEquals(0f, health(bird).getCurrent(), 0);
		assertEquals(0f, ComponentTypes.getDamageComponent(bird).getDamage(), 0);
		assertFalse(ComponentTypes.getBooleanComponent(bird).getFlag());
	}
}
