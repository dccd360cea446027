/*
 * String keys for game resources, grouped loosely by kind. Each constant is only its literal text,
 * so two constants with equal strings refer to the same key. Java strings compare
 * case-sensitively, so case and hyphens are part of each key.
 */
package com.bralerix.game.resources;

public class ResourceNames {

	/**
	 * In this group, each string is the constant name in lower case with underscores turned into
	 * hyphens, for example TRIPLE_KNIFE to triple-knife.
	 */
	public static final String KNIFE = "knife";
	public static final String TRIPLE_KNIFE = "triple-knife";
	public static final String HEARTS = "hearts";
	public static final String HEART = "heart";
	public static final String CHECKED = "checked";
	public static final String UNCHECKED = "unchecked";
	public static final String FACEBOOK = "facebook";
	public static final String TWITTER = "twitter";
	public static final String FEED = "feed";
	public static final String MARKET = "market";
	public static final String AMAZON = "amazon";
	public static final String NOOK = "nook";
	public static final String EMAIL = "email";

	public static final String MENU_ICON = "menu-icon";

	/**
	 * These icon keys follow the same hyphenated pattern as the group above.
	 */
	public static final String HEART_UPGRADE_ICON = "heart-upgrade-icon";
	public static final String KNIFE_RECHARGE_UPGRADE_ICON = "knife-recharge-upgrade-icon";
	public static final String TRIPLE_KNIFE_UPGRADE_ICON = "triple-knife-upgrade-icon";

	/**
	 * BLACK_RECTANGLE is hyphenated, but the names after it switch to CamelCase strings such as
	 * KnifeSound, so the two styles sit side by side here.
	 */
	public static final String BLACK_RECTANGLE = "black-rectangle";
	/**
	 * If a sound key here is passed to AudioPlayer.playSound, the resource under it must be a
	 * Sound, or the cast there fails.
	 */
	public static final String KNIFE_SOUND = "KnifeSound";
	public static final String COIN_SOUND = "CoinSound";
	public static final String HEART_SOUND = "HeartSound";
	public static final String PLAYER_HURT_SOUND_1 = "PlayerHurtSound1";
	public static final String DISPLAY_FONT = "DisplayFont";
	/**
	 * Night tile keys. The four keys starting at NIGHT_DOWN below complete them, so together they
	 * cover the same thirteen suffixes as the plain DOWN to TRAP_VERTICAL set.
	 */
	public static final String NIGHT_RIGHT_UP = "night-right-up";
	public static final String NIGHT_TOP = "night-top";
	public static final String NIGHT_UP = "night-up";
	public static final String NIGHT_UP_RIGHT = "night-up-right";
	public static final String NIGHT_LEFT = "night-left";
	public static final String NIGHT_MIDDLE = "night-middle";
	public static final String NIGHT_RIGHT = "night-right";
	public static final String NIGHT_TRAP = "night-trap";
	public static final String NIGHT_TRAP_VERTICAL = "night-trap-vertical";
	public static final String COIN = "coin";
	public static final String COIN_RED = "coin-red";
	public static final String COIN_ICON = "coin-icon";
	public static final String RED_STAR = "red-star";
	public static final String GRAY_STAR = "gray-star";
	/**
	 * SnowPackFile shares the PackFile suffix with the animations, screens and elements keys
	 * further down.
	 */
	public static final String SNOW_PACK_FILE = "SnowPackFile";
	/**
	 * Snow tile keys in CamelCase. SnowTrap and SnowTrapVertical further down complete this set of
	 * thirteen, matching the plain and night sets.
	 */
	public static final String SNOW_DOWN = "SnowDown";
	public static final String SNOW_DOWN_RIGHT = "SnowDownRight";
	public static final String SNOW_INSIDE = "SnowInside";
	public static final String SNOW_RIGHT_DOWN = "SnowRightDown";
	public static final String SNOW_RIGHT_UP = "SnowRightUp";
	public static final String SNOW_TOP = "SnowTop";
	public static final String SNOW_UP = "SnowUp";
	public static final String SNOW_UP_RIGHT = "SnowUpRight";
	public static final String SNOW_LEFT = "SnowLeft";
	public static final String SNOW_MIDDLE = "SnowMiddle";
	public static final String SNOW_RIGHT = "SnowRight";
	public static final String PLAYER_HURT_SOUND_2 = "PlayerHurtSound2";
	public static final String PLAYER_DEATH_SOUND = "PlayerDeathSound";
	/**
	 * If this key is passed to AudioPlayer.playMusic, the resource under it must be a Music, and
	 * playMusic sets it to loop.
	 */
	public static final String MAIN_MUSIC = "MainMusic";
	/**
	 * These aliases hold the same strings as COIN_SOUND and KNIFE_SOUND, so both names reach one
	 * key, and changing either string splits them.
	 */
	public static final String COIN_SOUND_ALIAS = "CoinSound";
	public static final String KNIFE_SOUND_ALIAS = "KnifeSound";
	public static final String PORTAL_ANIMATION = "PortalAnimation";
	public static final String ANIMATIONS_PACK_FILE = "AnimationsPackFile";
	public static final String RUN_ANIMATION = "RunAnimation";
	public static final String JUMP_ANIMATION = "JumpAnimation";
	
