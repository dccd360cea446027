/*
 * Builds a scene2d menu where the player buys three one-time upgrades with the profile's point
 * balance, priced 200, 200 and 400. Clicks reach UpgradesClickListener, which only writes the
 * clicked actor's name into pendingAction; update() acts on it after stage.act and then clears it.
 * A buy click checks ownership and balance, then opens a yes/no prompt and remembers the choice in
 * selectedUpgrade; yes sets the purchase flag, deducts the price, saves and redraws the buttons
 * through refreshButtons(). init() must run before update, render or any input, since it creates
 * the stage and every widget they use.
 */
package com.bralerix.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.gemserk.animation4j.transitions.sync.Synchronizers;
import com.gemserk.commons.gdx.GameStateImpl;
import com.gemserk.commons.gdx.Screen;
import com.bralerix.game.MainGame;
import com.bralerix.game.ScreenSize;
import com.bralerix.game.data.GameSettings;
import com.bralerix.game.data.PlayerProfile;
import com.bralerix.game.resources.ResourceCache;
import com.bralerix.ui.UiFactory;

public class UpgradesScreen extends GameStateImpl implements InputProcessor {
	
	/**
	 * Codes held in selectedUpgrade while the yes/no prompt is open; -1 means no choice, as set by
	 * hidePrompt().
	 */
	private static final int HEART_UPGRADE = 1;
	private static final int RECHARGE_UPGRADE = 2;
	private static final int TRIPLE_KNIFE_UPGRADE = 3;
	
	final MainGame game;
	private ResourceCache<String> resources;
	private GL20 gl;
	private Stage stage;
	private ClickListener clickListener;
	/**
	 * Name of the last clicked actor, written by UpgradesClickListener; the empty string means
	 * there is nothing to handle.
	 */
	String pendingAction = "";
	
	private Label promptLabel;
	private ImageButton yesButton;
	private ImageButton noButton;
	/**
	 * Which upgrade a yes click would buy; hidePrompt() resets it to -1, so a yes with no valid
	 * buy click before it changes nothing.
	 */
	private int selectedUpgrade = -1;
	/**
	 * Both are taken from game.getProfile() in init(): upgrades holds the purchase flags and does
	 * the saving, wallet is its player profile holding the point balance.
	 */
	private GameSettings upgrades;
	private PlayerProfile wallet;
	private TextButton heartButton;
	private TextButton rechargeButton;
	private TextButton tripleKnifeButton;
	/**
	 * refreshButtons() swaps the buy buttons between these two; the gray style marks both bought
	 * and unaffordable upgrades.
	 */
	private TextButtonStyle affordableStyle;
	private TextButtonStyle unaffordableStyle;
	private Label diamondLabel;
	
	public UpgradesScreen(MainGame game, ResourceCache<String> resources) 
	{
		this.game = game;
		this.resources = resources;
		this.gl = Gdx.graphics.getGL20();
	}

