package com.bralerix.game.converters;

import static org.junit.Assert.*;

import org.junit.Test;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Quad;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.World;

public class BodyTweenTest {

	@Test
	public void hardEnemyTweenBobsItsBodyDownAndBack() {
		Box2D.init();
		World world = new World(new Vector2(0, -10), true);
		BodyDef def = new BodyDef();
		def.position.set(3.75f, 5f);
		Body body = world.createBody(def);
		Tween.registerAccessor(Body.class, new BodyConverter());
		TweenManager manager = new TweenManager();

		// the call LevelBuilder makes for a hard enemy's body (delay 0), ms as everywhere
		Tween.to(body, 0, 500f).ease(Quad.INOUT).targetRelative(0f, -1f).repeatYoyo(-1, 0f).start(manager);
		manager.update(0f);
		manager.update(500f);
		assertEquals(3.75f, body.getPosition().x, 1e-4f);
		assertEquals(4f, body.getPosition().y, 1e-4f);
		manager.update(500f);
		assertEquals(5f, body.getPosition().y, 1e-4f);
		world.dispose();
	}
}
