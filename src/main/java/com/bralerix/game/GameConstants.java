/*
 * Gathers game-wide tuning values as static constants: starting health, upgrade and shop prices,
 * score awards, entity type keys, HUD icon layout, error text, scaling, Box2D collision groups,
 * viewport size, theme names and background colours. Nothing here computes anything, and other
 * classes read the values directly. For instance, MainGame shows the two error strings when no
 * OpenGL ES 2.0 context exists, and ScreenSize uses VIEWPORT_HEIGHT as its fixed virtual height.
 */
package com.bralerix.game;

import com.badlogic.gdx.graphics.Color;

public class GameConstants {

	public static final int TARGET_FPS = 60;

    public static final int START_HEALTH = 10;
    
	// costs for upgrades
	
    public static final int HEALTH_UPGRADE_COST = 20;
    public static final int KNIFE_RECHARGE_COST = 20;
    public static final int TRIPLE_KNIFE_COST = 30;

    /**
     * Kept separate from KNIFE_RECHARGE_COST even though both are 20, so the price and the amount
     * can be tuned independently.
     */
    public static final int KNIFE_RECHARGE_AMOUNT = 20;

	// costs for unlocks
	
    public static final int UPGRADE_COST_LOW = 100;
    public static final int UPGRADE_COST_HIGH = 500;
    /**
     * Same value as TRIPLE_KNIFE_COST, 30, but a distinct constant; editing one does not update
     * the other.
     */
    public static final int TRIPLE_KNIFE_COST_BASE = 30;
    
    public static final int SHOP_COST_A = 200;
    public static final int SHOP_COST_B = 1000;
    public static final int SHOP_COST_C = 30;
    public static final int SHOP_COST_D = 200;
    public static final int SHOP_COST_E = 1000;
    public static final int SHOP_COST_F = 40;
    public static final int SHOP_COST_G = 400;
    public static final int SHOP_COST_H = 2000;
    
	public static final int SHOP_COST_I = 40;
	public static final int SHOP_COST_J = 100;
	public static final int SHOP_COST_K = 500;
	public static final int SHOP_COST_L = 500;
	public static final int SHOP_COST_M = 2500;

    // score values
    
    public static final int ENEMY_1_SCORE = 200;
    public static final int ENEMY_2_SCORE = 100;
    
    public static final int PICKUP_COIN_SCORE = 200;
    public static final int PICKUP_COIN_RED_SCORE = 200;
    public static final int PICKUP_HEALTH_SCORE = 400;

    public static final int BOSS_SCORE = 200;

    /**
     * These are plain string keys, so any code matching them needs the exact spelling including
     * the hyphens.
     */
    public static final String ENEMY_TYPE_1 = "enemy-type-1";
    public static final String ENEMY_TYPE_2 = "enemy-type-2";

    public static final String PICKUP_TYPE_COIN = "pickup-type-coin";
    public static final String PICKUP_TYPE_COIN_RED = "pickup-type-coin-red";
    public static final String PICKUP_TYPE_HEALTH = "pickup-type-health";
    
    public static final int HUD_ICON_SIZE = 20;

    public static final int LIVES_ICON_COUNT = 10;
    public static final int LIVES_ICON_STEP = 5;
    public static final int LIVES_ICON_OFFSET = 5;
    public static final int LIVES_ICON_SPACING = 10;

    // error messages
    
	public static final String ERROR_TITLE_CANNOT_RUN = "Cannot run Neil Rajah";
	/**
	 * Paired with ERROR_TITLE_CANNOT_RUN in MainGame.create when Gdx.graphics.getGL20() returns
	 * null; the game then returns early and stays uninitialised.
	 */
	public static final String ERROR_OPENGL_MESSAGE = "This game requires OpenGL ES 2.0, and will not work on your phone or tablet.";
	
	public static final String NO_LEVELS_MESSAGE = "There are no more levels right now. Check back soon for new levels!";
    
    public static final int NO_OFFSET = 0;

    // scaling constants

	public static final float TILE_SIZE = 32f;
    public static final float SCALE_FACTOR = 2.0f;
    public static final float UNIT_SCALE = 1f;

    // collision group names

    public static final short ENEMY_COLLISION_GROUP = -2;
    /**
     * Negative group indices follow the Box2D rule that fixtures sharing one negative group never
     * collide with each other; because the enemy, player and pickup groups differ, collisions
     * between kinds are left to category and mask bits.
     */
    public static final short PLAYER_COLLISION_GROUP = -3;
    public static final short PICKUP_COLLISION_GROUP = -4;
    
    // screen size constants
    
    public static final int VIEWPORT_WIDTH = 800;
    
    /**
     * ScreenSize derives the virtual width from this height and the real aspect ratio, and
     * MainGame builds its orthographic projection from the pair.
     */
    public static final int VIEWPORT_HEIGHT = 480;
    public static final int HUD_HEIGHT = 276;

    // texture sizing constants

    public static final int MAX_TEXTURE_SIZE = 1024;

    /**
     * Integer twin of the float TILE_SIZE; both equal 32.
     */
    public static final int TILE_PIXELS = 32;
    
    public static final int LEVEL_WIDTH_UNITS = 150;
    
    public static final float PARALLAX_FACTOR = 0.4f;

    public static final int FRAME_DURATION_MS = 90;

    // snow theme constants
    
    public static final String SNOW_THEME         = "snow";
    public static final String SNOW_NIGHT_THEME   = "snow-night";
    public static final String SNOW_CAVERN_THEME  = "snow-cavern";
    
    // background color constants

    public static final Color NIGHT_BACKGROUND_COLOR = new Color(0.0859375f, 0.109375f, 0.296875f, 1f);
    public static final Color SNOW_BLUE_COLOR = new Color(0.359375f, 0.41796875f, 0.875f, 1f);
    public static final Color GRAY_COLOR = new Color(0.5f, 0.5f, 0.5f, 1f);

    /**
     * Points at the same Color object as NIGHT_BACKGROUND_COLOR rather than a copy, so mutating
     * its components through either name changes both.
     */
    public static final Color DEFAULT_BACKGROUND_COLOR = NIGHT_BACKGROUND_COLOR;

    public static final Color LIGHT_GRAY_COLOR = new Color(0.85f, 0.85f, 0.85f, 1f);
    

}
