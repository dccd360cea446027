// Stand-in for gemserk commons-gdx's box2d BodyBuilder: builds a Box2D body step by step; build()
// starts the next body afresh.
package com.gemserk.commons.gdx.box2d;

import java.util.ArrayList;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.MassData;
import com.badlogic.gdx.physics.box2d.World;

public class BodyBuilder {

	private final World world;
	private final ArrayList<FixtureDef> fixtureDefs = new ArrayList<FixtureDef>();
	private BodyDef bodyDef;
	private Object userData;
	private Float mass;

	public BodyBuilder(World world) {
		this.world = world;
		reset();
	}

	public BodyBuilder fixedRotation() {
		bodyDef.fixedRotation = true;
		return this;
	}

	/** Mass of a dynamic body; Box2D ignores it for other types. */
	public BodyBuilder mass(float mass) {
		this.mass = mass;
		return this;
	}

	public BodyBuilder type(BodyType type) {
		bodyDef.type = type;
		return this;
	}

	public BodyBuilder position(float x, float y) {
		bodyDef.position.set(x, y);
		return this;
	}

	public BodyBuilder fixture(FixtureDef fixtureDef) {
		fixtureDefs.add(fixtureDef);
		return this;
	}

	public BodyBuilder userData(Object userData) {
		this.userData = userData;
		return this;
	}

	public BodyBuilder bullet() {
		bodyDef.bullet = true;
		return this;
	}

	public Body build() {
		Body body = world.createBody(bodyDef);
		for (int i = 0; i < fixtureDefs.size(); i++)
			body.createFixture(fixtureDefs.get(i));
		if (mass != null) {
			MassData massData = body.getMassData();
			massData.mass = mass;
			body.setMassData(massData);
		}
		body.setUserData(userData);
		reset();
		return body;
	}

	private void reset() {
		bodyDef = new BodyDef();
		fixtureDefs.clear();
		userData = null;
		mass = null;
	}
}
