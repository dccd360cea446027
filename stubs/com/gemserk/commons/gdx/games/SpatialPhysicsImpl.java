// Stand-in for gemserk commons-gdx's SpatialPhysicsImpl: a spatial whose position and angle are
// those of a Box2D body.
package com.gemserk.commons.gdx.games;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;

public class SpatialPhysicsImpl extends Spatial {

	private final Body body;

	public SpatialPhysicsImpl(Body body, float width, float height) {
		this.body = body;
		this.width = width;
		this.height = height;
	}

	public float getX() {
		return body.getPosition().x;
	}

	public float getY() {
		return body.getPosition().y;
	}

	public float getAngle() {
		return body.getAngle() * MathUtils.radiansToDegrees;
	}

	public void setPosition(float x, float y) {
		body.setTransform(x, y, body.getAngle());
	}
}
