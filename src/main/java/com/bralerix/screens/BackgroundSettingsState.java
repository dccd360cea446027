/*
 * Settings screen with three check boxes that toggle the far background, near background and
 * atmosphere overlay flags in the game profile. init builds the stage and the boxes, each named
 * after the action it triggers. A click stores that name in pendingAction, and update turns it
 * into one toggle call on the next frame, then clears it. resume makes this class the input
 * processor, and it forwards events to the stage, except back keys, which return to the Settings
 * screen.
 */
package com.bralerix.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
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
import com.bralerix.game.data.GameSettings;
import com.bralerix.game.resources.ResourceCache;
import com.bralerix.ui.UiFactory;

public class BackgroundSettingsState extends GameStateImpl implements InputProcessor {
	
	final MainGame game;
	private ResourceCache<String> resources;
	private Stage stage;
	private GL20 gl;
	private ClickListener clickListener;
	/**
	 * Name of the last clicked check box, where empty means nothing to do; the listener sets it
	 * and update resets it after acting, so each click causes one toggle.
	 */
	String pendingAction = "";
	
	public BackgroundSettingsState (MainGame game, ResourceCache<String> resources) {
		this.game = game;
		this.resources = resources;
		this.gl = Gdx.graphics.getGL20();
	}

	public void init () {
		
		clickListener = new BackgroundSettingsClickListener(this);
		
		stage = UiFactory.createTitleStage(resources);
		Table table = UiFactory.createSideTable();
		stage.addActor(table);
		
		TextureRegion checkOn = resources.<TextureRegion>getResourceValue("checked");
		TextureRegion checkOff = resources.<TextureRegion>getResourceValue("unchecked");
		BitmapFont font = resources.<BitmapFont>getResourceValue("NeilRajahFont");
		

		CheckBoxStyle checkBoxStyle = new CheckBoxStyle(new TextureRegionDrawable(checkOff), new TextureRegionDrawable(checkOn), font, GameConstants.NIGHT_BACKGROUND_COLOR);
		
		CheckBox farCheck = new CheckBox("Far Background", checkBoxStyle);
		// Each actor name is both the action key matched in update and the cell name in the layout
		// string, so the three must stay in step.
		farCheck.setName("farBg");
		ClickListener.add(farCheck, clickListener);
		// The box starts out matching the stored profile flag; the toggle methods later flip the
		// flag itself.
		farCheck.setChecked(game.getProfile().isFarBackgroundEnabled());

		CheckBox nearCheck = new CheckBox("Near Background", checkBoxStyle);
		nearCheck.setName("nearBg");
		ClickListener.add(nearCheck, clickListener);
		nearCheck.setChecked(game.getProfile().isNearBackgroundEnabled());

		CheckBox overlayCheck = new CheckBox("Atmosphere", checkBoxStyle);
		overlayCheck.setName("overlay");
		ClickListener.add(overlayCheck, clickListener);
		overlayCheck.setChecked(game.getProfile().isOverlayEnabled());
		
		table.register("farBg", farCheck);
		table.register("nearBg", nearCheck);
		table.register("overlay", overlayCheck);
		
		// The three registered boxes, aligned left and top, one per row in the order far, near,
		// overlay.
		String layout = "align:left,top * align:left,top [farBg] ---[nearBg] ---[overlay] ";
		
		table.parse(layout);
	}
	
	public void render() {
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.draw();
	}
	
	public void update() {
		
		// Animations advance before the stage acts, and a pending click is handled after it,
		// within the same frame.
		Synchronizers.synchronize(getDelta());
		
		stage.act(getDelta());
		
		// A name matching none of the three falls through without a toggle but is still cleared,
		// so it never lingers.
		if (!pendingAction.equals("")) {
			
			if (pendingAction.equals("farBg")) {
				toggleFarBackground();
			} else if (pendingAction.equals("nearBg")) {
				toggleNearBackground();
			} else if (pendingAction.equals("overlay")) {
				toggleOverlay();
			}
			
			pendingAction = "";
		}
		
	}

	public void show() {
		super.show();
	}

	public void resume() {
		super.resume();
		// Catching the back key lets keyDown handle it; ads are enabled with the banner hidden,
		// and this screen takes input so it can forward it to the stage.
		Gdx.input.setCatchBackKey(true);
		game.getPlatformServices().setAdsEnabled(true);
		game.getPlatformServices().setBannerVisible(false);
		Gdx.input.setInputProcessor(this);
		game.getPlatformServices().trackScreen(getClass());
	}

	public void dispose() {
		stage.dispose();
	}
	
	public boolean keyDown (int keycode) {
		// The stage gets first refusal; only keys it leaves unhandled reach the check where
		// escape, back or delete open the Settings screen.
		if (stage.keyDown(keycode)) {
			return true;
		}
		
		if (keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK || keycode == Input.Keys.DEL) {
        	openSettings();
        	return true;
        }
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return stage.keyUp(keycode);
	}
	
	@Override
	public boolean keyTyped(char character) {
		return stage.keyTyped(character);
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		return stage.touchDown(x, y, pointer, button);
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		return stage.touchUp(x, y, pointer, button);
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		return stage.touchDragged(x, y, pointer);
	}

	@Override
	public boolean touchMoved(int x, int y) {
		return stage.mouseMoved(x, y);
	}

	@Override
	public boolean scrolled(int amount) {
		return stage.scrolled(0, amount);
	}

	/**
	 * Transition to the Settings screen over the virtual screen size, with leave and enter times
	 * of 500, disposing this screen as it goes.
	 */
	private void openSettings() {
		game.createTransition(game.getScreenByName("Settings"))
		.width(ScreenSize.getVirtualWidth())
		.height(ScreenSize.getVirtualHeight())
		.leaveTime(500)
		.enterTime(500)
		.disposeCurrent()
		.restartScreen()
		.start();
	}
	
	private void toggleFarBackground() {

		GameSettings profile = game.getProfile();
		// The event names the new state: if the flag is on, "far bg off" is tracked and the flag
		// becomes false, and the reverse when it is off.
		boolean farBg = profile.isFarBackgroundEnabled();
		if (farBg) {
			game.getPlatformServices().trackEvent("far bg off", null);
		} else {
			game.getPlatformServices().trackEvent("far bg on", null);
		}
		profile.setFarBackgroundEnabled(!farBg);
	}
	
	/**
	 * Same read, track and invert steps as the far background, applied to the near flag.
	 */
	private void toggleNearBackground() {

		GameSettings profile = game.getProfile();
		boolean nearBg = profile.isNearBackgroundEnabled();
		if (nearBg) {
			game.getPlatformServices().trackEvent("near bg off", null);
		} else {
			game.getPlatformServices().trackEvent("near bg on", null);
		}
		profile.setNearBackgroundEnabled(!nearBg);
		
	}

	private void toggleOverlay() {

		GameSettings profile = game.getProfile();
		boolean overlay = profile.isOverlayEnabled();
		if (overlay) {
			game.getPlatformServices().trackEvent("overlay off", null);
		} else {
			game.getPlatformServices().trackEvent("overlay on", null);
		}
		profile.setOverlayEnabled(!overlay);
		
	}
	
}
