/*
 * Parses an XML file of named assets, each holding polygons of vertices, into PhysicsAsset objects
 * kept in a map by name. load must run before getFixtures can find anything. A later load adds to
 * the same map and replaces assets whose names repeat. Coordinates are divided by 100 as they are
 * read, so file units become physics-world units.
 */
package com.bralerix.platform;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.SerializationException;
import com.badlogic.gdx.utils.XmlReader;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads polygon fixture definitions from a physics XML file.
 */

public class PhysicsLoader {
	private XmlReader.Element document;
	private XmlReader reader = new XmlReader();
	private Map<String, PhysicsAsset> assets = new HashMap<String, PhysicsAsset>();
	
	public void load(String physicsFileName) {
		try {
			// A parse failure is rethrown as an unchecked GdxRuntimeException that names the file.
			document = reader.parse(Gdx.files.internal(physicsFileName));
		} catch (SerializationException e) {
			throw new GdxRuntimeException("Could not parse physics objects file " +
					                              physicsFileName);
		}
		
		// Get all assets
		Array<XmlReader.Element> documentAssets = document.getChildrenByName("asset");
		// Process each asset
		for (XmlReader.Element documentAsset : documentAssets) {
			Array<XmlReader.Element> documentPolygons = documentAsset.getChildrenByName("polygon");
			PhysicsPolygon[] polygons = new PhysicsPolygon[documentPolygons.size];
			for (int i = 0; i < documentPolygons.size; i++) {
				XmlReader.Element poly = documentPolygons.get(i);
				Array<XmlReader.Element> documentVertexes = poly.getChildrenByName("vertex");
				Vector2[] vertexes = new Vector2[documentVertexes.size];
				for (int j = 0; j < documentVertexes.size; j++) {
					XmlReader.Element documentVertex = documentVertexes.get(j);
					// Scale the vertex down by 100 for the physics world
					float x = documentVertex.getFloat("x");
					float y = documentVertex.getFloat("y");
					// A vertex at (250, -40) becomes (2.5, -0.4).
					vertexes[j] = new Vector2(x / 100.0f,
							                            y / 100.0f);
				}
				polygons[i] = new PhysicsPolygon(this, vertexes);
			}
			// An asset with no polygon children is still stored, with an empty array.
			assets.put(documentAsset.get("name"), new PhysicsAsset(this, polygons));
		}
	}

	public FixtureDef[] getFixtures(String name) {
		PhysicsAsset physicsAsset = assets.get(name);
		// An unknown name throws instead of returning null.
		if (physicsAsset == null) throw new GdxRuntimeException("No asset found matching name " + name);
		return physicsAsset.createFixtures();
	}

}
