/*
 * Holds the polygons loaded for one named physics asset and turns them into Box2D fixture
 * definitions on request.
 */
package com.bralerix.platform;

import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

class PhysicsAsset {
	final PhysicsLoader loader;
	private PhysicsPolygon[] polygons;
	
	public PhysicsAsset(PhysicsLoader loader, PhysicsPolygon[] polygons) {
		this.loader = loader;
		this.polygons = polygons;
	}
	
	/**
	 * Each call builds fresh shapes and definitions, one per polygon in order; only the shape
	 * field is set.
	 */
	public FixtureDef[] createFixtures() {
		FixtureDef[] fixtureDefs = new FixtureDef[polygons.length];
		for (int i = 0; i < polygons.length; i++) {
			PolygonShape polygonShape = new PolygonShape();
			polygonShape.set(polygons[i].vertices);
			FixtureDef fixtureDef = new FixtureDef();
			fixtureDef.shape = polygonShape;
			fixtureDefs[i] = fixtureDef;
		}
		return fixtureDefs;
	}
}
