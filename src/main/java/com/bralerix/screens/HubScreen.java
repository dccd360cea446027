/*
 * Builds the hub menu of three text buttons on a scene2d stage and routes input to it. A click
 * goes through HubClickListener, which writes the button's name into pendingAction. update() then
 * runs the matching action once and clears the name. Campaign and upgrades start a transition with
 * a 500 ms leave and 500 ms enter, hints go to the platform services, and a back, delete or escape
 * key the stage leaves unhandled returns to the main menu. init() must run before render(),
 * update() or any input, since they all use the stage it creates.
 */
package com.bralerix.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.gemserk.animation4j.transitions.sync.Synchronizers;
import com.gemserk.commons.gdx.GameStateImpl;
import com.gemserk.commons.gdx.Screen;
import com.bralerix.audio.AudioPlayer;
import com.bralerix.game.MainGame;
import com.bralerix.game.ScreenSize;
import com.bralerix.game.resources.ResourceCache;
import com.bralerix.ui.MenuButton;
import com.bralerix.ui.UiFactory;

public class HubScreen extends GameStateImpl implements InputProcessor {

	/**
	 * Id of the version notice; the notice is shown once per id.
	 */
	private static final int VERSION_ID = 7;

	private static final String VERSION_TITLE = "New In This Version";

	private static final String VERSION_MESSAGE = "Stuck on a level? Buy an unlock from the Swarm store";

	/**
	 * Alternate notice text, used instead of VERSION_MESSAGE when the store name matches the one
	 * showVersionNotice() tests for.
	 */
	private static final String VERSION_MESSAGE_NOOK = "20 new extra-hard levels";

	private Stage stage;

	private ClickListener clickListener;

	/**
	 * Name of the last clicked actor, written by HubClickListener from this package; the empty
	 * string means nothing is pending.
	 */
	String pendingAction = "";

	final MainGame game;

	private ResourceCache<String> resources;

	private GL20 gl;

	public HubScreen(final MainGame game, ResourceCache<String> resources) {
		this.game = game;
		this.resources = resources;
		// The GL20 handle is fetched once here, and render() uses it to clear the color buffer
		// every frame.
		gl = Gdx.graphics.getGL20();
	}

	public void init() {
		// The version notice check runs before the stage exists, because it only uses the profile
		// and platform services.
		showVersionNotice();
		// One listener instance serves all three buttons; they differ only by the name each
		// carries.
		clickListener = new HubClickListener(this);

		// Music stops on entering the hub; LevelSelectScreen starts it again in its resume() when
		// music is enabled.
		AudioPlayer.stopMusic("MainMusic");

		stage = UiFactory.createMenuStage(resources);

		Table table = UiFactory.createSideTable();
		stage.addActor(table);

		// define look and feel
		TextButtonStyle buttonStyle = UiFactory.createTextButtonStyle(resources);

		// Create buttons
		MenuButton campaignButton = new MenuButton("Campaign", buttonStyle, "campaign", resources);
		campaignButton.setClickListener(clickListener);
		MenuButton upgradesButton = new MenuButton("Upgrades", buttonStyle, "upgrades", resources);
		upgradesButton.setClickListener(clickListener);
		MenuButton stuckButton = new MenuButton("Hints & Tips", buttonStyle, "stuck", resources);
		stuckButton.setClickListener(clickListener);

		// Register elements to table
		table.register("campaign", campaignButton);
		table.register("upgrades", upgradesButton);
		table.register("stuck", stuckButton);

		// Cells align top-left with padding 10, and each '---' starts a new row, so the three
		// buttons stack vertically.
		table.parse("align:left,top * align:left,top pad:10 [campaign] ---[upgrades] ---[stuck] ");
	}

	public void render() {
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.draw();
	}

	public void update() {
		// Animation synchronizers and stage actors advance by the same frame delta before any
		// pending click is handled.
		Synchronizers.synchronize(getDelta());
		stage.act(getDelta());
		if (!pendingAction.equals("")) {
			if (pendingAction.equals("campaign")) {
				openCampaign();
			} else if (pendingAction.equals("upgrades")) {
				openUpgrades();
			} else if (pendingAction.equals("stuck")) {
				game.getPlatformServices().showHints();
			}
			// Resetting to empty makes each click act only once; a name matching none of the
			// branches is dropped by the same reset.
			pendingAction = "";
		}
	}