	@Override
	public void init() {
		game.checkUnlocks();
		clickListener = new UpgradesClickListener(this);
		stage = UiFactory.createTitleStage(resources);
		Table table = UiFactory.createSideTable();
		stage.addActor(table);
		affordableStyle = UiFactory.createTextButtonStyle(resources);
		unaffordableStyle = UiFactory.createGrayTextButtonStyle(resources);
		
		LabelStyle titleStyle = UiFactory.createTitleLabelStyle(resources);
		
		// Read once per init and reused by refreshButtons() and update().
		upgrades = game.getProfile();
		wallet = upgrades.getPlayerProfile();
		
		// Left empty here; refreshButtons() at the end of init writes the balance into it.
		diamondLabel = new Label("", titleStyle);
		// Four separate Image actors are built from the same coin region because a scene2d actor
		// can sit in only one table cell: one beside the balance, three beside the prices.
		Image diamondIcon = new Image((TextureRegion) resources.getResourceValue("coin-icon"));
		Image heartPriceIcon = new Image((TextureRegion) resources.getResourceValue("coin-icon"));
		Image rechargePriceIcon = new Image((TextureRegion) resources.getResourceValue("coin-icon"));
		Image tripleKnifePriceIcon = new Image((TextureRegion) resources.getResourceValue("coin-icon"));
		
		Image heartUpgrade = new Image((TextureRegion) resources.getResourceValue("heart-upgrade-icon"));
		// The price text is fixed; keep it in step with the 200, 200 and 400 thresholds in
		// refreshButtons() and update().
		Label heartLabel = new Label(Integer.toString(200), titleStyle);
		Image rechargeUpgrade = new Image((TextureRegion) resources.getResourceValue("knife-recharge-upgrade-icon"));
		Label rechargeLabel = new Label(Integer.toString(200), titleStyle);
		Image tripleKnifeUpgrade = new Image((TextureRegion) resources.getResourceValue("triple-knife-upgrade-icon"));
		Label tripleKnifeLabel = new Label(Integer.toString(400), titleStyle);
		
		// Each button's name is what the listener copies into pendingAction, so it must equal the
		// string compared in update().
		heartButton = new TextButton("Buy", affordableStyle);
		heartButton.setName("buyHeartUpgradeButton");
		ClickListener.add(heartButton, clickListener);
		rechargeButton = new TextButton("Buy", affordableStyle);
		rechargeButton.setName("buyKnifeRechargeUpgradeButton");
		ClickListener.add(rechargeButton, clickListener);
		tripleKnifeButton = new TextButton("Buy", affordableStyle);
		tripleKnifeButton.setName("buyTripleKnifeUpgradeButton");
		ClickListener.add(tripleKnifeButton, clickListener);
		
		promptLabel = new Label("", titleStyle);
		ImageButtonStyle imageButtonYesStyle = UiFactory.createImageButtonStyle(resources.getResourceValue("checked"));
        yesButton = new ImageButton(imageButtonYesStyle);
        yesButton.setName("yes");
        ClickListener.add(yesButton, clickListener);
        ImageButtonStyle imageButtonNoStyle = UiFactory.createImageButtonStyle(resources.getResourceValue("unchecked"));
        noButton = new ImageButton(imageButtonNoStyle);
        noButton.setName("no");
        ClickListener.add(noButton, clickListener);
        
        // Hide the prompt before layout so the screen opens without it; this also sets
        // selectedUpgrade to -1.
        hidePrompt();
		
		// These keys must match the bracketed names in the layout string below for the widgets to
		// be placed.
		table.register("diamondIcon", diamondIcon);
		table.register("diamondLabel", diamondLabel);
		table.register("di2", heartPriceIcon);
		table.register("di3", rechargePriceIcon);
		table.register("di4", tripleKnifePriceIcon);
		table.register("hui", heartUpgrade);
		table.register("hul", heartLabel);
		table.register("krui", rechargeUpgrade);
		table.register("krul", rechargeLabel);
		table.register("tkui", tripleKnifeUpgrade);
		table.register("tkul", tripleKnifeLabel);
		table.register("bhub", heartButton);
		table.register("bkrub", rechargeButton);
		table.register("btkub", tripleKnifeButton);
		table.register("prompt", promptLabel);
		table.register("yes", yesButton);
		table.register("no", noButton);
		
		// Three stacked rows: the balance, then a nested table with one line per upgrade (icon,
		// coin, price, then a right-aligned buy button pushed out by expand:x), then the prompt
		// with yes and no, kept at the bottom by expand:y.
		table.parse("debug align:left,top "
					+"{ "
						+"debug [diamondIcon] pad:0,0,0,10 [diamondLabel] "
					+"} align:left pad:0,0,20,0 --- "
					
					+"{ "
						+"debug align:left,top "
						+"* align:left [hui]  pad:0,0,0,80 [di2] pad:0,0,0,10 [hul]  "
						+"align:top [bhub]  align:top,right pad:0,0,0,20 expand:x ---"
						+"[krui] pad:0,0,0,80 [di3] pad:0,0,0,10 [krul] "
						+"align:top [bkrub] align:top,right pad:0,0,0,20 expand:x ---"
						+"[tkui] pad:0,0,0,80 [di4] pad:0,0,0,10 [tkul] "
						+"align:top [btkub] align:top,right pad:0,0,0,20 expand:x "
					+"} expand:x fill:x --- "
					
					+"{ "
						+"debug [prompt] align:left pad:0,0,0,10 expand:x [yes] [no] "
					+"} align:right,bottom expand:y fill:x pad:0,0,20,0 ");
		// Fill in the balance and button states now that every widget exists.
		refreshButtons();
	}
	
