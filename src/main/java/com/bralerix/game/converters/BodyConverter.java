package com.bralerix.game.converters;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.physics.box2d.Body;

/**
 * Tweens a Box2D body's position (x, y) (any type), keeping its angle.
 */
public class BodyConverter implements TweenAccessor<Body> {

	@Override
	public int getValues(Body body, int type, float[] values) {
		values[0] = body.getPosition().x;
		values[1] = body.getPosition().y;
		return 2;
	}

	@Override
	public void setValues(Body body, int type, float[] values) {
		body.setTransform(values[0], values[1], body.getAngle());
	}

}
