/*
 * Lets the player switch music and sounds on or off. init builds two check boxes whose starting
 * state comes from the profile and attaches SettingsClickListener, which records the name of the
 * clicked box. update reads that name, flips the matching profile flag through toggleMusic or
 * toggleSounds, and then clears it. Each toggle reports the new state as an analytics event before
 * changing the profile. Back, Delete and Escape keys the stage leaves unhandled start a transition
 * to the screen registered as "Settings".
 */
package com.bralerix.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox.CheckBoxStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.gemserk.animation4j.transitions.sync.Synchronizers;
import com.gemserk.commons.gdx.GameStateImpl;
import com.bralerix.game.GameConstants;
import com.bralerix.game.MainGame;
import com.bralerix.game.ScreenSize;
import com.bralerix.audio.AudioPlayer;
import com.bralerix.game.data.GameSettings;
import com.bralerix.game.resources.ResourceCache;
import com.bralerix.ui.UiFactory;

public class SettingsScreen extends GameStateImpl implements InputProcessor {
	private Stage stage;
	private ClickListener clickListener;
	/**
	 * Name of the clicked check box, set by SettingsClickListener. Empty means nothing is pending,
	 * and update resets it after acting.
	 */
	String clickedName = "";

	private final MainGame game;
	private ResourceCache<String> resources;
	private GL20 gl;

	public SettingsScreen(MainGame game, ResourceCache<String> resources) {
		this.game = game;
		this.resources = resources;
		this.gl = Gdx.graphics.getGL20();
	}

	@Override
	public void init() {
		this.clickListener = new SettingsClickListener(this);

		this.stage = UiFactory.createTitleStage(resources);
		Table table = UiFactory.createSideTable();
		this.stage.addActor(table);

		// Build UI
		TextureRegion checked = resources.getResourceValue("checked");
		TextureRegion unchecked = resources.getResourceValue("unchecked");
		BitmapFont font = resources.getResourceValue("NeilRajahFont");

		// Both boxes share one style, built from the unchecked image, the checked image, the font
		// and a font colour from GameConstants.
		CheckBoxStyle checkBoxStyle = new CheckBoxStyle(new TextureRegionDrawable(unchecked), new TextureRegionDrawable(checked), font, GameConstants.NIGHT_BACKGROUND_COLOR);

		// setName gives the actor name the listener reports, so it must match the names
		// tested in update().
		CheckBox musicCheck = new CheckBox("Music", checkBoxStyle);
		musicCheck.setName("music");
		ClickListener.add(musicCheck, clickListener);
		// The box starts from the stored profile value; later clicks change the profile only
		// through update.
		musicCheck.setChecked(game.getProfile().isMusicEnabled());

		CheckBox soundsCheck = new CheckBox("Sounds", checkBoxStyle);
		soundsCheck.setName("sounds");
		ClickListener.add(soundsCheck, clickListener);
		soundsCheck.setChecked(game.getProfile().isSoundsEnabled());

		table.register("music", musicCheck);
		table.register("sounds", soundsCheck);

		// "---" puts the sounds box on a row below the music box.
		table.parse("align:left,top "
				+ "* align:left,top "
				+ "[music] "
				+ "---[sounds] ");
	}

	@Override
	public void render() {
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		this.stage.draw();
	}

	@Override
	public void update() {
		Synchronizers.synchronize(getDelta());
		this.stage.act(getDelta());

		if (!clickedName.equals("")) {
			if (clickedName.equals("music")) {
				toggleMusic();

				// For music, the coin sound depends only on the sounds setting, which this toggle
				// leaves unchanged.
				if(game.getProfile().isSoundsEnabled()) {
					AudioPlayer.playSound("CoinSound");
				}
			} else if (clickedName.equals("sounds")) {
				toggleSounds();

				// This check runs after the toggle, so turning sounds on plays the coin sound and
				// turning them off plays nothing.
				if(game.getProfile().isSoundsEnabled()) {
					AudioPlayer.playSound("CoinSound");
				}
			}

			// The name is cleared whatever it was, so each click is handled once.
			clickedName = "";
		}
	}

	@Override
	public void show() {
		super.show();
	}

	@Override
	public void resume() {
		super.resume();

		Gdx.input.setCatchBackKey(true);
		game.getPlatformServices().setAnalyticsEnabled(true);
		game.getPlatformServices().setAdsEnabled(false);
		Gdx.input.setInputProcessor(this);
		game.getPlatformServices().trackScreen(this.getClass());
	}

	@Override
	public void dispose() {
		this.stage.dispose();
	}

	@Override
	public boolean keyDown(int keycode) {
		boolean consumed = true;

		// Back keys the stage leaves unhandled trigger the transition, and other unhandled keys
		// return false.
		if (!this.stage.keyDown(keycode)) {
			switch (keycode) {
			case Keys.BACK:
			case Keys.DEL:
			case Keys.ESCAPE:
				goToSettings();
				break;
			default:
				consumed = false;
			}
		}

		return consumed;
	}

	@Override
	public boolean keyUp(int keycode) {
		return this.stage.keyUp(keycode);
	}

	@Override
	public boolean keyTyped(char character) {
		return this.stage.keyTyped(character);
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return this.stage.touchDown(screenX, screenY, pointer, button);
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return this.stage.touchUp(screenX, screenY, pointer, button);
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return this.stage.touchDragged(screenX, screenY, pointer);
	}

	@Override
	public boolean touchMoved(int screenX, int screenY) {
		return this.stage.mouseMoved(screenX, screenY);
	}

	@Override
	public boolean scrolled(int amount) {
		return this.stage.scrolled(0, amount);
	}

	private void goToSettings() {
		game.createTransition(game.getScreenByName("Settings"))
		.width(ScreenSize.getVirtualWidth())
		.height(ScreenSize.getVirtualHeight())
		.leaveTime(500)
		.enterTime(500)
		.disposeCurrent()
		.restartScreen().start();
	}

	private void toggleMusic() {
		GameSettings settings = this.game.getProfile();
		// The event names the new state: with music on, "music off" is sent and the flag then
		// becomes false.
		boolean enabled = settings.isMusicEnabled();

		if (enabled) {
			game.getPlatformServices().trackEvent("music off", null);
		} else {
			game.getPlatformServices().trackEvent("music on", null);
		}

		settings.setMusicEnabled(!enabled);
	}

	private void toggleSounds() {
		GameSettings settings = game.getProfile();
		// The event follows the same pattern as toggleMusic and names the state after the flip.
		boolean enabled = settings.isSoundsEnabled();

		if (enabled) {
			game.getPlatformServices().trackEvent("sounds off", null);
		} else {
			game.getPlatformServices().trackEvent("sounds on", null);
		}

		settings.setSoundsEnabled(!enabled);
	}
}
