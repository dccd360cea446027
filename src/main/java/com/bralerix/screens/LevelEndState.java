/*
 * Results screen shown after a level ends. init reads the LevelEndData parameter, reports it as an
 * analytics event, and records the level in the player profile when it was finished with at least
 * half its diamonds. It then builds the HUD stage with level, diamond, enemy and score rows plus
 * replay, unlock and next buttons, and may open first on a separate ad overlay stage with its own
 * next button. Clicks become names in pendingAction that update dispatches once per frame, while
 * refreshButtons recomputes whether the next level is open and whether a level unlocker can be
 * used, and restyles the buttons to match.
 */
package com.bralerix.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.gemserk.animation4j.transitions.sync.Synchronizers;
import com.gemserk.commons.gdx.GameStateImpl;
import com.bralerix.audio.AudioPlayer;
import com.bralerix.game.MainGame;
import com.bralerix.game.ScreenSize;
import com.bralerix.game.data.GameSettings;
import com.bralerix.game.data.LevelRecord;
import com.bralerix.game.data.PlayerProfile;
import com.bralerix.game.resources.ResourceCache;
import com.bralerix.platform.MersenneRandom;
import com.bralerix.ui.UiFactory;

import java.util.HashMap;
import java.util.Map;

public class LevelEndState extends GameStateImpl implements InputProcessor {
	
	
	final MainGame game;
	private ResourceCache<String> resources;
	private Stage stage;
	private GL20 gl;
	private ClickListener clickListener;
	/**
	 * Name of the last clicked button, written by the click listener and cleared by update after
	 * one dispatch; empty means no action.
	 */
	String pendingAction = "";
	private LevelEndData levelEnd;
	private Table hudTable;
	private Stage overlayStage;
	/**
	 * While true, activeStage returns the overlay stage, so drawing and all input go there and the
	 * HUD cannot be reached.
	 */
	private boolean showingOverlay;
	private Image blackRectangle;
	private long overlayStartTime;
	/**
	 * Set false by showOverlay; update makes the overlay's root visible once the clock passes
	 * overlayStartTime and then sets this true.
	 */
	private boolean overlayRevealed;
	private PlayerProfile progress;
	private MersenneRandom adRandom = new MersenneRandom();
	private Table promptTable;
	private boolean promptShowing;
	private ImageButtonStyle nextEnabledStyle;
	private ImageButtonStyle nextDisabledStyle;
	private ImageButtonStyle unlockEnabledStyle;
	private ImageButtonStyle unlockDisabledStyle;
	private ImageButton nextButton;
	private ImageButton unlockButton;
	/**
	 * Both flags are derived in refreshButtons and read by update's button handling, so they must
	 * be refreshed after anything that changes the max level, purchases or unlocker count.
	 */
	private boolean nextUnlocked;
	private Label promptLabel;
	private boolean canUnlock;
	
	public LevelEndState (MainGame game, ResourceCache<String> resources) {
		this.game = game;
		this.resources = resources;
		this.gl = Gdx.graphics.getGL20();
	}

