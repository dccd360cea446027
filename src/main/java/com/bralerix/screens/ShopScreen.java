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
import com.bralerix.game.MainGame;
import com.bralerix.game.ScreenSize;
import com.bralerix.audio.AudioPlayer;
import com.bralerix.game.resources.ResourceCache;
import com.bralerix.ui.MenuButton;
import com.bralerix.ui.UiFactory;

/**
 * Shop menu. Diamonds opens the Upgrades screen, and Swarm Coins shows a warning, then opens the
 * platform coin shop.
 */
public class ShopScreen extends GameStateImpl implements InputProcessor {
	
	
	final MainGame game;
	private ResourceCache<String> resources;
	private GL20 gl;
	private Stage stage;
	private ClickListener clickListener;
	/**
	 * Set by ShopClickListener and consumed once in update. Empty means no action; it must not be
	 * null.
	 */
	String pendingAction = "";
	
	
	public ShopScreen(MainGame game, ResourceCache<String> resources) 
	{
		this.game = game;
		this.resources = resources;
		this.gl = Gdx.graphics.getGL20();
	}

	@Override
	public void init() {
		clickListener = new ShopClickListener(this);
		// Main music stops every time this screen is initialised.
		AudioPlayer.stopMusic("MainMusic");
		stage = UiFactory.createTitleStage(resources);
		
		Table table = UiFactory.createSideTable();
		stage.addActor(table);
		TextButtonStyle buttonStyle = UiFactory.createTextButtonStyle(resources);
		
		MenuButton diamondsButton = new MenuButton("Spend diamonds", buttonStyle, "diamonds", resources);
		diamondsButton.setClickListener(clickListener);
		
		MenuButton coinsButton = new MenuButton("Spend Swarm Coins", buttonStyle, "coins", resources);
		coinsButton.setClickListener(clickListener);
		
		// The keys must match the bracketed names in the layout string.
		table.register("diamonds", diamondsButton);
		table.register("coins", coinsButton);
		
		table.parse("align:left,top "
				   +"* align:left,top "
				   +"pad:10 "
				   +"[diamonds] "
				   +"---"
				   +"[coins] ");
		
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
		// At most one click is acted on per update; a later click in the same frame replaces an
		// earlier one.
		if (!pendingAction.equals(""))
		{
			if (pendingAction.equals("diamonds"))
			{
				showUpgrades();
			}
			else if (pendingAction.equals("coins"))
			{
				showRebuyWarning();
			}
			
			// Cleared even for unmatched names so nothing repeats.
			pendingAction = "";
		}
	}
	
	
	@Override
	public void show() {
		super.show();
		
	}
	
	@Override
	public void resume() {
		super.resume();
		// Lets the Android back button reach keyDown.
		Gdx.input.setCatchBackKey( true );
		game.getPlatformServices().setMenuMode(true);
		game.getPlatformServices().setGameMode(false);
		Gdx.input.setInputProcessor(this);
		game.getPlatformServices().trackScreen(this.getClass());
	}

	@Override
	public void dispose() 
	{
		this.stage.dispose();
	}
	
	
	private void showUpgrades()
	{
		game.createTransition(game.getScreenByName("Upgrades"))
			.width(ScreenSize.getVirtualWidth())
			.height(ScreenSize.getVirtualHeight())
			.leaveTime(500)
			.enterTime(500)
			.disposeCurrent()
			.restartScreen()
			.start();
	}
	
	private void showRebuyWarning()
	{
		// The warning is shown before the coin shop opens.
		game.getPlatformServices().showMessage("Please make sure you don't re-buy an upgrade that you've already bought.", true);
		game.getPlatformServices().openCoinShop();
	}

	/**
	 * Reached only from the back keys in keyDown.
	 */
	private void showModeSelect()
	{
		game.createTransition(game.getScreenByName("ModeSelect"))
		.width(ScreenSize.getVirtualWidth())
		.height(ScreenSize.getVirtualHeight())
		.leaveTime(500)
		.enterTime(500)
		.disposeCurrent()
		.restartScreen()
		.start();
	}
	
	/** Called when a key was pressed
	 * 
	 * @param keycode one of the constants in {@link Keys}
	 * @return whether the input was processed */
	@Override
	public boolean keyDown(int keycode) {
		// Back, backspace and escape act only if the stage did not handle the key.
		boolean handled = stage.keyDown(keycode);
		
		if (!handled)
		{
			// Back, backspace or escape returns to the mode selection
			if(keycode == Keys.BACK || keycode == Keys.DEL || keycode == Keys.ESCAPE)
			{
				showModeSelect();
				handled = true;
			}
		}
		
		return handled;
	}

	/** Called when a key was released
	 * 
	 * @param keycode one of the constants in {@link Keys}
	 * @return whether the input was processed */
	@Override
	public boolean keyUp(int keycode) {
		return stage.keyUp(keycode);
	}

	/** Called when a key was typed
	 * 
	 * @param character The character
	 * @return whether the input was processed */
	@Override
	public boolean keyTyped(char character) {
		return stage.keyTyped(character);
	}

	/** Called when the screen was touched or a mouse button was pressed.
	 * @param screenX The x coordinate
	 * @param screenY The y coordinate
	 * @param pointer the pointer for the event.
	 * @param button the button
	 * @return whether the input was processed */
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return stage.touchDown(screenX, screenY, pointer, button);
	}

	/** Called when a finger was lifted or a mouse button was released.
	 * @param pointer the pointer for the event.
	 * @param button the button
	 * @return whether the input was processed */
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return stage.touchUp(screenX, screenY, pointer, button);
	}

	/** Called when a finger or the mouse was dragged.
	 * @param pointer the pointer for the event.
	 * @return whether the input was processed */
	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return stage.touchDragged(screenX, screenY, pointer);
	}

	/** Called when the mouse was moved without any buttons being pressed.
	 * @return whether the input was processed */
	@Override
	public boolean touchMoved(int screenX, int screenY) {
		return stage.mouseMoved(screenX, screenY);
	}

	/** Called when the mouse wheel was scrolled.
	 * @param amount the scroll amount
	 * @return whether the input was processed. */
	@Override
	public boolean scrolled(int amount) {
		return stage.scrolled(0, amount);
	}

	
}