	public void show() {
		super.show();
	}

	public void resume() {
		super.resume();
		// With the back key caught, it reaches keyDown(), which leads to the main menu instead of
		// the system handling it.
		Gdx.input.setCatchBackKey(true);
		game.getPlatformServices().setWakeLock(true);
		game.getPlatformServices().setAdsEnabled(false);
		// This screen becomes the input processor, not the stage, so keyDown() can see keys the
		// stage ignores; every other event is forwarded to the stage.
		Gdx.input.setInputProcessor(this);
		game.getPlatformServices().trackScreen(getClass());
	}

	public void dispose() {
		stage.dispose();
	}

	private void openCampaign() {
		Screen screen;
		// With cutscenes enabled the campaign opens through the cutscene screen; otherwise it goes
		// straight to level select.
		if (game.getProfile().isCutsceneEnabled()) {
			screen = game.getScreenByName("CutScene");
		} else {
			screen = game.getScreenByName("LevelSelect");
		}
		// The transition covers the virtual screen size, with 500 ms to leave this screen and 500
		// ms to enter the next.
		game.createTransition(screen).width(ScreenSize.getVirtualWidth())
				.height(ScreenSize.getVirtualHeight()).leaveTime(500).enterTime(500).disposeCurrent()
				.restartScreen().start();
	}

	private void openUpgrades() {
		// nook goes straight to the upgrades screen
		Screen screen = game.getPlatformServices().getStore().getName().equals("nook") ? game
				.getScreenByName("Upgrades") : game.getScreenByName("UpgradeTypeSelect");
		game.createTransition(screen).width(ScreenSize.getVirtualWidth()).height(ScreenSize.getVirtualHeight())
				.leaveTime(500).enterTime(500).disposeCurrent().restartScreen().start();
	}

	private void goToMainMenu() {
		game.createTransition(game.getScreenByName("MainMenu")).width(ScreenSize.getVirtualWidth())
				.height(ScreenSize.getVirtualHeight()).leaveTime(500).enterTime(500).disposeCurrent()
				.restartScreen().start();
	}

	public boolean keyDown(int keycode) {
		boolean handled = true;
		// The stage gets each key first; only keys it leaves unhandled are checked for back
		// navigation.
		if (!stage.keyDown(keycode)) {
			// go up in the menu hierarchy on back, backspace or escape
			if (keycode == Keys.BACK || keycode == Keys.DEL || keycode == Keys.ESCAPE) {
				goToMainMenu();
			} else {
				// Any other key is reported as not consumed.
				handled = false;
			}
		}
		return handled;
	}

	public boolean keyUp(int keycode) {
		return stage.keyUp(keycode);
	}

	public boolean keyTyped(char character) {
		return stage.keyTyped(character);
	}

	public boolean touchDown(int x, int y, int pointer, int button) {
		return stage.touchDown(x, y, pointer, button);
	}

	public boolean touchUp(int x, int y, int pointer, int button) {
		return stage.touchUp(x, y, pointer, button);
	}

	public boolean touchDragged(int x, int y, int pointer) {
		return stage.touchDragged(x, y, pointer);
	}

	public boolean touchMoved(int x, int y) {
		// touchMoved is forwarded as the stage's mouseMoved.
		return stage.mouseMoved(x, y);
	}

	public boolean scrolled(int amount) {
		// The scroll amount is passed as the vertical component, with zero horizontal movement.
		return stage.scrolled(0, amount);
	}

	/**
	 * Shows the notice only when VERSION_ID is not yet marked as prompted, then marks it. Both calls
	 * take that one id.
	 */
	private void showVersionNotice() {
		// Because the prompted flag is kept per id, changing VERSION_ID makes the notice appear
		// once more.
		if (!game.getProfile().isNewReleaseInfoPrompted(VERSION_ID)) {
			if (!game.getPlatformServices().getStore().getName().equals("nook")) {
				game.getPlatformServices().showDialog(VERSION_TITLE, VERSION_MESSAGE);
			} else {
				// nook gets its own message
				game.getPlatformServices().showDialog(VERSION_TITLE, VERSION_MESSAGE_NOOK);
			}
			game.getProfile().setNewReleaseInfoPrompted(VERSION_ID);
		}
	}
}