	public void init () {
		clickListener = new LevelEndClickListener(this);
		// Nothing can be shown without this parameter, so init stops with a runtime exception.
		levelEnd = getParameters().get("levelEndData", null);
		if (levelEnd==null) {
			throw new GdxRuntimeException("Could not get level end data");
		}
	
		reportLevelEnd();
		
		GameSettings settings = game.getProfile();
		// progress must be set before the HUD is built, since the diamond row shows its point
		// total.
		progress = settings.getPlayerProfile();
			
		if (levelEnd.result==LevelResult.Finished) {
			
			// the level only counts when at least half of its diamonds were collected
			if (levelEnd.coinsCollected*2>=levelEnd.coinsTotal) {
				// With 5 of 10 diamonds, 10>=10 and the level is recorded; with 4 of 10, 8<10 and
				// it is not. The profile is saved only after achievements and the score are
				// submitted.
				int level = levelEnd.level;
				int score = levelEnd.score;
				int coins = levelEnd.coinsCollected;
				int total = levelEnd.maxScore;
				LevelRecord record = new LevelRecord(score, coins, total);
				progress.recordLevel(level, record);
				progress.reportAchievements(game.getPlatformServices());
				game.getPlatformServices().submitScore(progress.getScore());
				settings.saveProfile(progress);
			}
		}
			
		showUpgradeHint(settings);
		
		// The end-of-content message appears once; the profile flag suppresses it on later
		// finishes of level 40 or above.
		if (levelEnd.level>=40) {
			if (levelEnd.result==LevelResult.Finished) {
				if (!game.getProfile().isLastLevelPrompted()) {
					game.getPlatformServices().showMessage("Congrats! You've finished the first 40 levels of Neil Rajah. We'll be releasing more levels soon, so keep an eye out for updates.", true);
					game.getProfile().setLastLevelPrompted(true);
				}
			}
		}
		
		// Order matters: buildAdOverlay reads the HUD stage and table, and refreshButtons restyles
		// buttons and the prompt label that createStage builds.
		createStage();
		
		buildAdOverlay();
		
		refreshButtons();
		
		// When the platform is supported and adRandom's float is below 0.4, the screen opens on
		// the ad overlay; otherwise ads are simply enabled.
		if (game.isPlatformSupported() && adRandom.nextFloat()<0.4f) {
			showOverlay();
		} else {
			game.getPlatformServices().setAdsEnabled(true);
		}
		
	}

	private void showUpgradeHint(GameSettings settings) {
		// Shown at most once, since after the flag is set later calls return at once; the hint
		// needs at least 200 points.
		if (settings.isUpgradeUnlockedPrompted())
			return;
		
		if (progress.getPoints() >= 200) {
			game.getPlatformServices().showMessage("You've collected enough diamonds to unlock your first upgrade! Check the 'Upgrades' menu to buy upgrades", true);
			settings.setUpgradeUnlockedPrompted(true);
		}
	}

	private void createStage() {
		stage = UiFactory.createTitleStage(resources);
		buildHud();
		// Full-screen dark image added after the HUD and before the prompt, hidden until
		// showPrompt makes it visible behind the prompt.
		blackRectangle = new Image(resources.<AtlasRegion>getResourceValue("black-rectangle"));
		blackRectangle.setWidth(ScreenSize.getVirtualWidth());
		blackRectangle.setHeight(ScreenSize.getVirtualHeight());
		blackRectangle.setVisible(false);
		stage.addActor(blackRectangle);
		
		buildPrompt();
	}
	
