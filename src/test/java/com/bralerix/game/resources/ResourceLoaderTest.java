/*
 * Tests ResourceLoader against a ResourceCache in a headless backend. Loading registers keys
 * without loading their values. A value loads on its first getResourceValue or on an explicit
 * load. dispose drops loaded values, so the next lookup produces a new object.
 */
package com.bralerix.game.resources;

import static org.junit.Assert.*;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.bralerix.HeadlessGdx;

import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class ResourceLoaderTest {

	@BeforeClass
	public static void gdx() {
		HeadlessGdx.start();
	}

	private static ResourceCache<String> loaded() {
		ResourceCache<String> cache = new ResourceCache<String>();
		ResourceLoader.load(cache);
		return cache;
	}

	@Test
	public void registersKeysWithoutLoadingAndDisposeUnloads() {
		ResourceCache<String> cache = loaded();
		List<String> keys = cache.getKeys();
		assertEquals("NeilRajahFont", keys.get(0));
		// A key registered twice appears twice; getKeys keeps duplicates in registration order.
		assertEquals(2, Collections.frequency(keys, "SnowMiddle"));
		// An unknown key yields null rather than throwing.
		assertNull(cache.getResourceValue("NoSuchKey"));

		Sound knife = cache.getResourceValue("KnifeSound");
		assertSame(knife, cache.getResourceValue("KnifeSound"));
		cache.dispose();
		// The lookup after dispose gives a different instance, so the sound was loaded again.
		assertNotSame(knife, cache.getResourceValue("KnifeSound"));
	}

	@Test
	public void everyKeyLoadsFromTheAssets() {
		ResourceCache<String> cache = loaded();
		for (String key : cache.getKeys()) {
			// Loading explicitly before the lookup lets the assertion message name the key that
			// failed.
			cache.get(key).load();
			assertNotNull(key, cache.getResourceValue(key));
		}
		assertTrue(cache.getResourceValue("WorldFont") instanceof BitmapFont);
		assertTrue(cache.getResourceValue("SnowBackground1") instanceof Texture);
		// registered first as a region, then as a list: the list wins
		List<AtlasRegion> middle = cache.getResourceValue("SnowMiddle");
		assertTrue(middle.size() >= 4);
		cache.dispose();
	}
}
