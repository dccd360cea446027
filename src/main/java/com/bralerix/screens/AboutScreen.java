package com.bralerix.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.gemserk.animation4j.transitions.sync.Synchronizers;
import com.gemserk.commons.gdx.GameStateImpl;
import com.bralerix.game.MainGame;
import com.bralerix.game.ScreenSize;
import com.bralerix.game.resources.ResourceCache;
import com.bralerix.ui.MenuButton;
import com.bralerix.ui.UiFactory;

/**
 * Screen with Credits and Privacy buttons plus social, store and email icons. Clicks only record
 * the actor name in pendingAction, and update acts on it.
 */
public class AboutScreen extends GameStateImpl implements InputProcessor {
	
	
	final MainGame game;
	private ResourceCache<String> resources;
	private GL20 gl;
	private Stage stage;
	private ClickListener clickListener;
	/**
	 * Empty means nothing is pending. It must never be null, because update calls equals on it
	 * every frame.
	 */
	String pendingAction = "";
	
	public AboutScreen(MainGame game, ResourceCache<String> resources) 
	{
		this.game = game;
		this.resources = resources;
		this.gl = Gdx.graphics.getGL20();
	}

	@Override
	public void init() {
		// Created before the buttons because every button below is given this one listener.
		clickListener = new AboutClickListener(this);
		stage = UiFactory.createTitleStage(resources);
		Table table = UiFactory.createSideTable();
		stage.addActor(table);
		TextButtonStyle buttonStyle = UiFactory.createTextButtonStyle(resources);
		LabelStyle titleStyle = UiFactory.createTitleLabelStyle(resources);
		
		MenuButton credButton = new MenuButton("Credits", buttonStyle, "credits", resources);
		credButton.setClickListener(clickListener);
		MenuButton privButton = new MenuButton("Privacy", buttonStyle, "privacy", resources);
		privButton.setClickListener(clickListener);
		
		// Registered for layout only; no listener is set, so it never produces an action.
		Label connectLabel = new Label("Connect:", titleStyle);
		connectLabel.setName("connect");
		
        ImageButtonStyle imageButtonFacebookStyle = UiFactory.createImageButtonStyle(resources.getResourceValue("facebook"));
        ImageButton imageButtonFacebook = new ImageButton(imageButtonFacebookStyle);
        imageButtonFacebook.setName("facebook");
        ClickListener.add(imageButtonFacebook, clickListener);
        
		ImageButtonStyle imageButtonTwitterStyle = UiFactory.createImageButtonStyle(resources.getResourceValue("twitter"));
        ImageButton imageButtonTwitter = new ImageButton(imageButtonTwitterStyle);
        imageButtonTwitter.setName("twitter");
        ClickListener.add(imageButtonTwitter, clickListener);
        
        ImageButtonStyle imageButtonFeedStyle = UiFactory.createImageButtonStyle(resources.getResourceValue("feed"));
        ImageButton imageButtonFeed = new ImageButton(imageButtonFeedStyle);
        imageButtonFeed.setName("feed");
        ClickListener.add(imageButtonFeed, clickListener);
        
        // The store icon depends on which store the build targets
        String storeIcon = "market";
        // Any store name other than amazon or nook keeps the default market icon.
        String store = game.getPlatformServices().getStore().getName();
        if (store.equals("amazon"))
        	storeIcon = "amazon";
        else if (store.equals("nook"))
        	storeIcon = "nook";
        
        ImageButtonStyle imageButtonMarketStyle = UiFactory.createImageButtonStyle(resources.getResourceValue(storeIcon));
        // The actor name stays "market" whatever icon is shown, so update sends every store to
        // openMarket.
        ImageButton imageButtonMarket = new ImageButton(imageButtonMarketStyle);
        imageButtonMarket.setName("market");
        ClickListener.add(imageButtonMarket, clickListener);
        
        ImageButtonStyle imageButtonEmailStyle = UiFactory.createImageButtonStyle(resources.getResourceValue("email"));
        ImageButton imageButtonEmail = new ImageButton(imageButtonEmailStyle);
        imageButtonEmail.setName("email");
        ClickListener.add(imageButtonEmail, clickListener);
		
		// Each key must match a bracketed name in the parse string below, or that actor is left
		// out of the layout.
		table.register("credits", credButton);
		table.register("privacy", privButton);
		table.register("connect", connectLabel);
		table.register("facebook", imageButtonFacebook);
		table.register("twitter", imageButtonTwitter);
		table.register("feed", imageButtonFeed);
		table.register("market", imageButtonMarket);
		table.register("email", imageButtonEmail);
		
		// Top block stacks credits, privacy and connect. The bottom block puts the three social
		// icons in a row, then market and email in a nested row spanning those three columns.
		table.parse("align:left,top "
				+ "* align:left,top "
				+ "{ "
					+ "align:left,top "
					+ "* align:left,top pad:10 "
					+ "[credits] "
					+ "---"
					+ "[privacy] "
					+ "---"
					+ "[connect] "
				+ "} "
				+ "--- "
				+ "{ "
					+ "align:left,bottom "
					+ "* align:left,bottom pad:10 "
					+ "[facebook] "
					+ "[twitter] "
					+ "[feed] "
					+ "--- "
					+ "{ "
						+ "* align:bottom,center pad:10 expand:x "
						+ "[market] "
						+ "[email] "
					+ "} colspan:3 expand:x pad:0 align:center "
				+ "} ");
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
		// Only one click is handled per update. A second click before the next update overwrites
		// the first.
		if (!pendingAction.equals(""))
		{
			if (pendingAction.equals("credits"))
			{
				showCredits();
			}
			else if (pendingAction.equals("privacy"))
			{
				game.getPlatformServices().openPrivacyPolicy();
			}
			else if (pendingAction.equals("facebook"))
			{
				game.getPlatformServices().openFacebook();
			}
			else if (pendingAction.equals("twitter"))
			{
				game.getPlatformServices().openTwitter();
			}
			else if (pendingAction.equals("feed"))
			{
				game.getPlatformServices().openFeed();
			}
			else if (pendingAction.equals("market"))
			{
				game.getPlatformServices().openMarket();
			}
			else if (pendingAction.equals("email"))
			{
				game.getPlatformServices().sendEmail();
			}
			
			// Cleared even when no branch matched, so an unknown name is dropped rather than
			// retried each frame.
			pendingAction = "";
		}
	}
	
	
	@Override
	public void show() 
	{
		super.show();
	}
	
