/*
 * Runs MainGame's menu screens as the desktop start does and checks where each button and key
 * leads and what is saved and read back. A class-wide setup replaces Gdx graphics, input, audio,
 * net and the app logger so that played sounds and music, opened URIs and every log line go into
 * one shared list, which tests read through last and logged. Before each test the preferences are
 * cleared and a fresh game is built; tests call start again when they need a new game to read the
 * saved state. Input goes to whatever InputProcessor the current screen installed, and helpers
 * reach that screen's stage by reflection.
 */
package com.bralerix.screens;

import static org.junit.Assert.*;

import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplicationLogger;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.audio.MockMusic;
import com.badlogic.gdx.backends.headless.mock.audio.MockSound;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.bralerix.HeadlessGdx;
import com.bralerix.desktop.DesktopServices;
import com.bralerix.game.MainGame;
import com.bralerix.game.ScreenNames;
import com.bralerix.game.data.LevelRecord;
import com.bralerix.game.data.PlayerProfile;
import com.bralerix.ui.LevelButton;
import com.gemserk.commons.gdx.Screen;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The menus as the desktop start runs them: MainGame with DesktopServices, its screens driven by
 * touches at their actors and by keys. Messages, dialogs, analytics and opened links are read
 * from what DesktopServices sends to the log and to Gdx.net.
 */
public class MenuScreensTest {

	/**
	 * One list for the whole class; start clears it, so checks after a restart see only what the
	 * new game logged.
	 */
	private static final List<String> log = new ArrayList<String>();
	/**
	 * The Gdx objects in place before setup, kept so restore can put them back for later test
	 * classes.
	 */
	private static Graphics graphics;
	private static Input input;
	private static Audio audio;
	private static Net net;
	private static ApplicationLogger logger;

	/**
	 * Kept across restarts within a test, so items marked owned with setOwned stay owned when
	 * start builds a new game on them.
	 */
	private DesktopServices services;
	private MainGame game;

	@BeforeClass
	public static void gdx() {
		HeadlessGdx.start();
		graphics = Gdx.graphics;
		input = Gdx.input;
		audio = Gdx.audio;
		net = Gdx.net;
		logger = Gdx.app.getApplicationLogger();
		// an 800 x 480 window at 60 frames a second
		Gdx.graphics = new MockGraphics() {
			// Returns Gdx.gl20 as it is at call time, not a copy taken at setup.
			public GL20 getGL20() { return Gdx.gl20; }
			public int getWidth() { return 800; }
			public int getHeight() { return 480; }
			public float getDeltaTime() { return 1 / 60f; }
			public int getFramesPerSecond() { return 60; }
		};
		// Input that only remembers the processor and the catch-back flag, so tests can drive the
		// current screen's processor directly and check isCatchBackKey.
		Gdx.input = new MockInput() {
			private InputProcessor processor;
			private boolean catchBack;
			public void setInputProcessor(InputProcessor processor) { this.processor = processor; }
			public InputProcessor getInputProcessor() { return processor; }
			public void setCatchBackKey(boolean catchBack) { this.catchBack = catchBack; }
			public boolean isCatchBackKey() { return catchBack; }
		};
		Gdx.audio = new MockAudio() {
			public Sound newSound(FileHandle file) {
				// Each new sound or music logs its file name when played, for example "sound
				// coin.wav".
				return new MockSound() {
					public long play() { log.add("sound " + file.name()); return 0; }
				};
			}
			public Music newMusic(FileHandle file) {
				return new MockMusic() {
					public void play() { log.add("music " + file.name()); }
				};
			}
		};
		// openURI logs "open " plus the URI and returns what List.add returns, true; every other
		// Net method returns null.
		Gdx.net = (Net) Proxy.newProxyInstance(Net.class.getClassLoader(), new Class<?>[] { Net.class },
				(proxy, method, args) -> method.getName().equals("openURI") ? log.add("open " + args[0]) : null);
		// Each log call becomes "tag: message" in the list, which is how the desktop services'
		// messages, analytics and leaderboard calls are read.
		Gdx.app.setApplicationLogger(new HeadlessApplicationLogger() {
			public void log(String tag, String message) { log.add(tag + ": " + message); }
		});
	}

	@AfterClass
	public static void restore() {
		Gdx.graphics = graphics;
		Gdx.input = input;
		Gdx.audio = audio;
		Gdx.net = net;
		Gdx.app.setApplicationLogger(logger);
	}

