/*
 * Builds the main menu of up to six text buttons and dispatches their clicks. A click reaches
 * MainMenuClickListener, which stores the button's name in pendingAction. update() maps that name
 * to a transition to mode select, settings or about, or to a platform services call for the
 * leaderboard, sharing or more apps, then clears it. Which buttons show depends on the store name
 * and on platform support. Unlike the other menus, every key goes straight to the stage and the
 * back key is left to the system.
 */
package com.bralerix.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.gemserk.animation4j.transitions.sync.Synchronizers;
import com.gemserk.commons.gdx.GameStateImpl;
import com.bralerix.game.MainGame;
import com.bralerix.game.ScreenSize;
import com.bralerix.game.resources.ResourceCache;
import com.bralerix.ui.MenuButton;
import com.bralerix.ui.UiFactory;

public class MainMenuScreen extends GameStateImpl implements InputProcessor {

	private Stage stage;

	private ClickListener clickListener;

	/**
	 * Written by MainMenuClickListener from this package; the empty string means no click is
	 * pending.
	 */
	String pendingAction = "";

	final MainGame game;

	private ResourceCache<String> resources;

	private GL20 gl;

	public MainMenuScreen(final MainGame game, ResourceCache<String> resources) {
		this.game = game;
		this.resources = resources;
		gl = Gdx.graphics.getGL20();
	}

	public void init() {
		// One shared listener serves all six buttons; only the button names differ.
		clickListener = new MainMenuClickListener(this);

		stage = UiFactory.createMenuStage(resources);

		Table table = UiFactory.createSideTable();
		stage.addActor(table);

		// define look and feel
		TextButtonStyle buttonStyle = UiFactory.createTextButtonStyle(resources);

		// create buttons
		MenuButton playButton = new MenuButton("Play", buttonStyle, "play", resources);
		playButton.setClickListener(clickListener);
		MenuButton settingsButton = new MenuButton("Settings", buttonStyle, "settings",
				resources);
		settingsButton.setClickListener(clickListener);
		MenuButton scoresButton = new MenuButton("Swarm", buttonStyle, "scores", resources);
		scoresButton.setClickListener(clickListener);
		MenuButton shareButton = new MenuButton("Share", buttonStyle, "share", resources);
		shareButton.setClickListener(clickListener);
		MenuButton aboutButton = new MenuButton("About", buttonStyle, "about", resources);
		aboutButton.setClickListener(clickListener);
		MenuButton moreButton = new MenuButton("More Apps", buttonStyle, "more", resources);
		moreButton.setClickListener(clickListener);

		// register elements to table
		table.register("play", playButton);
		table.register("settings", settingsButton);
		table.register("scores", scoresButton);
		table.register("share", shareButton);
		table.register("about", aboutButton);
		table.register("more", moreButton);

		// layout the buttons
		String layout = "align:left,top * align:left,top pad:10 [play] --- [settings] ---";
		// score leaderboard not present in nook
		if (!game.getPlatformServices().getStore().getName().equals("nook")) {
			layout += "[scores] ---";
		}
		layout += "[share] ---[about] ---[more] ";
		table.parse(layout);

		// hide more apps button if in amazon, or if the platform is not
		// supported
		if (game.getPlatformServices().getStore().getName().equals("amazon") || !game.isPlatformSupported()) {
			// Made invisible after layout when the store name matches or the platform is
			// unsupported; it stays registered and placed in the layout.
			moreButton.setVisible(false);
		}
	}

	public void render() {
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.draw();
	}

	public void update() {
		Synchronizers.synchronize(getDelta());
		// Synchronizers and stage actors advance by the frame delta before any pending click is
		// handled.
		stage.act(getDelta());
		if (!pendingAction.equals("")) {
			if (pendingAction.equals("play")) {
				goToModeSelect();
			} else if (pendingAction.equals("settings")) {
				goToSettings();
			} else if (pendingAction.equals("scores")) {
				openScores();
			} else if (pendingAction.equals("about")) {
				goToAbout();
			} else if (pendingAction.equals("share")) {
				share();
			} else if (pendingAction.equals("more")) {
				game.getPlatformServices().openMoreApps();
			}
			// Cleared so each click triggers its action once.
			pendingAction = "";
		}
	}

	public void show() {
		super.show();
	}

	public void resume() {
		super.resume();
		// let the system handle the back key in the main menu
		Gdx.input.setCatchBackKey(false);
		game.getPlatformServices().setWakeLock(true);
		game.getPlatformServices().setAdsEnabled(false);
		// With this screen as the input processor, every event is passed to the stage through the
		// forwarding methods below.
		Gdx.input.setInputProcessor(this);
		game.getPlatformServices().trackScreen(getClass());
	}

	public void dispose() {
		stage.dispose();
	}

	private void goToModeSelect() {
		game.createTransition(game.getScreenByName("ModeSelect")).width(ScreenSize.getVirtualWidth())
				.height(ScreenSize.getVirtualHeight()).leaveTime(500).enterTime(500).disposeCurrent()
				.restartScreen().start();
	}

	private void goToSettings() {
		game.createTransition(game.getScreenByName("Settings")).width(ScreenSize.getVirtualWidth())
				.height(ScreenSize.getVirtualHeight()).leaveTime(500).enterTime(500).disposeCurrent()
				.restartScreen().start();
	}

	private void openScores() {
		game.getPlatformServices().showLeaderboard();
	}

	private void share() {
		game.getPlatformServices().shareGame();
	}

	private void goToAbout() {
		game.createTransition(game.getScreenByName("About")).width(ScreenSize.getVirtualWidth())
				.height(ScreenSize.getVirtualHeight()).leaveTime(500).enterTime(500).disposeCurrent()
				.restartScreen().start();
	}

	public boolean keyDown(int keycode) {
		// Unlike the hub and level select screens, back is not handled here; any key the stage
		// ignores is reported as unhandled.
		return stage.keyDown(keycode);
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
		return stage.mouseMoved(x, y);
	}

	public boolean scrolled(int amount) {
		return stage.scrolled(0, amount);
	}
}