	private void buildHud() {
		
		hudTable = UiFactory.createSideTable();
		stage.addActor(hudTable);
		
		LabelStyle baseFontLabelStyle = UiFactory.createTitleLabelStyle(resources);
		
		Label levelLabel = new Label("Level:", baseFontLabelStyle);
		levelLabel.setName("levelLabel");
		Label levelVal = new Label(Integer.toString(levelEnd.level), baseFontLabelStyle);
		levelVal.setName("level");

		Label scoreLabel = new Label("Score:", baseFontLabelStyle);
		scoreLabel.setName("scoreLabel");
		Label scoreVal = new Label("", baseFontLabelStyle);
		scoreVal.setName("score");
		
		if (levelEnd.result==LevelResult.Finished) {
			// The score row reads "Not enough diamonds" under the same half rule init uses to
			// record a level and shows the score pair otherwise; a death shows "You died".
			if (levelEnd.coinsCollected*2<levelEnd.coinsTotal) {
				scoreVal.setText("Not enough diamonds");
			} else {
				scoreVal.setText(levelEnd.score + " / " + levelEnd.maxScore);
			}
		} else if (levelEnd.result==LevelResult.Died) {
			scoreVal.setText("You died");
		}
		
		// Shows collected / total for this level and, in parentheses, the profile's total points,
		// e.g. "7 / 12 (340)".
		Label coinVal = new Label(levelEnd.coinsCollected + " / " + levelEnd.coinsTotal + " (" + progress.getPoints() + ")", baseFontLabelStyle);
		coinVal.setName("coins");
		Image coinIcon = new Image(resources.<TextureRegion>getResourceValue("coin-icon"));
		
		Label enemies1Val = new Label(levelEnd.enemies1Killed + " / " + levelEnd.enemies1Total, baseFontLabelStyle);
		enemies1Val.setName("enemies1");
		// Outside world 1 the enemy icons stay empty images.
		Image enemies1Icon = new Image();
		if (levelEnd.world==1) {
			enemies1Icon = new Image(resources.<TextureRegion>getResourceValue("SnowEnemy1Icon"));
		}

		Label enemies2Val = new Label(levelEnd.enemies2Killed + " / " + levelEnd.enemies2Total, baseFontLabelStyle);
		enemies2Val.setName("enemies2");
		Image enemies2Icon = new Image();
		if (levelEnd.world==1) {
			enemies2Icon = new Image(resources.<TextureRegion>getResourceValue("SnowEnemy2Icon"));
		}
		
		nextEnabledStyle = UiFactory.createImageButtonStyle(resources.<TextureRegion>getResourceValue("button-next"));
		nextDisabledStyle = UiFactory.createImageButtonStyle(resources.<TextureRegion>getResourceValue("button-next-disallowed"));
		nextButton = new ImageButton(nextEnabledStyle);
		nextButton.setName("next");
		ClickListener.add(nextButton, clickListener);
		
		ImageButtonStyle replayButtonStyle = UiFactory.createImageButtonStyle(resources.<TextureRegion>getResourceValue("button-replay"));
		ImageButton replayButton = new ImageButton(replayButtonStyle);
		replayButton.setName("replay");
		ClickListener.add(replayButton, clickListener);

		unlockEnabledStyle = UiFactory.createImageButtonStyle(resources.<TextureRegion>getResourceValue("button-unlock"));
		unlockDisabledStyle = UiFactory.createImageButtonStyle(resources.<TextureRegion>getResourceValue("button-unlock-disallowed"));
		unlockButton = new ImageButton(unlockEnabledStyle);
		unlockButton.setName("unlock");
		ClickListener.add(unlockButton, clickListener);
		
		hudTable.register("levelLabel", levelLabel);
		hudTable.register("level", levelVal);
		hudTable.register("scoreLabel", scoreLabel);
		hudTable.register("score", scoreVal);
		hudTable.register("coinsLabel", coinVal);
		hudTable.register("coinsImage", coinIcon);
		hudTable.register("enemies1Label", enemies1Val);
		hudTable.register("enemies1Image", enemies1Icon);
		hudTable.register("enemies2Label", enemies2Val);
		hudTable.register("enemies2Image", enemies2Icon);
		hudTable.register("next", nextButton);
		hudTable.register("replay", replayButton);
		hudTable.register("unlock", unlockButton);
		
		// The layout is assembled piece by piece: enemy rows appear only when their totals are
		// nonzero, and the bottom-right button row holds replay, then unlock unless the store name
		// matches one specific value, then next.
		String layout = "align:left { * align:left pad:0,25,0,25 [levelLabel] align:right [level] --- "
				+ "[coinsImage] align:center [coinsLabel] ";
		
		if (levelEnd.enemies1Total!=0) {
			layout+="--- [enemies1Image] align:center [enemies1Label] ";
		}
		
		if (levelEnd.enemies2Total!=0) {
			layout+="--- [enemies2Image] align:center [enemies2Label] ";
		}
		
		layout += "--- [scoreLabel] align:right,top pad:10,25,10,25 [score] align:left,top expand:y pad:10,25,10,25 } expand fill ";
		layout += "--- { align:bottom,right * expand:y [replay] ";
		if (!game.getPlatformServices().getStore().getName().equals("nook")) {
			layout += "[unlock] ";
		}
		layout += "[next] } fill";
		hudTable.parse(layout);
	}

