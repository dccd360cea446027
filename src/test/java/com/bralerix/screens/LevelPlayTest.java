/*
 * Drives a full MainGame on the headless backend through whole levels, one game.render per frame,
 * and checks running, jumping, knives, death, finishing, pausing, restarting and exiting. A
 * class-wide setup starts the game once with fixed 800 x 480 graphics and a 1/60 s delta, then
 * waits for the splash to hand over to the main menu. Most tests then start their level through
 * play, which leaves the game on the Play screen after its fade. The helpers reach private state
 * by reflection: the screen's gameState, the level's entity world, HUD and stage, and the end
 * screen's data. Because game is static and shared, each test begins from whatever screen the
 * previous one left.
 */
package com.bralerix.screens;

import static org.junit.Assert.*;

import com.artemis.Entity;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.bralerix.HeadlessGdx;
import com.bralerix.audio.AudioPlayer;
import com.bralerix.components.ComponentTypes;
import com.bralerix.components.ScoreComponent;
import com.bralerix.desktop.DesktopServices;
import com.bralerix.game.MainGame;
import com.bralerix.game.resources.ResourceCache;
import com.bralerix.render.BoundedCamera;
import com.bralerix.ui.GameHud;
import com.gemserk.commons.gdx.Screen;
import com.gemserk.resources.dataloaders.DataLoader;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A level played frame by frame in MainGame on the headless backend, on the generated levels:
 * 1 (flat start, coin at 20,9, gate at 265), 3 (trap at 31..35 on low ground, hole at 152..158),
 * 4 (troll at 187 on high ground). Input goes through the HUD's stage and buttons.
 */
public class LevelPlayTest {

	/**
	 * Shared by every test in the class; it is created once in start and never rebuilt.
	 */
	static MainGame game;
	/**
	 * The graphics object that was in place before start replaced it; stop puts it back so later
	 * test classes get it.
	 */
	static Graphics saved;

	@BeforeClass
	public static void start() throws Exception {
		HeadlessGdx.start();
		saved = Gdx.graphics;
		// 800 x 480 at a steady 60 frames a second
		Gdx.graphics = new MockGraphics() {
			// Returns whatever Gdx.gl20 holds at call time, so a later swap of Gdx.gl20, as in the
			// shader test, is seen through this object too.
			public GL20 getGL20() { return Gdx.gl20; }
			public int getWidth() { return 800; }
			public int getHeight() { return 480; }
			// A fixed delta makes frame counts map exactly to game time: 60 frames are one second,
			// whatever the machine's speed.
			public float getDeltaTime() { return 1 / 60f; }
			public int getFramesPerSecond() { return 60; }
		};
		game = new MainGame(new DesktopServices(), () -> true);
		game.create();
		// the splash loads everything, waits two seconds, then moves to the main menu
		Screen menu = game.getScreenByName("MainMenu");
		// The 5 ms sleep lets wall-clock time pass as well as frame deltas; the loop stops as soon
		// as the main menu is current, and the assert fails the whole class if 2000 renders were
		// not enough.
		for (int i = 0; i < 2000 && game.getScreen() != menu; i++) {
			game.render();
			Thread.sleep(5);
		}
		assertSame(menu, game.getScreen());
	}

	@AfterClass
	public static void stop() {
		Gdx.graphics = saved;
	}

	/**
	 * getDeclaredField looks only at the object's own class, not its superclasses, so a field
	 * inherited from a parent class gives NoSuchFieldException here.
	 */
	static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/**
	 * Each step is one render at the fixed 1/60 s delta, so n frames advance the game by n/60
	 * seconds.
	 */
	static void frames(int n) {
		for (int i = 0; i < n; i++)
			game.render();
	}

	/** Starts world 1, level n as LevelSelectScreen does and runs until its fade-in is over. */
	static LevelScreen play(int level) throws Exception {
		// 31 frames, just over half a second, let a 500 ms phase of any transition still running
		// from an earlier test finish first.
		frames(31);
		Screen screen = game.getScreenByName("Play");
		// Leave and enter take 500 ms each, 1000 ms or 60 frames in all, so the 61 frames that
		// follow cover both phases with one to spare.
		game.createTransition(screen).parameter("world", 1).parameter("level", level).width(800).height(480)
				.leaveTime(500).enterTime(500).disposeCurrent().restartScreen().start();
		frames(61);
		assertSame(screen, game.getScreen());
		// The Play screen keeps its LevelScreen in the private gameState field; every other helper
		// starts from that object.
		return (LevelScreen) field(screen, "gameState");
	}