	/**
	 * Unprefixed tile keys: thirteen suffixes that the night, Snow and SnowNight sets repeat with
	 * their own prefixes.
	 */
	public static final String DOWN = "down";
	public static final String DOWN_RIGHT = "down-right";
	public static final String INSIDE = "inside";
	public static final String RIGHT_DOWN = "right-down";
	public static final String RIGHT_UP = "right-up";
	public static final String TOP = "top";
	public static final String UP = "up";
	public static final String UP_RIGHT = "up-right";
	public static final String LEFT = "left";
	public static final String MIDDLE = "middle";
	public static final String RIGHT = "right";
	public static final String TRAP = "trap";
	public static final String TRAP_VERTICAL = "trap-vertical";
	
	/**
	 * These four finish the night set that starts at NIGHT_RIGHT_UP above.
	 */
	public static final String NIGHT_DOWN = "night-down";
	public static final String NIGHT_DOWN_RIGHT = "night-down-right";
	public static final String NIGHT_INSIDE = "night-inside";
	public static final String NIGHT_RIGHT_DOWN = "night-right-down";

	/**
	 * More hyphenated button keys; the remaining button keys are at the end of the class.
	 */
	public static final String BUTTON_NEXT_DISALLOWED = "button-next-disallowed";
	public static final String BUTTON_REPLAY = "button-replay";
	public static final String BUTTON_UNLOCK = "button-unlock";
	public static final String BUTTON_UNLOCK_DISALLOWED = "button-unlock-disallowed";

	/**
	 * HUDFont joins the font keys DisplayFont, WorldFont, NightHUDFont and NightWorldFont, and
	 * keeps the capitals of its constant name.
	 */
	public static final String HUD_FONT = "HUDFont";
	
	public static final String SNOW_ENEMY_2_SOUND = "SnowEnemy2Sound";
	public static final String BACKGROUND_LOVERS = "BackgroundLovers";
	public static final String BACKGROUND_ABDUCTION = "BackgroundAbduction";
	public static final String FOREGROUND_LOVERS = "ForegroundLovers";
	public static final String FOREGROUND_ABDUCTION_PRINCE = "ForegroundAbductionPrince";
	public static final String FOREGROUND_ABDUCTION_PRINCESS = "ForegroundAbductionPrincess";
	public static final String FADED_COIN = "FadedCoin";
	public static final String SNOW_TRAP = "SnowTrap";
	public static final String SNOW_TRAP_VERTICAL = "SnowTrapVertical";
	/**
	 * SnowNight tile keys: eight here and five after the blank line, giving thirteen like the
	 * other tile sets.
	 */
	public static final String SNOW_NIGHT_DOWN = "SnowNightDown";
	public static final String SNOW_NIGHT_DOWN_RIGHT = "SnowNightDownRight";
	public static final String SNOW_NIGHT_INSIDE = "SnowNightInside";
	public static final String SNOW_NIGHT_RIGHT_DOWN = "SnowNightRightDown";
	public static final String SNOW_NIGHT_RIGHT_UP = "SnowNightRightUp";
	public static final String SNOW_NIGHT_TOP = "SnowNightTop";
	public static final String SNOW_NIGHT_UP = "SnowNightUp";
	public static final String SNOW_NIGHT_UP_RIGHT = "SnowNightUpRight";
	
