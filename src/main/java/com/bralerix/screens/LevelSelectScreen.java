/*
 * Shows one world's levels as two scrollable pages of four by five buttons plus a closing page,
 * and an unlocker button that opens a yes/no prompt. A click sets pendingAction through
 * LevelSelectClickListener, and update() reads it each frame to start a level, show or answer the
 * prompt, or open the store. Which levels can be played comes from the profile's stored maximum
 * and the unlock-all purchase. Any change to either goes through refreshUnlockState(), which
 * rebuilds the whole grid and keeps the scroll page. init() must run first; it reads the world and
 * level parameters passed in by the previous screen.
 */
package com.bralerix.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.gemserk.animation4j.transitions.sync.Synchronizers;
import com.gemserk.commons.gdx.GameStateImpl;
import com.bralerix.audio.AudioPlayer;
import com.bralerix.game.MainGame;
import com.bralerix.game.ScreenSize;
import com.bralerix.game.data.LevelRecord;
import com.bralerix.game.data.PlayerProfile;
import com.bralerix.game.resources.ResourceCache;
import com.bralerix.ui.LevelButton;
import com.bralerix.ui.ScrollPanel;
import com.bralerix.ui.UiFactory;

public class LevelSelectScreen extends GameStateImpl implements InputProcessor {

	private static final int ROWS = 4;

	private static final int COLUMNS = 5;

	/**
	 * 20 levels per page; level n sits on page (n - 1) / 20, so level 25 lands on page 1.
	 */
	private static final int LEVELS_PER_PAGE = ROWS * COLUMNS;

	/**
	 * Two pages give 40 buttons, the same 40 that the unlock and purchase checks treat as the top
	 * level.
	 */
	private static final int PAGE_COUNT = 2;

	private PlayerProfile progress;

	private Stage stage;

	private ClickListener clickListener;

	/**
	 * world is handed on unchanged to the play screen; level only picks the starting page.
	 */
	private int world;

	private int level;

	/**
	 * Highest playable level number, recomputed on every rebuildLevelGrid(); update() ignores taps
	 * on higher numbers.
	 */
	private int maxLevel;

	private ScrollPanel scrollPanel;

	private Table levelTable;

	private ImageButtonStyle unlockStyle;

	private ImageButtonStyle unlockDisallowedStyle;

	private ImageButton unlockButton;

	private Table levelGrid;

	/**
	 * Set in refreshUnlockState() and read when the unlock button is clicked, to choose between
	 * the prompt and the store or message.
	 */
	private boolean unlockAvailable;

	private Image dimmer; // dims background when showing popup prompts

	private Table promptTable;

	/**
	 * Allows the yes and no actions in update() and decides what the back key does in keyDown().
	 */
	private boolean promptShowing;

	private Label promptLabel;

	/**
	 * Page to scroll to after a rebuild; refreshUnlockState() reads it back from the panel first,
	 * so a rebuild keeps the player's page.
	 */
	private int scrollPosition;

	/**
	 * Name of the last clicked actor, written by LevelSelectClickListener; empty means nothing is
	 * pending.
	 */
	String pendingAction = "";

	final MainGame game;

	private ResourceCache<String> resources;

	private GL20 gl;

	public LevelSelectScreen(final MainGame game, ResourceCache<String> resources) {
		this.game = game;
		this.resources = resources;
		gl = Gdx.graphics.getGL20();
	}

	public void init() {
		game.checkUnlocks();
		progress = game.getProfile().getPlayerProfile();
		clickListener = new LevelSelectClickListener(this);
		// Both default to 1 when the previous screen passed no such parameter.
		world = getParameters().get("world", 1);
		level = getParameters().get("level", 1);

		stage = UiFactory.createMenuStage(resources);
		levelTable = UiFactory.createFullScreenTable();
		stage.addActor(levelTable);

		// level unlock button
		unlockStyle = UiFactory.createImageButtonStyle(resources.getResourceValue("button-unlock"));
		unlockDisallowedStyle = UiFactory.createImageButtonStyle(resources.getResourceValue("button-unlock-disallowed"));
		unlockButton = new ImageButton(unlockStyle);
		unlockButton.setName("unlock");
		// The name "unlock" is what the shared listener reports and what update() compares
		// against.
		ClickListener.add(unlockButton, clickListener);

		// scroll panel level grid
		levelGrid = new Table();
		scrollPanel = new ScrollPanel(levelGrid);
		scrollPanel.setScrollAxes(false, true);
		// The panel scrolls vertically only and takes 80% of the virtual height;
		// rebuildLevelGrid() derives cell sizes from these dimensions, so they must be set before
		// it runs.
		scrollPanel.setHeight(ScreenSize.getVirtualHeight() * 0.80f);
		scrollPanel.setWidth(ScreenSize.getVirtualWidth());
		levelTable.register("unlock", unlockButton);
		levelTable.register("scroll", scrollPanel);
		levelTable.parse("[unlock] align:top,right pad:25 ---[scroll]");

		// set initial scroll position to page of current level
		scrollPosition = (level - 1) / LEVELS_PER_PAGE;
		rebuildLevelGrid();

		// Added after the level table, so when it is visible it is drawn over the level table.
		dimmer = new Image((AtlasRegion) resources.getResourceValue("black-rectangle"));
		dimmer.setWidth(ScreenSize.getVirtualWidth());
		dimmer.setHeight(ScreenSize.getVirtualHeight());
		dimmer.setVisible(false);
		stage.addActor(dimmer);

		// buildPrompt() must come before refreshUnlockState(), which sets the prompt label's text;
		// the refresh then builds the grid a second time with the current unlock state.
		buildPrompt();
		refreshUnlockState();
	}