	static Entity player(LevelScreen s) throws Exception {
		// The player is looked up by its Player tag each time, so after a restart this returns the
		// newly built entity, not the old one.
		return ((com.artemis.World) field(s, "entityWorld")).getTagManager().getEntity("Player");
	}

	static Body body(Entity e) {
		// Tests read and move the player through this body; setTransform places it at once,
		// skipping the path in between.
		return ComponentTypes.getPhysicsComponent(e).getBody();
	}

	static GameHud hud(LevelScreen s) throws Exception {
		return (GameHud) field(s, "hud");
	}

	static Stage stage(LevelScreen s) throws Exception {
		// The HUD's buttons live on its controlStage, which also receives the key events the tests
		// send.
		return (Stage) field(hud(s), "controlStage");
	}

	/** Presses (down) or releases a HUD button by touching the stage at its centre. */
	static void touch(LevelScreen s, String button, boolean down) throws Exception {
		Stage stage = stage(s);
		Actor actor = stage.getRoot().findActor(button);
		// The button's centre in its own coordinates is mapped to stage and then to screen
		// coordinates, with y flipped to the screen's top-down axis, so the touch lands where a
		// finger would.
		Vector2 at = stage.stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
		// A press must be handled by the stage, or the assertion fails naming the button; a
		// release is sent without checking its result.
		if (down)
			assertTrue(button, stage.touchDown((int) at.x, (int) at.y, 0, 0));
		else
			stage.touchUp((int) at.x, (int) at.y, 0, 0);
	}

	static void tap(LevelScreen s, String button) throws Exception {
		// Press and release come before the frame, so the click has been processed and its effect
		// shows after one render.
		touch(s, button, true);
		touch(s, button, false);
		frames(1);
	}

	/** Runs until the game-over screen is shown and returns it. */
	static LevelEndState gameOver(LevelScreen s) throws Exception {
		Screen over = game.getScreenByName("GameOver");
		// Up to 300 frames, five seconds of game time, for the level to end and the transition to
		// reach GameOver.
		for (int i = 0; i < 300 && game.getScreen() != over; i++)
			frames(1);
		assertSame(over, game.getScreen());
		LevelEndState end = (LevelEndState) field(over, "gameState");
		// The end screen must hold the very LevelEndData object the level filled, so the fields
		// the tests check are the ones the level wrote.
		assertSame(field(s, "levelEndData"), field(end, "levelEnd"));
		return end;
	}

	static String label(LevelEndState end, String name) throws Exception {
		// A name missing from the stage gives a NullPointerException here, not an assertion
		// failure.
		return ((Label) ((Stage) field(end, "stage")).getRoot().findActor(name)).getText().toString();
	}

	@Test
	public void playerRunsRight() throws Exception {
		LevelScreen s = play(1);
		Entity p = player(s);
		// cpy is needed because Box2D's getPosition returns the body's own vector, which later
		// steps overwrite.
		Vector2 start = body(p).getPosition().cpy();
		frames(30);
		// 10 units a second on flat ground
		assertEquals(start.x + 30 * 0.16f, body(p).getPosition().x, 0.1f);
		assertEquals(start.y, body(p).getPosition().y, 0.01f);
		// the camera follows along x at its zoom of 1/32
		body(p).setTransform(100, start.y + 1, 0);
		frames(30);
		BoundedCamera camera = (BoundedCamera) field(s, "worldCamera");
		// Compared exactly: 1/32 is 0.03125, which a float holds without rounding.
		assertEquals(0.03125f, camera.zoom, 0f);
		assertEquals(body(p).getPosition().x, camera.position.x, 10f);
	}

	@Test
	public void jumpPressLiftsAndHeldPressLiftsHigher() throws Exception {
		LevelScreen s = play(1);
		Entity p = player(s);
		float ground = body(p).getPosition().y;
		// A press held for a single frame gives the short jump; its peak over the next 40 frames
		// is kept in tap.
		touch(s, "jump", true);
		frames(1);
		touch(s, "jump", false);
		float tap = ground;
		for (int i = 0; i < 40; i++, frames(1))
			tap = Math.max(tap, body(p).getPosition().y);
		// After those 40 frames the player is back at ground height within 0.01.
		assertEquals(ground, body(p).getPosition().y, 0.01f);
		assertTrue(tap > ground + 1.5f);

		// held: the jump keeps lifting for 300 ms of wall-clock time
		touch(s, "jump", true);
		float held = ground;
		// 40 sleeps of 16 ms add up to about 640 ms of wall clock, well beyond the hold window, so
		// the full held jump is reached before release; without the sleep the 40 frames would pass
		// in far less real time.
		for (int i = 0; i < 40; i++, frames(1), Thread.sleep(16))
			held = Math.max(held, body(p).getPosition().y);
		touch(s, "jump", false);
		// The message shows both peaks if the held jump is not at least 2 units higher than the
		// tap.
		assertTrue(held + " vs " + tap, held > tap + 2);
	}

