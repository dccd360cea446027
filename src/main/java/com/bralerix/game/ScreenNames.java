/*
 * Defines the string keys under which MainGame registers screens in ScreenManager and looks them
 * up again; the lookup is a plain HashMap get, so a key that was never registered yields null.
 */
package com.bralerix.game;

public class ScreenNames {

	public static final String SPLASH = "Splash";
	
	public static final String MAIN_MENU = "MainMenu";
	
	public static final String MODE_SELECT = "ModeSelect";
	
	public static final String UPGRADES = "Upgrades";
	public static final String UPGRADE_TYPE_SELECT = "UpgradeTypeSelect";
	
	public static final String CUT_SCENE = "CutScene";
	public static final String CHALLENGE = "Challenge";
	public static final String LEVEL_SELECT = "LevelSelect";
	
	/**
	 * MainGame.pause compares the current screen to the Play, Pause and Splash screens and does
	 * not switch to Pause while any of them is showing.
	 */
	public static final String PLAY = "Play";
	public static final String PAUSE = "Pause";
	public static final String GAME_OVER = "GameOver";

	public static final String SETTINGS = "Settings";
	public static final String AUDIO_SETTINGS = "AudioSettings";
	public static final String GRAPHICS_SETTINGS = "GraphicsSettings";
	public static final String CREDITS = "Credits";
	public static final String ABOUT = "About";

}