	public void render() {
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.draw();
	}

	public void update() {
		Synchronizers.synchronize(getDelta());
		stage.act(getDelta());
		if (!pendingAction.equals("")) {
			if (pendingAction.equals("unlock")) {
				// With an unlock available, a click only opens the prompt; the unlock is used up
				// later, on the yes action.
				if (unlockAvailable) {
					showUnlockPrompt();
				} else {
					// no unlocks left: open the store while levels remain locked
					if (progress.getMaxLevel() < 40 && !game.getProfile().isUnlockAllLevelsUpgradePurchased()) {
						// The store opens only when the unlock count is zero or below.
						if (game.getPlatformServices().getUnlockCount(273) <= 0) {
							game.getPlatformServices().showUnlockStore();
						}
					} else {
						// all levels already playable
						game.getPlatformServices().showMessage(
								"There are no more levels right now. Check back soon for new levels!", true);
					}
				}
			} else if (pendingAction.equals("no") && promptShowing) {
				hideUnlockPrompt();
			} else if (pendingAction.equals("yes") && promptShowing) {
				confirmUnlock();
			} else {
				// Any other name belongs to a level button and is its level number.
				int tappedLevel = Integer.parseInt(pendingAction);
				if (tappedLevel > maxLevel) {
					// if the tapped level is not enabled, don't do anything
					return;
				}
				// The tapped level is played in the current world, and both are passed to the play
				// screen as transition parameters.
				playLevel(world, tappedLevel);
			}
			// Reset after handling so the click acts only once.
			pendingAction = "";
		}
	}

	public void show() {
		super.show();
	}

	public void resume() {
		super.resume();
		Gdx.input.setCatchBackKey(true);
		game.getPlatformServices().setWakeLock(true);
		game.getPlatformServices().setAdsEnabled(false);
		Gdx.input.setInputProcessor(this);
		game.getPlatformServices().trackScreen(getClass());
		if (game.getProfile().isMusicEnabled()) {
			// Music restarts on every resume while music is enabled.
			AudioPlayer.playMusic("MainMusic");
		}
	}

	public void dispose() {
		stage.dispose();
		System.gc();
	}