	@Test
	public void knifeKillsEnemyAndScoreRises() throws Exception {
		LevelScreen s = play(4);
		Entity p = player(s);
		// on the high ground before the troll (health 200, 1000 points): two knives kill it
		body(p).setTransform(182.2f, 7.3f, 0);
		frames(10);
		ScoreComponent score = ComponentTypes.getScoreComponent(p);
		for (int knife = 0; knife < 2; knife++) {
			// Key A on the HUD stage throws a knife; each throw gets 3 frames and a 210 ms
			// wall-clock pause before the next.
			stage(s).keyDown(Keys.A);
			stage(s).keyUp(Keys.A);
			frames(3);
			Thread.sleep(210);
		}
		frames(2);
		// 1000 points and one kill of the second enemy kind mean exactly one kill: the troll.
		assertEquals(1000, score.getScore());
		assertEquals(1, score.getEnemies2Killed());
		// killed by knives: the player (half width 0.8) has not reached it (left edge 186.575)
		assertTrue(body(p).getPosition().x < 185.7f);
	}

	/**
	 * Counts play calls on the death sound through the proxy below; it is never reset, so the
	 * check of 1 holds only while no other test in the class plays that sound through this cache.
	 */
	static int deathSounds;

	@Test
	public void losingAllHealthEndsDied() throws Exception {
		LevelScreen s = play(3);
		Entity p = player(s);
		// count the death sound until the game-over screen
		ResourceCache<String> sounds = new ResourceCache<String>();
		sounds.add("PlayerDeathSound", new DataLoader<Sound>() {
			public Sound load() {
				return (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[] { Sound.class },
						(o, m, a) -> m.getName().equals("play") ? (Object) (long) ++deathSounds : null);
			}
		});
		AudioPlayer.setCache(sounds);
		// onto the trap (100 damage) at 31..35
		body(p).setTransform(32f, 4f, 0);
		LevelEndState end;
		try {
			end = gameOver(s);
		} finally {
			// The game's own resource store is put back even if the wait fails, or later tests
			// would play sounds from this one-sound cache.
			AudioPlayer.setCache((ResourceCache<String>) field(game, "resourceStore"));
		}
		assertEquals(1, deathSounds);
		// Death by damage leaves the health container at exactly 0.
		assertEquals(0f, ComponentTypes.getContainerComponent(p).getContainer().getCurrent(), 0f);
		assertEquals(LevelResult.Died, ((LevelEndData) field(end, "levelEnd")).result);
		assertEquals("You died", label(end, "score"));
	}

	@Test
	public void fallingInHoleEndsDied() throws Exception {
		LevelScreen s = play(3);
		Entity p = player(s);
		// Placed above the ground before the hole at 152..158, so the run carries the player into
		// it.
		body(p).setTransform(148f, 8f, 0);
		LevelEndData data = (LevelEndData) field(gameOver(s), "levelEnd");
		assertEquals(LevelResult.Died, data.result);
		// deathX must fall inside the hole's span; the message shows its value on failure.
		assertTrue(data.deathX + "", data.deathX >= 152 && data.deathX < 158);
		// A fall kills without touching health: the container still holds 60.
		assertEquals(60f, ComponentTypes.getContainerComponent(p).getContainer().getCurrent(), 0f);
	}

	@Test
	public void reachingGateFinishesAndTotalsReachGameOver() throws Exception {
		LevelScreen s = play(1);
		Entity p = player(s);
		// First touches the coin at 20,9, waits five frames for it to be collected, then jumps to
		// just before the gate at 265.
		body(p).setTransform(19.5f, 9.5f, 0);
		frames(5);
		body(p).setTransform(262f, 6f, 0);
		LevelEndState end = gameOver(s);
		LevelEndData data = (LevelEndData) field(end, "levelEnd");
		assertEquals(LevelResult.Finished, data.result);
		assertEquals(1, data.world);
		assertEquals(1, data.level);
		// The coin is the only thing scored, so its 100 points are the whole score.
		assertEquals(100, data.score);
		assertEquals(1, data.coinsCollected);
		assertEquals(27, data.coinsTotal);
		assertEquals(0, data.enemies1Total + data.enemies2Total);
		assertEquals(3900, data.maxScore);
		assertTrue(label(end, "coins").startsWith("1 / 27 "));
		assertEquals("Not enough diamonds", label(end, "score"));
	}

