/*
 * Owns the in-game control overlay: a ControlStage with jump, shoot and pause buttons, plus a
 * hidden pause menu of play, restart and exit over a black backdrop. Button presses reach a
 * ButtonActionHandler, which calls pause and resume or sets the exit and restart flags that
 * callers poll through the getters. update must run each frame so the stage acts and key-driven
 * pause requests toggle the paused state. activateInput routes Gdx input to the stage, and dispose
 * releases the stage.
 */
package com.bralerix.ui;

import com.artemis.World;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.bralerix.audio.AudioPlayer;
import com.bralerix.game.MainGame;
import com.bralerix.game.ScreenSize;
import com.bralerix.game.resources.ResourceCache;

public class GameHud {
	private ControlStage controlStage;
	private MainGame gameSession;
	private HudButton jumpButton;
	private HudButton shootButton;
	private HudButton pauseButton;
	private HudButton playButton;
	private HudButton exitButton;
	private HudButton restartButton;
	private Image backgroundImage;
	private ButtonListener buttonListener;
	/**
	 * Package-visible so the button handler can read it; only pause and resume change it.
	 */
	boolean paused = false;
	/**
	 * These two flags are set true by the handler's exit and restart buttons while paused; nothing
	 * in this class resets them.
	 */
	boolean exitRequested = false;
	boolean restartRequested = false;
	
	public GameHud(World world, ResourceCache<String> resources,
								 MainGame gameSession) {
		this.gameSession = gameSession;
		// The handler must exist before buildUi runs, because buildUi hands it to the stage and to
		// every button.
		buttonListener = new ButtonActionHandler(this, world);
		buildUi(resources);
	}
	
	public void update(float delta) {
		// Update the UI with any events
		controlStage.act(delta);
		// The request is cleared before toggling, so one key press flips the paused state exactly
		// once.
		if (controlStage.isPauseRequested()) {
			controlStage.clearPauseRequest();
			if (paused) {
				resume();
			} else {
				pause();
			}
		}
	}
	
	public void draw() {
		controlStage.draw();
	}
	
	public void activateInput() {
		Gdx.input.setInputProcessor(controlStage);
	}
	
	public boolean isExitRequested() {
		return exitRequested;
	}
	
	public boolean isRestartRequested() {
		return restartRequested;
	}
	
	/**
	 * Swaps the visible control set for the pause menu, pauses the music and sets paused; it does
	 * not check paused first, so a repeat call just redoes the same steps.
	 */
	public void pause() {
		// Hide key ui buttons (jump et all)
		jumpButton.setVisible(false);
		shootButton.setVisible(false);
		pauseButton.setVisible(false);
		// Make pause menu visible
		backgroundImage.setVisible(true);
		playButton.setVisible(true);
		restartButton.setVisible(true);
		exitButton.setVisible(true);
		// Pause the music
		AudioPlayer.pauseMusic("MainMusic");
		paused = true;
	}
	
	public void resume() {
		// Show controls again
		jumpButton.setVisible(true);
		shootButton.setVisible(true);
		pauseButton.setVisible(true);
		// Hide pause menu
		backgroundImage.setVisible(false);
		playButton.setVisible(false);
		restartButton.setVisible(false);
		exitButton.setVisible(false);
		// Turn on music if music is enabled
		if (gameSession.getProfile().isMusicEnabled()) {
			AudioPlayer.playMusic("MainMusic");
		}
		paused = false;
	}
	
	public boolean isPaused() {
		return paused;
	}
	
	public void dispose() {
		controlStage.dispose();
	}
	
	private void buildUi(ResourceCache<String> resources) {
		// Passing true keeps the aspect ratio through an ExtendViewport sized to the virtual
		// screen.
		controlStage
			= new ControlStage(ScreenSize.getVirtualWidth(),
				                 ScreenSize.getVirtualHeight(),
				                 true, buttonListener);
		Table table = new Table();
		table.setWidth(ScreenSize.getVirtualWidth());
		table.setHeight(ScreenSize.getVirtualHeight());
		ImageButtonStyle buttonStyle;
		buttonStyle
			= UiFactory
			.createHudButtonStyle((TextureAtlas.AtlasRegion)
					  resources.getResourceValue("button-jump"));
		// Each name passed here matches a name that ButtonActionHandler tests for.
		jumpButton = new HudButton(buttonStyle, "jump",
				                       buttonListener);
		buttonStyle
			= UiFactory
			.createHudButtonStyle((TextureAtlas.AtlasRegion)
								resources.getResourceValue("button-shoot"));
		shootButton = new HudButton(buttonStyle, "shoot",
                                buttonListener);
		buttonStyle
		= UiFactory
		.createHudButtonStyle((TextureAtlas.AtlasRegion)
				                  resources.getResourceValue("button-pause"));
		pauseButton = new HudButton(buttonStyle, "pause",
			                          buttonListener);
		buttonStyle
		= UiFactory
		.createHudButtonStyle((TextureAtlas.AtlasRegion)
				                  resources.getResourceValue("button-play"));
		playButton = new HudButton(buttonStyle, "play",
			                         buttonListener);
		// By default the play button will be hidden
		playButton.setVisible(false);
		buttonStyle
		= UiFactory
		.createHudButtonStyle((TextureAtlas.AtlasRegion)
				                  resources.getResourceValue("button-exit"));
		exitButton = new HudButton(buttonStyle, "exit", buttonListener);
		// By default the exit button will be hidden
		exitButton.setVisible(false);
		buttonStyle
		= UiFactory
		.createHudButtonStyle((TextureAtlas.AtlasRegion)
				                  resources.getResourceValue("button-replay"));
		restartButton = new HudButton(buttonStyle, "restart", buttonListener);
		// By default the restart button will be hidden
		restartButton.setVisible(false);
		// Add the background image which will be shown when paused
		backgroundImage
			= new Image((TextureAtlas.AtlasRegion)
				                  resources.getResourceValue("black-rectangle"));
		// Sized to the whole virtual screen so it covers everything behind the pause menu.
		backgroundImage.setWidth(ScreenSize.getVirtualWidth());
		backgroundImage.setHeight(ScreenSize.getVirtualHeight());
		backgroundImage.setVisible(false);
		// Added before the table, so it is drawn underneath the buttons.
		controlStage.addActor(backgroundImage);
		// Now add the table layout
		controlStage.addActor(table);
		// These names tie each button to the bracketed cell of the same name in the layout string
		// below.
		table.register("jump", jumpButton);
		table.register("shoot", shootButton);
		table.register("pause", pauseButton);
		table.register("play", playButton);
		table.register("exit", exitButton);
		table.register("restart", restartButton);
		// Rows are split by ---: pause goes top right, then the play, restart and exit row, then
		// jump at bottom left and shoot at bottom right, with empty cells padding the columns.
		String description
		= "align:bottom * align:center "
				+"[] [] [] "
				+"[] [pause] align:right,top expand ---"
				+"[] [play] [restart] [exit] --- "
				+"[jump] align:left,bottom expand "
				+"[] [] [] [shoot] align:right,bottom expand ";
		table.parse(description);
	}
}