	public boolean keyDown(int keycode) {
		boolean handled = true;
		if (!stage.keyDown(keycode)) {
			// go up in the menu hierarchy on back, backspace or escape
			if (keycode == Keys.BACK || keycode == Keys.DEL || keycode == Keys.ESCAPE) {
				// Back closes an open prompt first; only when no prompt is open does it leave for
				// the mode select screen.
				if (promptShowing) {
					hideUnlockPrompt();
				} else {
					goToModeSelect();
				}
			} else {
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
		return stage.mouseMoved(x, y);
	}

	public boolean scrolled(int amount) {
		return stage.scrolled(0, amount);
	}

	private void goToModeSelect() {
		game.createTransition(game.getScreenByName("ModeSelect")).width(ScreenSize.getVirtualWidth())
				.height(ScreenSize.getVirtualHeight()).leaveTime(500).enterTime(500).disposeCurrent()
				.restartScreen().start();
	}

	private void playLevel(int world, int level) {
		game.createTransition(game.getScreenByName("Play")).parameter("world", world).parameter("level", level)
				.width(ScreenSize.getVirtualWidth()).height(ScreenSize.getVirtualHeight()).leaveTime(500)
				.enterTime(500).disposeCurrent().restartScreen().start();
	}

	private void rebuildLevelGrid() {
		// Clearing first lets the method run again; refreshUnlockState() calls it after each
		// unlock.
		levelGrid.clear();

		LabelStyle unlockedLabelStyle = UiFactory.createTitleLabelStyle(resources);
		LabelStyle lockedLabelStyle = UiFactory.createLabelStyle(resources);
		// Cell width is 60% of the panel width split over five columns, and cell height is the
		// panel height split over four rows; a 480 wide panel gives 288 / 5 = 57 wide cells.
		int cellWidth = (int) (scrollPanel.getWidth() * 0.6f / COLUMNS);
		int cellHeight = (int) (scrollPanel.getHeight() / ROWS);
		// maxLevel is the highest playable level
		maxLevel = progress.getMaxLevel() + 1;
		// maxLevel is the stored maximum plus one, so a stored 12 makes levels 1 to 13 playable. A
		// purchased unlock-all-levels upgrade opens all 40.
		if (game.getProfile().isUnlockAllLevelsUpgradePurchased()) {
			maxLevel = 40;
		}

		// load page level buttons
		for (int page = 0; page < PAGE_COUNT; page++) {
			Table table = new Table();

			// add layout headers
			String markup = "align:center pad:20,40,20,40 width:"
					+ Integer.toString((int) (scrollPanel.getWidth() * 0.8f)) + " height:"
					+ Integer.toString((int) (scrollPanel.getHeight())) + "* expand width:" + cellWidth + " height:"
					+ cellHeight + " ";

			// populate levels
			for (int row = 0; row < ROWS; row++) {
				for (int col = 0; col < COLUMNS; col++) {
					// thisLevel is zero-based and buttons show thisLevel + 1; page 1, row 2,
					// column 3 gives 20 + 10 + 3 = 23, shown as level 24.
					int thisLevel = page * LEVELS_PER_PAGE + (row * COLUMNS) + col;
					boolean unlocked;
					LabelStyle labelStyle;
					// A level is playable when its number is at most maxLevel; locked levels use
					// the plain label style.
					if (thisLevel + 1 <= maxLevel) {
						unlocked = true;
						labelStyle = unlockedLabelStyle;
					} else {
						unlocked = false;
						labelStyle = lockedLabelStyle;
					}

					ButtonStyle buttonStyle = UiFactory.createButtonStyle();
					LevelButton levelButton = new LevelButton(buttonStyle, Integer.toString(thisLevel + 1), unlocked);
					levelButton.setClickListener(clickListener);
					Label label = new Label(Integer.toString(thisLevel + 1), labelStyle);
					// The label is named and registered under the level number, which is the cell
					// name used in the button's markup below.
					label.setName(Integer.toString(thisLevel + 1));
					levelButton.register(Integer.toString(thisLevel + 1), label);

					if (thisLevel + 1 <= maxLevel) {
						// stars earned on this level
						LevelRecord record = progress.getLevel(thisLevel + 1);
						int stars;
						if (record != null) {
							// Integer arithmetic, for total 9: collecting 9 gives three stars, 6
							// to 8 (at least 18 / 3) gives two, 3 to 5 (at least 9 / 3) gives one,
							// and fewer gives none; a missing record counts as zero.
							if (record.collected >= record.total) {
								stars = 3;
							} else if (record.collected >= record.total * 2 / 3) {
								stars = 2;
							} else if (record.collected >= record.total / 3) {
								stars = 1;
							} else {
								stars = 0;
							}
						} else {
							stars = 0;
						}
						// stars
						Image one = (stars >= 1) ? new Image(
								(TextureRegion) resources.getResourceValue("red-star")) : new Image(
								(TextureRegion) resources.getResourceValue("gray-star"));
						Image two = (stars >= 2) ? new Image(
								(TextureRegion) resources.getResourceValue("red-star")) : new Image(
								(TextureRegion) resources.getResourceValue("gray-star"));
						Image three = (stars >= 3) ? new Image(
								(TextureRegion) resources.getResourceValue("red-star")) : new Image(
								(TextureRegion) resources.getResourceValue("gray-star"));
						levelButton.register("one", one);
						levelButton.register("two", two);
						levelButton.register("three", three);
					}

					// format each button
					String buttonMarkup = "pad:15 * align:top expand:y [" + (thisLevel + 1)
							+ "] colspan:3 --- ";
					if (thisLevel + 1 <= maxLevel) {
						buttonMarkup += "[one] [two] [three] ";
					}
					levelButton.parse(buttonMarkup);
					table.register(Integer.toString(thisLevel + 1), levelButton);
					markup += "[" + (thisLevel + 1) + "] ";
				}
				markup += "--- ";
			}
			table.parse(markup);
			// Each page is one row of the grid, so the pages stack along the panel's vertical
			// scroll axis.
			levelGrid.add(table).row();
		}

		// final page with "more coming soon" message
		Table soonPage = new Table();
		Label soon = new Label("More levels coming soon...", unlockedLabelStyle);
		soon.setName("soon");
		soonPage.register("soon", soon);
		soonPage.parse("align:center pad:20,40,20,40 width:" + Integer.toString((int) (scrollPanel.getWidth()))
				+ " height:" + Integer.toString((int) (scrollPanel.getHeight())) + "* expand align:center [soon] ");
		levelGrid.add(soonPage);

		// The panel is validated before scrolling so the size of the new content is known when
		// scrollTo() runs.
		scrollPanel.validate();
		scrollPanel.scrollTo(scrollPosition);
		levelTable.addActor(scrollPanel);
	}

	private void refreshUnlockState() {
		// unlocker usable only with unlocks left and levels still locked
		unlockAvailable = false;
		// Example: two unlocks left, a stored maximum of 12 and no unlock-all purchase make the
		// unlocker available, while a stored 40 or the purchase disables it whatever the count.
		if (game.getPlatformServices().getUnlockCount(273) > 0
				&& progress.getMaxLevel() < 40 && !game.getProfile().isUnlockAllLevelsUpgradePurchased()) {
			unlockAvailable = true;
		}

		if (unlockAvailable) {
			// Only the image changes; the button stays clickable, and update() decides what a
			// click does.
			unlockButton.setStyle(unlockStyle);
		} else {
			unlockButton.setStyle(unlockDisallowedStyle);
		}

		// The text is refreshed so the remaining count follows each unlock that is used.
		promptLabel.setText(unlockPromptText());

		// hidden in nook store
		if (game.getPlatformServices().getStore().getName().equals("nook")) {
			unlockButton.setVisible(false);
		}

		// rebuild level buttons
		scrollPosition = scrollPanel.getScrollPosition();
		if (scrollPosition < 0) {
			// no scroll position yet
			scrollPosition = (level - 1) / LEVELS_PER_PAGE;
		}
		rebuildLevelGrid();
	}

	private void buildPrompt() {
		// The prompt gets its own full-screen table, added after the dimmer so it is drawn above
		// it.
		promptTable = UiFactory.createFullScreenTable();
		stage.addActor(promptTable);

		LabelStyle promptTextStyle = UiFactory.createLightGrayLabelStyle(resources);
		promptLabel = new Label(unlockPromptText(), promptTextStyle);
		promptLabel.setName("prompt");

		ImageButtonStyle checkStyle = UiFactory.createImageButtonStyle(resources
				.getResourceValue("checked"));
		ImageButton checkButton = new ImageButton(checkStyle);
		checkButton.setName("yes");
		ClickListener.add(checkButton, clickListener);

		ImageButtonStyle uncheckStyle = UiFactory.createImageButtonStyle(resources
				.getResourceValue("unchecked"));
		ImageButton uncheckButton = new ImageButton(uncheckStyle);
		uncheckButton.setName("no");
		ClickListener.add(uncheckButton, clickListener);

		promptTable.register("prompt", promptLabel);
		promptTable.register("yes", checkButton);
		promptTable.register("no", uncheckButton);
		// The text spans both columns above the no and yes buttons, whose names are the ones
		// update() checks.
		promptTable.parse("[prompt] colspan:2 --- [no] [yes]");

		// hide it at first
		promptTable.setVisible(false);
	}

	private String unlockPromptText() {
		// The count is read fresh from the platform services on every call.
		return "Use level unlocker? (" + game.getPlatformServices().getUnlockCount(273)
				+ " left)";
	}

	private void showUnlockPrompt() {
		promptTable.setVisible(true);
		dimmer.setVisible(true);
		// The level table is hidden while the prompt shows, so level buttons behind it cannot be
		// tapped.
		levelTable.setVisible(false);
		promptShowing = true;
	}

	private void hideUnlockPrompt() {
		promptTable.setVisible(false);
		dimmer.setVisible(false);
		levelTable.setVisible(true);
		promptShowing = false;
	}

	private void confirmUnlock() {
		// consume one level unlock
		game.getPlatformServices().consumeUnlock(273);
		// The stored maximum rises by one only while it is below 39, so it stops at 39, which
		// rebuildLevelGrid() turns into 40 playable levels; a stored 12 becomes 13, opening level
		// 14.
		int currentMax = progress.getMaxLevel();
		if (currentMax < 39) {
			progress.setMaxLevel(currentMax + 1);
			game.getProfile().saveProfile(progress);
		}
		// The prompt is hidden before the refresh, which then updates the button style, the prompt
		// count and the grid from the new maximum.
		hideUnlockPrompt();
		refreshUnlockState();
	}
}