	/**
	 * For each upgrade, a bought one shows Bought in the gray style, otherwise the button is gray
	 * when points are below the price and normal otherwise. Example: 300 points with nothing
	 * bought leaves heart and recharge normal and triple knife gray. Only the look changes; clicks
	 * on gray buttons still reach update(), which repeats the checks.
	 */
	private void refreshButtons()
	{
		diamondLabel.setText(Integer.toString(wallet.getPoints()));
		if (upgrades.isHealthUpgradePurchased())
		{
			heartButton.setText("Bought");
			heartButton.setStyle(unaffordableStyle);
		}
		else if (wallet.getPoints() < 200)
		{
			heartButton.setStyle(unaffordableStyle);
		}
		else
		{
			heartButton.setStyle(affordableStyle);
		}
		
		if (upgrades.isKnifeRechargeUpgradePurchased())
		{
			rechargeButton.setText("Bought");
			rechargeButton.setStyle(unaffordableStyle);
		}
		else if (wallet.getPoints() < 200)
		{
			rechargeButton.setStyle(unaffordableStyle);
		}
		else
		{
			rechargeButton.setStyle(affordableStyle);
		}
		
		if (upgrades.isTripleKnifeUpgradePurchased())
		{
			tripleKnifeButton.setText("Bought");
			tripleKnifeButton.setStyle(unaffordableStyle);
		}
		else if (wallet.getPoints() < 400)
		{
			tripleKnifeButton.setStyle(unaffordableStyle);
		}
		else
		{
			tripleKnifeButton.setStyle(affordableStyle);
		}
	}

	@Override
	public void render() 
	{
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.draw();
	}

	@Override
	public void update() 
	{
		// Advance animation4j synchronizers and stage actions by the frame delta before handling
		// the pending click.
		Synchronizers.synchronize(getDelta());
		stage.act(getDelta());
		if (!pendingAction.equals(""))
		{
			if (pendingAction.equals("buyHeartUpgradeButton"))
			{
				// Every buy click first closes any open prompt and drops its choice; the checks
				// below decide whether a new prompt opens.
				hidePrompt();
				// Ownership is checked before balance, so a bought upgrade reports as bought even
				// when the player is short of points.
				if (upgrades.isHealthUpgradePurchased())
				{
					game.getPlatformServices().showMessage("You've already bought the health upgrade.", false);
				}
				else if (wallet.getPoints() < 200)
				{
					game.getPlatformServices().showMessage("Not enough diamonds to buy health upgrade.", false);
				}
				else
				{
					// Remember the choice so the later yes click knows which upgrade to apply.
					selectedUpgrade = HEART_UPGRADE;
					showPrompt("Buy health?");
				}
			}
			else if (pendingAction.equals("buyKnifeRechargeUpgradeButton"))
			{
				hidePrompt();
				if (upgrades.isKnifeRechargeUpgradePurchased())
				{
					game.getPlatformServices().showMessage("You've already bought the recharge time upgrade.", false);
				}
				else if (wallet.getPoints() < 200)
				{
					game.getPlatformServices().showMessage("Not enough diamonds to buy recharge time upgrade.", false);
				}
				else
				{
					selectedUpgrade = RECHARGE_UPGRADE;
					showPrompt("Buy recharge time?");
				}
			}
			else if (pendingAction.equals("buyTripleKnifeUpgradeButton"))
			{
				hidePrompt();
				if (upgrades.isTripleKnifeUpgradePurchased())
				{
					game.getPlatformServices().showMessage("You've already bought the triple knife upgrade.", false);
				}
				else if (wallet.getPoints() < 400)
				{
					game.getPlatformServices().showMessage("Not enough diamonds to buy triple knife upgrade.", false);
				}
				else
				{
					selectedUpgrade = TRIPLE_KNIFE_UPGRADE;
					showPrompt("Buy triple knife?");
				}
			}
			else if (pendingAction.equals("yes"))
			{
				// Dispatch on the remembered choice; with -1 no branch runs, and only the refresh
				// and hide below happen. The balance is not checked again here; this relies on the
				// check made when the buy click opened the prompt.
				if (selectedUpgrade == HEART_UPGRADE)
				{
					// Flag and price deduction both happen before the save, so one save covers
					// both changes.
					upgrades.setHealthUpgradePurchased(true);
					wallet.spend(200);
					upgrades.saveProfile(wallet);
					game.getPlatformServices().trackEvent("upgrade-heart", null);
				}
				else if (selectedUpgrade == RECHARGE_UPGRADE)
				{
					upgrades.setKnifeRechargeUpgradePurchased(true);
					wallet.spend(200);
					upgrades.saveProfile(wallet);
					game.getPlatformServices().trackEvent("upgrade-recharge", null);
				}
				else if (selectedUpgrade == TRIPLE_KNIFE_UPGRADE)
				{
					upgrades.setTripleKnifeUpgradePurchased(true);
					wallet.spend(400);
					upgrades.saveProfile(wallet);
					game.getPlatformServices().trackEvent("upgrade-triple", null);
				}
				// Redraw balance and buttons from the new state, then close the prompt, which also
				// resets selectedUpgrade.
				refreshButtons();
				hidePrompt();
			}
			else if (pendingAction.equals("no"))
			{
				hidePrompt();
			}
			
			// Cleared after dispatch so each click is handled once; an unknown name is dropped the
			// same way.
			pendingAction = "";
		}
	}
	