	@Test
	public void pauseAndPlayButtonsStopAndRestartTheWorld() throws Exception {
		LevelScreen s = play(1);
		Entity p = player(s);
		tap(s, "pause");
		assertTrue(hud(s).isPaused());
		// While paused the jump button is hidden.
		assertFalse(stage(s).getRoot().findActor("jump").isVisible());
		float x = body(p).getPosition().x;
		frames(20);
		// Exact equality: while paused the physics does not step at all.
		assertEquals(x, body(p).getPosition().x, 0f);
		tap(s, "play");
		assertFalse(hud(s).isPaused());
		frames(10);
		// After play, 10 frames move the player more than 1 unit, so the world steps again.
		assertTrue(body(p).getPosition().x > x + 1);
	}

	@Test
	public void backKeyAndAppPauseShowThePauseMenu() throws Exception {
		LevelScreen s = play(1);
		// ESCAPE turns the pause menu on and BACK turns it off again, each showing after the next
		// frame.
		stage(s).keyDown(Keys.ESCAPE);
		frames(1);
		assertTrue(hud(s).isPaused());
		stage(s).keyDown(Keys.BACK);
		frames(1);
		assertFalse(hud(s).isPaused());

		// An app pause and resume keeps Play current but leaves the level paused with its play
		// button visible, so the level does not run on by itself after a resume.
		game.pause();
		game.resume();
		assertSame(game.getScreenByName("Play"), game.getScreen());
		assertTrue(hud(s).isPaused());
		float x = body(player(s)).getPosition().x;
		frames(10);
		assertEquals(x, body(player(s)).getPosition().x, 0f);
		assertTrue(stage(s).getRoot().findActor("play").isVisible());
	}

	@Test
	public void restartPlaysTheLevelAgain() throws Exception {
		LevelScreen s = play(1);
		Entity p = player(s);
		body(p).setTransform(19.5f, 9.5f, 0);
		frames(5);
		// Snapshot of the managed meshes with the coin collected; the same status after the
		// rebuild means the old level's meshes were released as the new ones were made.
		String meshes = Mesh.getManagedStatus();
		tap(s, "pause");
		tap(s, "restart");
		// 61 frames cover the restart's fade, as in play.
		frames(61);
		// what the level held is released before it is built again
		assertEquals(meshes, Mesh.getManagedStatus());
		Entity again = player(s);
		assertNotSame(p, again);
		// Score back at 0 and the player back near the start, x below 8, show the level state was
		// built anew.
		assertEquals(0, ComponentTypes.getScoreComponent(again).getScore());
		assertTrue(body(again).getPosition().x < 8);
		assertFalse(hud(s).isPaused());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void withoutItsShaderTheLevelStillResumesPausesAndEnds() throws Exception {
		// Built straight from the game's resource store, not through a transition, so init runs
		// under the GL proxy below.
		LevelScreen s = new LevelScreen(game, (ResourceCache<String>) field(game, "resourceStore"));
		GL20 gl = Gdx.gl20;
		// Every GL call goes on to the real GL; after glGetShaderiv the first value in its buffer
		// is set to 0, so every shader status check reads 0.
		Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] { GL20.class }, (o, m, a) -> {
			Object r = m.invoke(gl, a);
			if (m.getName().equals("glGetShaderiv"))
				((IntBuffer) a[2]).put(0, 0);
			return r;
		});
		try {
			s.init();
		} finally {
			// The real GL is back before resume, pause and dispose, so only init sees the zeroed
			// status; the test passes if none of the four calls throws.
			Gdx.gl20 = gl;
		}
		s.resume();
		s.pause();
		s.dispose();
	}

	@Test
	public void exitGoesToLevelSelect() throws Exception {
		LevelScreen s = play(1);
		tap(s, "pause");
		tap(s, "exit");
		// 31 frames are enough for the exit to reach LevelSelect.
		frames(31);
		assertSame(game.getScreenByName("LevelSelect"), game.getScreen());
	}
}