	@Override
	public void resume() 
	{
		super.resume();
		// Catching the back key routes Android's back button to keyDown instead of leaving the
		// app.
		Gdx.input.setCatchBackKey( true );
		game.getPlatformServices().setMenuMode(true);
		game.getPlatformServices().setGameMode(false);
		// Reset on every resume, since other screens install themselves as the input processor
		// too.
		Gdx.input.setInputProcessor(this);
		game.getPlatformServices().trackScreen(this.getClass());
		// No extra data is sent with the about event.
		game.getPlatformServices().trackEvent("about", null);
	}

	@Override
	public void dispose() 
	{
		this.stage.dispose();
	}
	
	private void showCredits()
	{
		// Both halves of the transition take 500 ms and cover the full virtual screen size.
		game.createTransition(game.getScreenByName("Credits"))
		.width(ScreenSize.getVirtualWidth())
		.height(ScreenSize.getVirtualHeight())
		.leaveTime(500)
		.enterTime(500)
		.disposeCurrent()
		.restartScreen()
		.start();
	}
	
	private void showMainMenu()
	{
		game.createTransition(game.getScreenByName("MainMenu"))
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
		// The stage gets the key first; back keys navigate only when no actor consumed them.
		boolean handled = stage.keyDown(keycode);
		
		if (!handled)
		{
			// Back, backspace or escape returns to the main menu
			if(keycode == Keys.BACK || keycode == Keys.DEL || keycode == Keys.ESCAPE)
			{
				showMainMenu();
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