	/**
	 * Shows the given text with the yes and no buttons; the caller sets selectedUpgrade first.
	 */
	private void showPrompt(String prompt)
	{
		promptLabel.setText(prompt);
		promptLabel.setVisible(true);
		yesButton.setVisible(true);
		noButton.setVisible(true);
	}
	
	private void hidePrompt()
	{
		// Clearing the choice here means a hidden prompt never keeps a purchase pending.
		selectedUpgrade = -1;
		promptLabel.setVisible(false);
		yesButton.setVisible(false);
		noButton.setVisible(false);
	}
	
	@Override
	public void show() 
	{
		super.show();
	}
	
	@Override
	public void resume() 
	{
		// On each resume, catch the back key and make this screen the input processor, so keys and
		// touches reach keyDown and the stage; the platform services are put in menu mode and told
		// which screen is shown.
		super.resume();
		Gdx.input.setCatchBackKey( true );
		game.getPlatformServices().setMenuMode(true);
		game.getPlatformServices().setGameMode(false);
		Gdx.input.setInputProcessor(this);
		game.getPlatformServices().trackScreen(this.getClass());
	}

	@Override
	public void dispose() 
	{
		// Releases the stage built in init(); init() must run again before this screen is used.
		this.stage.dispose();
	}
	
	/**
	 * The back target depends on the store name: nook goes to ModeSelect, any other to
	 * UpgradeTypeSelect; either way the transition uses the virtual screen size, leave and enter
	 * times of 500, and disposes this screen.
	 */
	private void goBack()
	{
		Screen target = null;
		if (game.getPlatformServices().getStore().getName().equals("nook"))
		{
			target = game.getScreenByName("ModeSelect");
		}
		else
		{
			target = game.getScreenByName("UpgradeTypeSelect");
		}
		game.createTransition(target)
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
		// The stage sees the key first; only an unhandled back, backspace or escape leads back.
		boolean handled = stage.keyDown(keycode);
		
		if (!handled)
		{
			// Back, backspace or escape returns to the previous screen
			if(keycode == Keys.BACK || keycode == Keys.DEL || keycode == Keys.ESCAPE)
			{
				goBack();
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
		// Touch and mouse events go straight to the stage, which routes them to the buttons and so
		// to the click listener.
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
		// touchMoved is forwarded as the stage's mouseMoved.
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