	private void buildPrompt() {
		promptTable = UiFactory.createFullScreenTable();
		stage.addActor(promptTable);
		
		LabelStyle labelStyle = UiFactory.createLightGrayLabelStyle(resources);
		
		promptLabel = new Label(promptText(), labelStyle);
		promptLabel.setName("prompt");

		ImageButtonStyle yesStyle = UiFactory.createImageButtonStyle(resources.<TextureRegion>getResourceValue("checked"));
		ImageButton yesButton = new ImageButton(yesStyle);
		yesButton.setName("yes");
		ClickListener.add(yesButton, clickListener);

		ImageButtonStyle noStyle = UiFactory.createImageButtonStyle(resources.<TextureRegion>getResourceValue("unchecked"));
		ImageButton noButton = new ImageButton(noStyle);
		noButton.setName("no");
		ClickListener.add(noButton, clickListener);

		promptTable.register("prompt", promptLabel);
		promptTable.register("yes", yesButton);
		promptTable.register("no", noButton);
		
		// Prompt text spans both columns above the no and yes buttons, and the table starts
		// hidden.
		promptTable.parse("[prompt] colspan:2 --- [no] [yes]");
		
		promptTable.setVisible(false);
	}

	private String promptText() {
		// item 273 is the level unlocker
		return "Use level unlocker? (" + game.getPlatformServices().getUnlockCount(273) + " left)";
	}
	
	private void buildAdOverlay() {
		// The overlay stage uses a stretch viewport sized to the HUD stage, and its table copies
		// the HUD table's x, y and width, so this must run after createStage.
		overlayStage = new Stage(new StretchViewport(stage.getWidth(), stage.getHeight()));

		Table adTable = new Table();
		
		adTable.setX(hudTable.getX());
		adTable.setY(hudTable.getY());
		adTable.setWidth(hudTable.getWidth());
		adTable.setX(hudTable.getX());
		
		
		overlayStage.addActor(adTable);
		
		ImageButtonStyle imageButtonStyle = UiFactory.createImageButtonStyle(resources.<TextureRegion>getResourceValue("button-next"));
		ImageButton adNextButton = new ImageButton(imageButtonStyle);
		adNextButton.setName("adNext");
		// The overlay's next button reports "adNext", which update handles by closing the overlay
		// rather than starting a level.
		ClickListener.add(adNextButton, clickListener);
		adTable.register("adNext", adNextButton);
		
		adTable.parse("align:right,bottom [adNext] ");
	}
	
	private void reportLevelEnd() {
		Map<String, String> params = new HashMap<String, String>();
		
		params.put("world", Integer.toString(levelEnd.world));
		params.put("level", Integer.toString(levelEnd.level));
		params.put("score", Integer.toString(levelEnd.score));
		params.put("deathX", Integer.toString(levelEnd.deathX));
		// Diamond share is rounded down to a multiple of ten: 7 of 9 gives 0.777, then 77 percent,
		// then 70. With 0 of 0 the ratio is NaN and the int cast yields 0.
		float coinsRatio = (float)levelEnd.coinsCollected / (float)levelEnd.coinsTotal;
		int percent = (int)(coinsRatio*100);
		percent = (percent/10)*10;
		params.put("coins percentage", Integer.toString(percent));
		
		// Any result other than Died is tracked as a finished level.
		if (levelEnd.result==LevelResult.Died) {
			game.getPlatformServices().trackEvent("level died", params);
		} else {
			game.getPlatformServices().trackEvent("level finished", params);
		}
	}
	
	public void render() {
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		activeStage().draw();
	}
	