	@Before
	public void start() {
		// Cleared and flushed, so the empty preferences are written before the new game reads
		// them.
		Gdx.app.getPreferences("neil-rajah").clear();
		Gdx.app.getPreferences("neil-rajah").flush();
		services = new DesktopServices();
		game = start(true);
	}

	private MainGame start(boolean supported) {
		log.clear();
		// The supplier answers whether the platform is supported; with false, the first test shows
		// the main menu opens nothing for More Apps.
		MainGame game = new MainGame(services, () -> supported);
		game.create();
		return game;
	}

	private void show(String name) {
		// Switches at once without a transition; one frame then lets the screen render.
		game.setScreen(game.getScreenByName(name));
		HeadlessGdx.frame(game);
	}

	/** Frames until the named screen shows and its fade-in is over. */
	private void waitFor(String name) {
		Screen screen = game.getScreenByName(name);
		// Up to 100 frames for a transition to arrive, then 35 more for its fade-in; the assert
		// names the screen that never came.
		for (int i = 0; i < 100 && game.getScreen() != screen; i++)
			HeadlessGdx.frame(game);
		assertSame(name, screen, game.getScreen());
		for (int i = 0; i < 35; i++)
			HeadlessGdx.frame(game);
	}

	private Stage stage() throws Exception {
		// The current screen is taken to be the input processor, so this works only for screens
		// that install themselves and declare a field named stage on their own class.
		Object screen = Gdx.input.getInputProcessor();
		Field field = screen.getClass().getDeclaredField("stage");
		field.setAccessible(true);
		return (Stage) field.get(screen);
	}

	private <T extends Actor> T actor(String name) throws Exception {
		return stage().getRoot().findActor(name);
	}

