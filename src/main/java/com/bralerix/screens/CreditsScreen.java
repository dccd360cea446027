/*
 * Shows a static credits page. init builds a stage through UiFactory and fills a side table with
 * three labels placed by a table-layout string; the rest of the class only draws that stage,
 * advances it and feeds it input. resume makes this screen the input processor, so every key,
 * touch and scroll reaches the overrides below, and each one offers the event to the stage first.
 * Back, Delete and Escape keys that the stage leaves unhandled start a transition to the screen
 * registered as "About". init must run before render, update or dispose, because all three use the
 * stage it creates.
 */
package com.bralerix.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.badlogic.gdx.utils.Align;
import com.gemserk.animation4j.transitions.sync.Synchronizers;
import com.gemserk.commons.gdx.GameStateImpl;
import com.bralerix.game.MainGame;
import com.bralerix.game.ScreenSize;
import com.bralerix.game.resources.ResourceCache;
import com.bralerix.ui.UiFactory;

public class CreditsScreen extends GameStateImpl implements InputProcessor {
	private Stage stage;

	private final MainGame game;
	private ResourceCache<String> resources;
	private GL20 gl;

	public CreditsScreen(MainGame game, ResourceCache<String> resources) {
		this.game = game;
		this.resources = resources;
		gl = Gdx.graphics.getGL20();
	}

	@Override
	public void init() {

		stage = UiFactory.createTitleStage(resources);
		Table table = UiFactory.createSideTable();
		stage.addActor(table);

		LabelStyle labelStyle = UiFactory.createLabelStyle(resources);

		// The actor name is the key that register and the parse layout below refer to.
		Label caps = new Label("Art:\nMusic:\nCode:", labelStyle);
		caps.setName("left");
		caps.setAlignment(Align.left);

		Label names = new Label("Robin Vale\nCasey Moore\nMe", labelStyle);
		names.setName("right");
		names.setAlignment(Align.left);

		Label thanks = new Label("Special thanks to:\nlibGDX\nGemserk Studios\nArtemis\n\n... and Pat", labelStyle);
		thanks.setName("stt");

		table.register("left", caps);
		table.register("right", names);
		table.register("stt", thanks);

		// The first braced block puts the caption column and the name column side by side in a
		// nested table. "---" starts a new row, and the second block holds the thanks label
		// aligned to the bottom with its own padding. Each bracketed name must match a name passed
		// to register above.
		table.parse("align:left,top "
				+ "* align:left,top expand:x "
				+ "{ align:left,top "
				+ "* align:left,top "
				+ "pad:0,0,0,10 [left] [right] } ---"

				+ " { align:left,bottom "
				+ "* align:left,bottom "
				+ "[stt] pad:20,0,0,0} expand:x ");

	}

	@Override
	public void render() {
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.draw();
	}

	@Override
	public void update() {
		Synchronizers.synchronize(getDelta());
		stage.act(getDelta());
	}

	@Override
	public void show() {
		super.show();
	}

	@Override
	public void resume() {
		super.resume();

		// Caught, so that back reaches keyDown and returns to the About screen.
		Gdx.input.setCatchBackKey(true);
		game.getPlatformServices().setAnalyticsEnabled(true);
		game.getPlatformServices().setAdsEnabled(false);

		Gdx.input.setInputProcessor(this);
		game.getPlatformServices().trackScreen(this.getClass());
		game.getPlatformServices().trackEvent("credits", null);
	}

	@Override
	public void dispose() {
		stage.dispose();
	}

	@Override
	public boolean keyDown(int keycode) {
		boolean consumed = true;

		// The stage gets the key first. Only a key it leaves unhandled can trigger the back
		// navigation, and any other unhandled key returns false.
		if (!stage.keyDown(keycode)) {
			switch (keycode) {
			case Keys.BACK:
			case Keys.DEL:
			case Keys.ESCAPE:
				goToAbout();
				break;
			default:
				consumed = false;
			}
		}

		return consumed;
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
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return stage.touchDown(screenX, screenY, pointer, button);
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return stage.touchUp(screenX, screenY, pointer, button);
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return stage.touchDragged(screenX, screenY, pointer);
	}

	@Override
	public boolean touchMoved(int screenX, int screenY) {
		return stage.mouseMoved(screenX, screenY);
	}

	@Override
	public boolean scrolled(int amount) {
		// The scroll amount is passed as the vertical part, with zero horizontal scroll.
		return stage.scrolled(0, amount);
	}

	private void goToAbout() {
		// The transition uses the virtual screen size and 500 for both leave and enter time, with
		// disposeCurrent and restartScreen set before start.
		game.createTransition(game.getScreenByName("About"))
		.width(ScreenSize.getVirtualWidth())
		.height(ScreenSize.getVirtualHeight())
		.leaveTime(500)
		.enterTime(500)
		.disposeCurrent()
		.restartScreen()
		.start();
	}
}