	public void update() {
		
		Synchronizers.synchronize(getDelta());
		
		if (!overlayRevealed) {
			if (System.currentTimeMillis() - overlayStartTime > 0) {
				overlayStage.getRoot().setVisible(true);
				overlayRevealed = true;
			}

		}
		
		// Only the active stage acts, so the inactive one is not advanced while the other is
		// shown.
		activeStage().act(getDelta());
		
		if (!pendingAction.equals("")) {
			
			if (pendingAction.equals("next")) {
				
				// refreshButtons never opens next at level 40 or above, so there the message says
				// no more levels exist; below 40 it says the next level is locked.
				if (nextUnlocked) {
					goToNextLevel();
				} else {

					if (levelEnd.level>=40) {
						game.getPlatformServices().showMessage("There are no more levels right now. Check back soon for new levels!", true);
					} else {
						game.getPlatformServices().showMessage("The next level is locked", false);
					}
					
				}

			} else if (pendingAction.equals("adNext")) {
				
				hideOverlay();
				
			} else if (pendingAction.equals("replay")) {
				replayLevel();
			} else if (pendingAction.equals("unlock")) {
				
				// When the unlocker can't be used, the reason is checked in order: already
				// unlocked, no more levels, then no unlockers left, which opens the store.
				if (canUnlock) {
					showPrompt();
				} else {
					
					if (nextUnlocked) {
						game.getPlatformServices().showMessage("The next level is already unlocked.", false);
					} else if (levelEnd.level>=40) {
						game.getPlatformServices().showMessage("There are no more levels right now. Check back soon for new levels!", true);
					} else if (game.getPlatformServices().getUnlockCount(273)<=0) {
						game.getPlatformServices().showUnlockStore();
					}
					
				}
			
			} else if (pendingAction.equals("no")) {
				
				// Yes and no act only while the prompt is up.
				if (promptShowing) {
					hidePrompt();
				}
				
				
			} else if (pendingAction.equals("yes")) {

				if (promptShowing) {
					confirmUnlock();
				}

				
			}
				
			pendingAction = "";
		}
		
	}

	private void confirmUnlock() {
		// One unlocker is consumed and the max level rises by one, capped at 39; e.g. max 4
		// becomes 5 and is saved, so refreshButtons on level 5 then finds 5<=5 and opens next.
		game.getPlatformServices().consumeUnlock(273);
		int maxLevel = progress.getMaxLevel();
		if (maxLevel<39) {
			progress.setMaxLevel(maxLevel+1);
			game.getProfile().saveProfile(progress);
		}
		hidePrompt();
		refreshButtons();
	}

	private void refreshButtons() {

		nextUnlocked = false;
		// Next is open below level 40 when this level is within the profile's max level or the
		// unlock-all upgrade is bought; level 5 with max 4 and no upgrade stays locked.
		if (levelEnd.level<40) {
			
			if (levelEnd.level<=progress.getMaxLevel() || game.getProfile().isUnlockAllLevelsUpgradePurchased()) {
				nextUnlocked = true;
			}
		
		}
			
		canUnlock = false;
		// An unlocker is offered only for a locked next level below 40 when at least one remains.
		if (!nextUnlocked) {
			if (game.getPlatformServices().getUnlockCount(273)>0) {
				if (levelEnd.level<40) {
					canUnlock = true;
				}
			}
		}
		
		if (nextUnlocked) {
			nextButton.setStyle(nextEnabledStyle);
		} else {
			nextButton.setStyle(nextDisabledStyle);
		}
		
		if (canUnlock) {
			unlockButton.setStyle(unlockEnabledStyle);
		} else {
			unlockButton.setStyle(unlockDisabledStyle);
		}
		
		
		// The prompt label is refreshed as well, so its count of remaining unlockers follows
		// purchases and use.
		promptLabel.setText(promptText());
	}
	
	public void show() {
		super.show();
	}

	public void resume() {
		super.resume();
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setInputProcessor(this);
		game.getPlatformServices().trackScreen(getClass());
		if (game.getProfile().isMusicEnabled()) {
			AudioPlayer.playMusic("MainMusic");
		}
		// After checkUnlocks, refreshButtons re-reads the profile and unlocker count, so changes
		// made while the screen was paused show on its buttons.
		game.checkUnlocks();
		refreshButtons();
	}

