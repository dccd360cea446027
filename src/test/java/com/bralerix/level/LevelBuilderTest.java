/*
 * Builds each generated level from 1-1 to 1-40 with LevelBuilder and compares the built world with
 * its XML file and the stats it reports. Counts cover enemies, coins, health, traps, the end gate,
 * pooled bullets and platforms. It also checks that tiles never sit below row 0. A second test
 * checks that generating one level does not change a later generation of another.
 */
package com.bralerix.level;

import static org.junit.Assert.*;

import com.artemis.Entity;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.gemserk.commons.artemis.WorldWrapper;
import com.gemserk.commons.artemis.systems.PhysicsSystem;
import com.gemserk.commons.artemis.systems.TagSystem;
import com.bralerix.HeadlessGdx;
import com.bralerix.components.ComponentTypes;
import com.bralerix.components.EntityType;
import com.bralerix.components.EntityTypeComponent;
import com.bralerix.desktop.DesktopServices;
import com.bralerix.game.MainGame;
import com.bralerix.game.resources.ResourceCache;
import com.bralerix.game.resources.ResourceLoader;
import com.bralerix.render.BoundedCamera;
import com.bralerix.screens.LevelEndData;

import java.util.EnumMap;
import java.util.Map;

import org.junit.Test;

public class LevelBuilderTest {

	@Test
	public void everyGeneratedLevelBuildsItsWorldAndTotals() {
		HeadlessGdx.start();
		MainGame game = new MainGame(new DesktopServices(), () -> true);
		game.create();
		ResourceCache<String> assets = new ResourceCache<String>();
		ResourceLoader.load(assets);
		SpriteCache inside = new SpriteCache(8192, false);
		// every tile stands on a row of the level: no empty trap column places one at row -1
		SpriteCache tiles = new SpriteCache(8192, false) {
			// Each tile placement is checked, then passed to super so the cache still fills as
			// normal.
			public void add(TextureRegion region, float x, float y, float width, float height) {
				assertTrue("tile at " + x + "," + y, y >= 0);
				super.add(region, x, y, width, height);
			}
		};
		// Each level gets fresh physics and Artemis worlds; the two sprite caches are shared and
		// cleared before each build.
		for (int n = 1; n <= 40; n++) {
			String name = "level 1-" + n;
			// The XML is parsed separately so the builder's output can be checked against the file
			// itself.
			XmlReader.Element xml = new XmlReader().parse(Gdx.files.internal("levels/level-1-" + n + ".xml"));
			World physics = new World(new Vector2(0, -100), false);
			com.artemis.World world = new com.artemis.World();
			WorldWrapper wrapper = new WorldWrapper(world);
			wrapper.addUpdateSystem(new TagSystem());
			wrapper.addUpdateSystem(new PhysicsSystem(physics));
			wrapper.init();
			LevelBuilder builder = new LevelBuilder(1, n, world, physics, assets, game);
			builder.loadLevelXml();
			tiles.clear();
			inside.clear();
			builder.build(tiles, inside);
			// Adding cameras creates the WorldCamera tagged entity looked up below.
			builder.addCameras(new BoundedCamera(800, 480), new OrthographicCamera(), new OrthographicCamera());
			LevelEndData totals = new LevelEndData();
			builder.readStats(totals);
			// One update lets TagSystem register the tags before they are queried.
			wrapper.update(16);

			assertEquals(name, xml.getChildByName("theme").get("name"), builder.getTheme());
			assertNotNull(name, world.getTagManager().getEntity("Player"));
			assertNotNull(name, world.getTagManager().getEntity("WorldCamera"));
			Map<EntityType, Integer> built = new EnumMap<EntityType, Integer>(EntityType.class);
			Array<Body> bodies = new Array<Body>();
			physics.getBodies(bodies);
			// Tallies bodies by entity type; every body's user data is treated as an entity, and
			// those without a type component are skipped.
			for (Body body : bodies) {
				EntityTypeComponent type = ComponentTypes.getEntityTypeComponent((Entity) body.getUserData());
				if (type != null)
					built.merge(type.getType(), 1, Integer::sum);
				// pooled shots and knives wait inactive until a system takes one
				if (type != null && type.getType() == EntityType.Bullet)
					assertFalse(name, body.isActive());
			}
			assertEquals(name, totals.enemies1Total, count(built, EntityType.Enemy1));
			assertEquals(name, totals.enemies2Total, count(built, EntityType.Enemy2));
			assertEquals(name, totals.coinsTotal, count(built, EntityType.Coin));
			// Health pickups are counted as all pickup elements minus the coins.
			assertEquals(name, xml.getChildrenByName("pickup").size - totals.coinsTotal, count(built, EntityType.Health));
			// Both trap element kinds become Trap entities.
			assertEquals(name, xml.getChildrenByName("trap").size + xml.getChildrenByName("verticalTrap").size, count(built, EntityType.Trap));
			assertEquals(name, 1, count(built, EntityType.EndGate));
			// 30 pooled bullet bodies are expected in every level, whatever its XML holds.
			assertEquals(name, 10 + 4 * 5, count(built, EntityType.Bullet));
			// Built platforms must outnumber the platform elements, so the builder adds platforms
			// beyond those listed.
			assertTrue(name, count(built, EntityType.Platform) > xml.getChildrenByName("platform").size);
			assertTrue(name, totals.maxScore > 0);
			physics.dispose();
		}
		tiles.dispose();
		inside.dispose();
	}

	@Test
	public void aLevelIsGeneratedTheSameWhateverWasGeneratedBefore() {
		HeadlessGdx.start();
		// The generated level's toString serves as its fingerprint for comparison.
		String alone = new LevelGenerator().generateLevel(1, 14).toString();
		// Generating 1-13 in between would expose any state that one generation leaves behind for
		// the next.
		new LevelGenerator().generateLevel(1, 13); // a cavern level
		assertEquals(alone, new LevelGenerator().generateLevel(1, 14).toString());
	}

	private static int count(Map<EntityType, Integer> built, EntityType type) {
		// A type with no bodies counts as 0.
		return built.getOrDefault(type, 0);
	}
}
