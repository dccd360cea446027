/*
 * Runs PickupSystem on a hand-built Artemis world with a zero-gravity Box2D world. A Health pickup
 * entity and a player are built, and the player's physics component gets a contact with the
 * heart's fixture. The test checks that the heart adds health only once while the contact lasts.
 * It then advances the game's tween manager to watch the heart's sprite grow, shrink, fade and
 * finally be hidden by the alpha tween's callback.
 */
package com.bralerix.game.systems;

import static org.junit.Assert.*;

import org.junit.Test;

import aurelienribon.tweenengine.TweenManager;

import com.artemis.Entity;
import com.artemis.World;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.gemserk.commons.artemis.components.PhysicsComponent;
import com.gemserk.commons.artemis.components.RenderableComponent;
import com.gemserk.commons.artemis.components.SpatialComponent;
import com.gemserk.commons.artemis.components.SpriteComponent;
import com.gemserk.commons.gdx.games.SpatialImpl;
import com.gemserk.componentsengine.utils.Container;
import com.bralerix.HeadlessGdx;
import com.bralerix.components.ContainerComponent;
import com.bralerix.components.EntityType;
import com.bralerix.components.EntityTypeComponent;
import com.bralerix.components.IndexComponent;
import com.bralerix.components.SentinelComponent;
import com.bralerix.desktop.DesktopServices;
import com.bralerix.game.MainGame;

public class PickupTweenTest {

	/**
	 * Creates a default body with one circle fixture of radius 0.5 and density 1. The shape is
	 * disposed once the fixture exists. The owner is stored as user data so a contact on the
	 * fixture leads back to its entity.
	 */
	private static Body body(com.badlogic.gdx.physics.box2d.World physics, Entity owner) {
		Body body = physics.createBody(new BodyDef());
		CircleShape shape = new CircleShape();
		shape.setRadius(0.5f);
		body.createFixture(shape, 1);
		shape.dispose();
		body.setUserData(owner);
		return body;
	}

	@Test
	public void collectedHeartPopsFadesAndItsCallbackHidesIt() {
		HeadlessGdx.start();
		MainGame game = new MainGame(new DesktopServices(), () -> true);
		game.create();
		com.badlogic.gdx.physics.box2d.World physics = new com.badlogic.gdx.physics.box2d.World(new Vector2(), true);
		World world = new World();
		// Only the game is supplied; the other two constructor arguments are null.
		PickupSystem pickups = new PickupSystem(game, null, null);
		world.addSystem(pickups);

		Entity heart = world.createEntity();
		Body heartBody = body(physics, heart);
		Sprite sprite = new Sprite();
		RenderableComponent renderable = new RenderableComponent(1);
		heart.addComponent(new EntityTypeComponent(EntityType.Health));
		heart.addComponent(new IndexComponent(1));
		heart.addComponent(new SpatialComponent(new SpatialImpl(2, 2, 1, 1, 0)));
		heart.addComponent(new SpriteComponent(sprite));
		heart.addComponent(renderable);
		Entity player = world.createEntity();
		PhysicsComponent playerPhysics = new PhysicsComponent(body(physics, player));
		// Records a contact with the heart's single fixture, passing zero for both numeric
		// arguments.
		playerPhysics.getContact().addContact(heartBody.getFixtureList().first(), 0, 0);
		// Health starts at 1, and the single heart raises it to 2, as asserted below.
		Container health = new Container(1, 3);
		player.addComponent(playerPhysics);
		player.addComponent(new SentinelComponent());
		player.addComponent(new ContainerComponent(health));
		// refresh registers the player with the world, and loopStart prepares the frame before
		// process is called directly.
		player.refresh();
		world.loopStart();

		pickups.process();
		pickups.process(); // the contact lasts: the heart counts once
		assertEquals(2, health.getCurrent(), 0);

		TweenManager tweens = game.getTweenManager();
		// At 100 ms the pop has the sprite at scale 1.5 and still visible.
		tweens.update(100f);
		assertEquals(1.5f, sprite.getScaleX(), 1e-4f);
		assertTrue(renderable.isVisible());
		// By 350 ms in total, the scale has shrunk to zero and alpha has faded to zero.
		tweens.update(250f);
		assertEquals(0f, sprite.getScaleY(), 1e-4f);
		assertEquals(0f, sprite.getColor().a, 1e-4f);
		// the next frame runs the alpha tween's callback, which gets the heart as its user data
		tweens.update(16f);
		assertFalse(renderable.isVisible());
		// Only the Box2D world holds native memory that needs freeing here.
		physics.dispose();
	}
}
