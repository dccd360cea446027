// Stand-in for gemserk commons-gdx's box2d FixtureDefBuilder: builds a Box2D fixture definition;
// build() starts the next one afresh.
package com.gemserk.commons.gdx.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

public class FixtureDefBuilder {

	private FixtureDef fixtureDef = new FixtureDef();

	/** A box of the given half width and half height around the body's origin. */
	public FixtureDefBuilder boxShape(float halfWidth, float halfHeight) {
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(halfWidth, halfHeight);
		fixtureDef.shape = shape;
		return this;
	}

	public FixtureDefBuilder boxShape(float halfWidth, float halfHeight, Vector2 center, float angle) {
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(halfWidth, halfHeight, center, angle);
		fixtureDef.shape = shape;
		return this;
	}

	public FixtureDefBuilder circleShape(float radius) {
		CircleShape shape = new CircleShape();
		shape.setRadius(radius);
		fixtureDef.shape = shape;
		return this;
	}

	public FixtureDefBuilder density(float density) {
		fixtureDef.density = density;
		return this;
	}

	public FixtureDefBuilder friction(float friction) {
		fixtureDef.friction = friction;
		return this;
	}

	public FixtureDefBuilder restitution(float restitution) {
		fixtureDef.restitution = restitution;
		return this;
	}

	public FixtureDefBuilder groupIndex(short groupIndex) {
		fixtureDef.filter.groupIndex = groupIndex;
		return this;
	}

	public FixtureDefBuilder sensor() {
		fixtureDef.isSensor = true;
		return this;
	}

	public FixtureDef build() {
		FixtureDef built = fixtureDef;
		fixtureDef = new FixtureDef();
		return built;
	}
}