	public void dispose() {
		
		stage.dispose();
		overlayStage.dispose();
		
		System.gc();
	}
	
	/**
	 * Each transition disposes this screen and runs over the virtual screen size; level select
	 * receives the current world and level.
	 */
	private void goToLevelSelect () {
		game.createTransition(game.getScreenByName("LevelSelect"))
		.parameter("world", levelEnd.world)
		.parameter("level", levelEnd.level)
		.width(ScreenSize.getVirtualWidth())
		.height(ScreenSize.getVirtualHeight())
		.leaveTime(500)
		.enterTime(500)
		.disposeCurrent()
		.restartScreen()
		.start();
	}
	
	/**
	 * The next level is the same world with level plus one, while replay passes the same level.
	 */
	private void goToNextLevel() {
		game.createTransition(game.getScreenByName("Play"))
		.parameter("world", levelEnd.world)
		.parameter("level", levelEnd.level + 1)
		.width(ScreenSize.getVirtualWidth())
		.height(ScreenSize.getVirtualHeight())
		.leaveTime(500)
		.enterTime(500)
		.disposeCurrent()
		.restartScreen()
		.start();
	}

	private void replayLevel() {
		game.createTransition(game.getScreenByName("Play"))
		.parameter("world", levelEnd.world)
		.parameter("level", levelEnd.level)
		.width(ScreenSize.getVirtualWidth())
		.height(ScreenSize.getVirtualHeight())
		.leaveTime(500)
		.enterTime(500)
		.disposeCurrent()
		.restartScreen()
		.start();
	}

	private Stage activeStage() {
		return showingOverlay ? overlayStage : stage;
	}

	public boolean keyDown (int keycode) {
		if (activeStage().keyDown(keycode)) {
			return true;
		}
		
		// Back keys close whatever is on top first: the ad overlay, then the unlock prompt, and
		// only with neither shown do they return to level select.
		if (keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK || keycode == Input.Keys.DEL) {
			if (showingOverlay) {
				hideOverlay();
			} else if (promptShowing) {
				hidePrompt();
			} else {
				goToLevelSelect();
			}
        	return true;
        }
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return activeStage().keyUp(keycode);
	}
	
	@Override
	public boolean keyTyped(char character) {
		return activeStage().keyTyped(character);
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		return activeStage().touchDown(x, y, pointer, button);
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		return activeStage().touchUp(x, y, pointer, button);
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		return activeStage().touchDragged(x, y, pointer);
	}

	@Override
	public boolean touchMoved(int x, int y) {
		return activeStage().mouseMoved(x, y);
	}

	@Override
	public boolean scrolled(int amount) {
		return activeStage().scrolled(0, amount);
	}

	private void showOverlay() {
		// Opening the overlay disables ads and shows the banner, hides the overlay root until
		// update reveals it, and routes input to the overlay stage.
		game.getPlatformServices().setAdsEnabled(false);
		game.getPlatformServices().setBannerVisible(true);
		overlayStage.getRoot().setVisible(false);
		overlayStartTime = System.currentTimeMillis();
		showingOverlay = true;
		overlayRevealed = false;
	}
	
	private void hideOverlay() {
		// Reverses showOverlay's ad settings and hands input and drawing back to the HUD stage.
		game.getPlatformServices().setAdsEnabled(true);
		game.getPlatformServices().setBannerVisible(false);
		showingOverlay = false;
	}
	
	private void showPrompt() {
		// The prompt replaces the HUD: the dark rectangle and prompt table show while the HUD
		// table hides.
		blackRectangle.setVisible(true);
		promptTable.setVisible(true);
		hudTable.setVisible(false);
		promptShowing = true;
	}

	private void hidePrompt() {
		blackRectangle.setVisible(false);
		promptTable.setVisible(false);
		hudTable.setVisible(true);
		promptShowing = false;
	}
	
}
