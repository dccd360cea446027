/*
 * Tests PhysicsLoader, which reads named assets from an XML file into Box2D FixtureDefs with
 * coordinates divided by 100. It also checks the GdxRuntimeException messages thrown for an
 * unknown asset name and for files that cannot be read.
 */
package com.bralerix.platform;

import static org.junit.Assert.*;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.bralerix.HeadlessGdx;

import org.junit.BeforeClass;
import org.junit.Test;

public class PhysicsLoaderTest {

	@BeforeClass
	public static void gdx() {
		HeadlessGdx.start();
		// The Box2D native library must be loaded before any PolygonShape exists.
		Box2D.init();
	}

	@Test
	public void readsEachAssetsPolygonsScaledDown() {
		PhysicsLoader loader = new PhysicsLoader();
		loader.load("physics/rocks.xml");
		FixtureDef[] fixtures = loader.getFixtures("rock");
		// The rock asset has two polygons: a triangle and a quad.
		assertEquals(2, fixtures.length);
		PolygonShape triangle = (PolygonShape) fixtures[0].shape;
		assertEquals(3, triangle.getVertexCount());
		// Box2D reorders the vertices; (250, 40) is among them, scaled down by 100
		boolean found = false;
		for (int i = 0; i < 3; i++) {
			Vector2 vertex = new Vector2();
			triangle.getVertex(i, vertex);
			// The point (250, 40) divided by 100 gives (2.5, 0.4), checked within 1e-6.
			found |= vertex.epsilonEquals(2.5f, 0.4f, 1e-6f);
		}
		assertTrue(found);
		assertEquals(4, ((PolygonShape) fixtures[1].shape).getVertexCount());
		assertEquals(1, loader.getFixtures("pebble").length);
		// Asking for an unknown name throws rather than returning an empty array.
		try {
			loader.getFixtures("boulder");
			fail();
		} catch (GdxRuntimeException e) {
			assertEquals("No asset found matching name boulder", e.getMessage());
		}
	}

	@Test
	public void unreadableFilesFailNamingTheFile() {
		// A malformed file and a nonexistent one fail with the same message, naming the file.
		for (String file : new String[] { "physics/broken.xml", "physics/missing.xml" }) {
			try {
				new PhysicsLoader().load(file);
				fail(file);
			} catch (GdxRuntimeException e) {
				assertEquals("Could not parse physics objects file " + file, e.getMessage());
			}
		}
	}
}