	public static final String SNOW_NIGHT_LEFT = "SnowNightLeft";
	public static final String SNOW_NIGHT_MIDDLE = "SnowNightMiddle";
	public static final String SNOW_NIGHT_RIGHT = "SnowNightRight";
	public static final String SNOW_NIGHT_TRAP = "SnowNightTrap";
	public static final String SNOW_NIGHT_TRAP_VERTICAL = "SnowNightTrapVertical";
	/**
	 * Each of the two snow enemies gets animation, hard animation, weapon, hard weapon, icon and
	 * sound keys; SnowEnemy2Sound sits higher up.
	 */
	public static final String SNOW_ENEMY_1_ANIMATION = "SnowEnemy1Animation";
	public static final String SNOW_ENEMY_2_ANIMATION = "SnowEnemy2Animation";
	public static final String SNOW_ENEMY_1_HARD_ANIMATION = "SnowEnemy1HardAnimation";
	public static final String SNOW_ENEMY_2_HARD_ANIMATION = "SnowEnemy2HardAnimation";
	public static final String SNOW_ENEMY_1_WEAPON = "SnowEnemy1Weapon";
	public static final String SNOW_ENEMY_2_WEAPON = "SnowEnemy2Weapon";
	public static final String SNOW_ENEMY_1_HARD_WEAPON = "SnowEnemy1HardWeapon";
	public static final String SNOW_ENEMY_2_HARD_WEAPON = "SnowEnemy2HardWeapon";
	public static final String SNOW_ENEMY_1_ICON = "SnowEnemy1Icon";
	public static final String SNOW_ENEMY_2_ICON = "SnowEnemy2Icon";
	public static final String SNOW_ENEMY_1_SOUND = "SnowEnemy1Sound";
	public static final String WORLD_FONT = "WorldFont";
	public static final String NIGHT_HUD_FONT = "NightHUDFont";
	public static final String NIGHT_WORLD_FONT = "NightWorldFont";
	/**
	 * Screen art keys in CamelCase: a splash, plain and SnowNight backgrounds, and overlay and
	 * mask layers.
	 */
	public static final String SPLASH = "Splash";
	public static final String SNOW_BACKGROUND_1 = "SnowBackground1";
	public static final String SNOW_BACKGROUND_2 = "SnowBackground2";
	public static final String SNOW_OVERLAY = "SnowOverlay";
	public static final String SNOW_CAVERN_OVERLAY = "SnowCavernOverlay";
	public static final String SNOW_CAVERN_MASK = "SnowCavernMask";
	public static final String SNOW_NIGHT_BACKGROUND_1 = "SnowNightBackground1";
	public static final String SNOW_NIGHT_BACKGROUND_2 = "SnowNightBackground2";
	public static final String SNOW_NIGHT_OVERLAY = "SnowNightOverlay";
	/**
	 * From ScreensPackFile on, the strings go back to hyphenated lower case, except
	 * ElementsPackFile.
	 */
	public static final String SCREENS_PACK_FILE = "ScreensPackFile";
	public static final String PRINCE_OVERLAY = "prince-overlay";
	public static final String PROGRESS_OVERLAY = "progress-overlay";
	public static final String MENU_BACKGROUND = "menu-background";
	public static final String ELEMENTS_PACK_FILE = "ElementsPackFile";
	public static final String PORTAL = "portal";
	/**
	 * These button keys share the button- prefix with the four button keys above, even though they
	 * sit apart in the class.
	 */
	public static final String BUTTON_JUMP = "button-jump";
	public static final String BUTTON_SHOOT = "button-shoot";
	public static final String BUTTON_PAUSE = "button-pause";
	public static final String BUTTON_PLAY = "button-play";
	public static final String BUTTON_EXIT = "button-exit";
	public static final String BUTTON_NEXT = "button-next";
}