	/** A finger down and up on the middle of the named actor, then a frame. */
	private void tap(String name) throws Exception {
		Actor actor = actor(name);
		Vector2 at = stage().stageToScreenCoordinates(
				actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
		Gdx.input.getInputProcessor().touchDown((int) at.x, (int) at.y, 0, 0);
		Gdx.input.getInputProcessor().touchUp((int) at.x, (int) at.y, 0, 0);
		HeadlessGdx.frame(game);
	}

	private void key(int keycode) {
		// Only keyDown is sent; no keyUp follows.
		Gdx.input.getInputProcessor().keyDown(keycode);
		HeadlessGdx.frame(game);
	}

	private String last() {
		// Throws if nothing has been logged yet.
		return log.get(log.size() - 1);
	}

	private boolean logged(String line) {
		return log.contains(line);
	}

	private PlayerProfile profile() {
		return game.getProfile().getPlayerProfile();
	}

	private <T> T parameter(String screen, String key) {
		// The value comes back unchecked as the caller's type; a missing key gives null, which
		// throws when unboxed to int.
		return game.getScreenByName(screen).getParameters().get(key);
	}

	private int redStars(String level) throws Exception {
		int stars = 0;
		// Counts the Image children of the button's first child group whose atlas region is named
		// red-star; stars placed anywhere else are not counted.
		for (Actor star : ((Group) this.<Group> actor(level).getChildren().first()).getChildren())
			if (star instanceof Image && "red-star".equals(
					((AtlasRegion) ((TextureRegionDrawable) ((Image) star).getDrawable()).getRegion()).name))
				stars++;
		return stars;
	}

	private void endLevel(int level, LevelResult result, int score, int coins) {
		// World 1, with a max score of 1000 and 400 coins in total, whatever the level.
		LevelEndData data = new LevelEndData();
		data.world = 1;
		data.level = level;
		data.result = result;
		data.score = score;
		data.maxScore = 1000;
		data.coinsCollected = coins;
		data.coinsTotal = 400;
		data.enemies1Total = 4;
		// handed over as LevelScreen.showGameOver does
		game.createTransition(game.getScreenByName(ScreenNames.GAME_OVER)).parameter("levelEndData", data)
				.width(800).height(480).leaveTime(500).enterTime(500).disposeCurrent().restartScreen().start();
		waitFor(ScreenNames.GAME_OVER);
	}

	@Test
	public void mainMenuButtonsGoWhereTheySay() throws Exception {
		show(ScreenNames.MAIN_MENU);
		tap("scores");
		// On the desktop the leaderboard call is only logged.
		assertEquals("leaderboard: no leaderboard on the desktop", last());
		tap("share");
		assertTrue(last(), last().startsWith("open http://twitter.com/home?status="));
		tap("more");
		assertTrue(last(), last().startsWith("open http://"));
		tap("about");
		waitFor(ScreenNames.ABOUT);
		show(ScreenNames.MAIN_MENU);
		tap("settings");
		waitFor(ScreenNames.SETTINGS);
		show(ScreenNames.MAIN_MENU);
		tap("play");
		waitFor(ScreenNames.MODE_SELECT);

		// where the platform is not supported there is no More Apps button
		game = start(false);
		show(ScreenNames.MAIN_MENU);
		tap("more");
		assertFalse(log.stream().anyMatch(line -> line.startsWith("open")));
	}

	@Test
	public void audioAndGraphicsSwitchesAreSavedAndReadBack() throws Exception {
		show(ScreenNames.LEVEL_SELECT);
		// With audio on, level select and its unlock button log the world music and the coin
		// sound; the second half expects neither.
		tap("unlock");
		assertTrue(logged("music snow-world-music.ogg"));
		assertTrue(logged("sound coin.wav"));
		show(ScreenNames.SETTINGS);
		tap("audio");
		waitFor(ScreenNames.AUDIO_SETTINGS);
		// Each tap turns one switch off and sends an analytics event.
		tap("music");
		tap("sounds");
		assertTrue(logged("analytics: music off"));
		assertTrue(logged("analytics: sounds off"));
		key(Keys.ESCAPE);
		waitFor(ScreenNames.SETTINGS);
		tap("graphics");
		waitFor(ScreenNames.GRAPHICS_SETTINGS);
		tap("farBg");
		tap("overlay");
		assertTrue(logged("analytics: far bg off"));
		assertTrue(logged("analytics: overlay off"));
		key(Keys.ESCAPE);
		waitFor(ScreenNames.SETTINGS);

		// A new game reads the switches back: no music or sound is played, and every switch tapped
		// above comes back unchecked while nearBg, never touched, stays on.
		game = start(true);
		show(ScreenNames.LEVEL_SELECT);
		tap("unlock");
		assertFalse(logged("music snow-world-music.ogg"));
		assertFalse(logged("sound coin.wav"));
		show(ScreenNames.AUDIO_SETTINGS);
		assertFalse(this.<Button> actor("music").isChecked());
		assertFalse(this.<Button> actor("sounds").isChecked());
		show(ScreenNames.GRAPHICS_SETTINGS);
		assertFalse(this.<Button> actor("farBg").isChecked());
		assertTrue(this.<Button> actor("nearBg").isChecked());
		assertFalse(this.<Button> actor("overlay").isChecked());
		assertFalse(game.getProfile().isFarBackgroundEnabled());
		assertTrue(game.getProfile().isNearBackgroundEnabled());
	}

	@Test
	public void introSwitchIsSavedAndTheHubHonoursIt() throws Exception {
		show(ScreenNames.MODE_SELECT);
		// With the intro on, campaign leads to the cut scene; once switched off and saved, a new
		// game's campaign goes straight to level select.
		tap("campaign");
		waitFor(ScreenNames.CUT_SCENE);
		show(ScreenNames.SETTINGS);
		tap("cutscene");
		assertTrue(logged("analytics: cutscene off"));

		game = start(true);
		show(ScreenNames.SETTINGS);
		assertFalse(this.<Button> actor("cutscene").isChecked());
		show(ScreenNames.MODE_SELECT);
		tap("campaign");
		waitFor(ScreenNames.LEVEL_SELECT);
	}

	@Test
	public void aboutOpensEachLinkAndCreditsGoBack() throws Exception {
		show(ScreenNames.ABOUT);
		List<String> opened = new ArrayList<String>();
		// last is read right after each tap, so the six opened URIs stay in the order of the
		// links.
		for (String link : new String[] { "privacy", "facebook", "twitter", "feed", "market", "email" }) {
			tap(link);
			opened.add(last());
		}
		assertTrue(opened.get(0), opened.get(0).endsWith("privacy-policy"));
		assertTrue(opened.get(1), opened.get(1).startsWith("open https://www.facebook.com/"));
		assertTrue(opened.get(2), opened.get(2).startsWith("open http://twitter.com/"));
		assertEquals("open mailto:support@studio.example", opened.get(5));
		tap("credits");
		waitFor(ScreenNames.CREDITS);
		assertTrue(logged("analytics: credits"));
		// The credits screen catches the back key, so BACK takes it back to About instead of
		// reaching the app.
		assertTrue(Gdx.input.isCatchBackKey());
		key(Keys.BACK);
		waitFor(ScreenNames.ABOUT);
	}

	@Test
	public void hubShowsTheReleaseNoticeOnceAndGoesWhereItSays() throws Exception {
		String notice = "New In This Version: Stuck on a level? Buy an unlock from the Swarm store";
		show(ScreenNames.MODE_SELECT);
		tap("stuck");
		assertTrue(last(), last().startsWith("open http://"));
		tap("upgrades");
		waitFor(ScreenNames.UPGRADE_TYPE_SELECT);
		key(Keys.ESCAPE);
		waitFor(ScreenNames.MODE_SELECT);
		// The notice was logged once over the whole visit, though the hub was shown again after
		// upgrades.
		assertEquals(1, Collections.frequency(log, notice));
		game = start(true);
		show(ScreenNames.MODE_SELECT);
		// A new game does not show it again, so having shown it is saved.
		assertFalse(logged(notice));
		key(Keys.ESCAPE);
		waitFor(ScreenNames.MAIN_MENU);
	}

	@Test
	public void introNextGoesToLevelSelectWithItsHintOnce() throws Exception {
		show(ScreenNames.CUT_SCENE);
		tap("next");
		waitFor(ScreenNames.LEVEL_SELECT);
		show(ScreenNames.CUT_SCENE);
		tap("next");
		waitFor(ScreenNames.LEVEL_SELECT);
		// Both cut scenes go to level select, but the hint is shown only after the first Next.
		assertEquals(1, Collections.frequency(log, "message: You can disable the intro in the settings menu"));
	}

	@Test
	public void levelSelectShowsFortyLevelsFromTheProfile() throws Exception {
		PlayerProfile profile = profile();
		// Records whose first values are 10, 7 and 2, each with 10 as the third, show 3, 2 and 0
		// red stars below.
		profile.recordLevel(1, new LevelRecord(10, 0, 10));
		profile.recordLevel(2, new LevelRecord(7, 0, 10));
		profile.recordLevel(3, new LevelRecord(2, 0, 10));
		// With max level 12 saved, levels 1 to 13 are open: one past the highest reached.
		profile.setMaxLevel(12);
		game.getProfile().saveProfile(profile);
		game = start(true);
		show(ScreenNames.LEVEL_SELECT);
		for (int level = 1; level <= 40; level++)
			assertEquals("level " + level, level > 13, this.<LevelButton> actor("" + level).isDisabled());
		assertNull(actor("41"));
		assertEquals(3, redStars("1"));
		assertEquals(2, redStars("2"));
		assertEquals(0, redStars("3"));
		// Level 14 is locked, so 40 frames after its tap level select is still current.
		tap("14");
		for (int i = 0; i < 40; i++)
			HeadlessGdx.frame(game);
		assertSame(game.getScreenByName(ScreenNames.LEVEL_SELECT), game.getScreen());
		tap("13");
		waitFor(ScreenNames.PLAY);
		assertEquals(13, (int) parameter(ScreenNames.PLAY, "level"));
	}

	@Test
	public void levelUnlockerIsUsedWhenOwnedAndOtherwiseOpensTheStore() throws Exception {
		game = start(false); // no ad overlay at the level end
		show(ScreenNames.LEVEL_SELECT);
		tap("unlock");
		assertTrue(logged("message: The store is not available on the desktop."));
		// Owning the unlocker lets unlock open the next level; using it leaves 0 owned.
		services.setOwned(273);
		show(ScreenNames.LEVEL_SELECT);
		tap("unlock");
		tap("yes");
		assertEquals(0, services.getUnlockCount(273));
		// Max level 1 opens level 2, one past it.
		assertEquals(1, profile().getMaxLevel());
		assertFalse(this.<LevelButton> actor("2").isDisabled());

		// from level end: died on level 2, Next is locked until an unlocker opens level 2
		endLevel(2, LevelResult.Died, 0, 0);
		// After dying on level 2 with max level 1, Next only logs that the level is locked.
		tap("next");
		assertTrue(logged("message: The next level is locked"));
		services.setOwned(273);
		key(Keys.BACK);
		waitFor(ScreenNames.LEVEL_SELECT);
		endLevel(2, LevelResult.Died, 0, 0);
		tap("unlock");
		tap("yes");
		assertEquals(2, profile().getMaxLevel());
		// start builds a second game here only to read the saved profile, which shows the unlock
		// was saved at once; it also clears the log.
		assertEquals(2, start(true).getProfile().getPlayerProfile().getMaxLevel());
		tap("next");
		waitFor(ScreenNames.PLAY);
		// Next from the end of level 2 plays level 3.
		assertEquals(3, (int) parameter(ScreenNames.PLAY, "level"));
	}

	@Test
	public void upgradesCostDiamondsAndAreSaved() throws Exception {
		// 450 diamonds from one level record; after the heart upgrade the saved profile holds 250,
		// so it cost 200.
		profile().recordLevel(1, new LevelRecord(0, 450, 0));
		show(ScreenNames.UPGRADE_TYPE_SELECT);
		tap("diamonds");
		waitFor(ScreenNames.UPGRADES);
		tap("buyHeartUpgradeButton");
		tap("yes");
		// A second heart purchase and a triple knife purchase with 250 left both fail with
		// messages.
		tap("buyHeartUpgradeButton");
		tap("buyTripleKnifeUpgradeButton");
		assertTrue(logged("message: You've already bought the health upgrade."));
		assertTrue(logged("message: Not enough diamonds to buy triple knife upgrade."));
		assertTrue(logged("analytics: upgrade-heart"));

		game = start(true);
		assertTrue(game.getProfile().isHealthUpgradePurchased());
		assertFalse(game.getProfile().isTripleKnifeUpgradePurchased());
		assertEquals(250, profile().getPoints());
	}

	@Test
	public void levelEndRecordsTheLevelAndItsButtonsGoWhereTheySay() throws Exception {
		game = start(false);
		endLevel(3, LevelResult.Finished, 900, 210);
		assertTrue(logged("leaderboard: score 900"));
		assertTrue(logged("achievement: unlocked 749"));
		assertTrue(log.stream().anyMatch(line -> line.startsWith("analytics: level finished")));
		tap("next");
		waitFor(ScreenNames.PLAY);
		assertEquals(4, (int) parameter(ScreenNames.PLAY, "level"));
		endLevel(3, LevelResult.Died, 0, 0);
		tap("replay");
		waitFor(ScreenNames.PLAY);
		assertEquals(3, (int) parameter(ScreenNames.PLAY, "level"));
		endLevel(5, LevelResult.Died, 0, 0);
		key(Keys.ESCAPE);
		waitFor(ScreenNames.LEVEL_SELECT);
		// Going back from the end of level 5 hands level 5 to the level select.
		assertEquals(5, (int) parameter(ScreenNames.LEVEL_SELECT, "level"));

		// The diamonds message came once over all three level ends.
		assertEquals(1, log.stream().filter(line -> line.startsWith("message: You've collected enough diamonds")).count());

		// a fresh game reads the saved profile back
		game = start(true);
		PlayerProfile profile = profile();
		// Only the finished run is kept: max level 3, score 900 and 210 points, none changed by
		// the two deaths.
		assertEquals(3, profile.getMaxLevel());
		assertEquals(900, profile.getScore());
		assertEquals(210, profile.getPoints());
		assertEquals(900, profile.getLevel(3).collected);
	}

	@Test
	public void pauseReturnsToTheScreenItCameFrom() throws Exception {
		show(ScreenNames.MODE_SELECT);
		Screen hub = game.getScreen();
		// An app pause shows the pause screen; its next button or BACK returns to the same hub
		// object.
		game.pause();
		assertSame(game.getScreenByName(ScreenNames.PAUSE), game.getScreen());
		tap("next");
		assertSame(hub, game.getScreen());
		game.pause();
		key(Keys.BACK);
		assertSame(hub, game.getScreen());
		// the hub takes touches again
		tap("upgrades");
		waitFor(ScreenNames.UPGRADE_TYPE_SELECT);
	}

	@Test
	public void storeItemsAreCopiedOnlyWhenOwned() throws Exception {
		show(ScreenNames.UPGRADE_TYPE_SELECT);
		tap("coins");
		assertTrue(logged("message: The coin shop is not available on the desktop."));
		// Nothing is owned yet, so checkUnlocks copies no upgrade into the profile.
		game.checkUnlocks();
		assertFalse(game.getProfile().isHealthUpgradePurchased());
		assertFalse(game.getProfile().isUnlockAllLevelsUpgradePurchased());
		// With two items owned, showing level select copies them: all 40 levels open and knife
		// recharge bought, while health and triple knife stay unbought.
		services.setOwned(231);
		services.setOwned(270);
		show(ScreenNames.LEVEL_SELECT); // checks the unlocks
		assertFalse(this.<LevelButton> actor("40").isDisabled());
		assertTrue(game.getProfile().isKnifeRechargeUpgradePurchased());
		assertFalse(game.getProfile().isHealthUpgradePurchased());
		assertFalse(game.getProfile().isTripleKnifeUpgradePurchased());
	}
}
