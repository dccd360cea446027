/*
 * Holds one polygon's scaled vertices and the loader that created it.
 */
package com.bralerix.platform;

import com.badlogic.gdx.math.Vector2;

class PhysicsPolygon {
	final PhysicsLoader loader;
	Vector2[] vertices;

	public PhysicsPolygon(PhysicsLoader loader, Vector2[] vertexes) {
		this.loader = loader;
		this.vertices = vertexes;
	}
}
