/*
 * Registers every font, texture, atlas, atlas region, animation, sound and music track the game
 * uses with a resource manager, each under a string id that other code uses to fetch it. All the
 * work happens as a side effect of construction: load creates an instance whose constructor calls
 * the inherited builder methods one after another, and the instance is then dropped. Regions and
 * animations name their atlas by its id, and each atlas is declared ahead of the entries that use
 * it. MainGame calls load once in create, before handing the cache to the audio player and the
 * screens.
 */
package com.bralerix.game.resources;

import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.gemserk.commons.gdx.resources.LibgdxResourceBuilder;
import com.gemserk.resources.ResourceManager;

/**
 * Extends the builder so the constructor can call its declaration methods directly; it adds no
 * fields of its own.
 */
public class ResourceLoader extends LibgdxResourceBuilder {

    /**
     * The new instance is not stored because its constructor has already registered everything
     * with the given manager.
     */
    public static void load(ResourceManager<String> resourceManager) {
   
    	new ResourceLoader(resourceManager);
    
    }
    
    /**
     * Private, so load is the only way to run these registrations.
     */
    private ResourceLoader(ResourceManager<String> resourceManager) {
        
    	super(resourceManager);

        // All five fonts share one .fnt glyph layout and differ only in page image; the HUD and
        // World ids of each colour point at the same PNG yet stay separate resources.
        font("NeilRajahFont", "fonts/neilrajah.png", "fonts/neilrajah.fnt", TextureFilter.Linear, TextureFilter.Linear);
        font("HUDFont", "fonts/neilrajah-blue.png", "fonts/neilrajah.fnt", TextureFilter.Linear, TextureFilter.Linear);
        font("WorldFont", "fonts/neilrajah-blue.png", "fonts/neilrajah.fnt", TextureFilter.Linear, TextureFilter.Linear);
        font("NightHUDFont", "fonts/neilrajah-gray.png", "fonts/neilrajah.fnt", TextureFilter.Linear, TextureFilter.Linear);
        font("NightWorldFont", "fonts/neilrajah-gray.png", "fonts/neilrajah.fnt", TextureFilter.Linear, TextureFilter.Linear);
        
        // Linear filtering blends neighbouring texels when the image is scaled, giving smooth
        // results, while the Nearest textures below keep hard pixel edges.
        texture("Splash", "graphics/screens/splash.png", TextureFilter.Linear, TextureFilter.Linear);
        
        // RGB565 stores 16 bits per pixel with no alpha channel, so it suits only images that need
        // no transparency; calls without a format leave it to the builder's default.
        texture("BackgroundLovers", "graphics/cutscene/background-lovers.png", TextureFilter.Nearest,TextureFilter.Nearest, Format.RGB565);
        texture("BackgroundAbduction", "graphics/cutscene/background-abduction.png", TextureFilter.Nearest,TextureFilter.Nearest, Format.RGB565);

        texture("ForegroundLovers", "graphics/cutscene/foreground-lovers.png", TextureFilter.Linear, TextureFilter.Linear);
        texture("ForegroundAbductionPrince", "graphics/cutscene/foreground-abduction-prince.png", TextureFilter.Linear, TextureFilter.Linear);
        texture("ForegroundAbductionPrincess", "graphics/cutscene/foreground-abduction-princess.png", TextureFilter.Linear, TextureFilter.Linear);

        texture("FadedCoin", "graphics/cutscene/faded-coin.png", TextureFilter.Linear, TextureFilter.Linear);
        
        // Only the first snow background layer is forced to RGB565; the second layer and the
        // overlay keep the default format.
        texture("SnowBackground1", "graphics/game/snow_bg_1.png", TextureFilter.Nearest, TextureFilter.Nearest, Format.RGB565);
        texture("SnowBackground2", "graphics/game/snow_bg_2.png", TextureFilter.Nearest, TextureFilter.Nearest);
        texture("SnowOverlay", "graphics/game/snow_overlay.png", TextureFilter.Nearest, TextureFilter.Nearest);
        
        // The night set mirrors the day set path for path, with a _night suffix and identical
        // filters and formats.
        texture("SnowNightBackground1", "graphics/game/snow_bg_1_night.png", TextureFilter.Nearest, TextureFilter.Nearest, Format.RGB565);
        texture("SnowNightBackground2", "graphics/game/snow_bg_2_night.png", TextureFilter.Nearest, TextureFilter.Nearest);
        texture("SnowNightOverlay", "graphics/game/snow_overlay_night.png", TextureFilter.Nearest, TextureFilter.Nearest);
        
        // The cavern theme declares only an overlay and a mask here, with no background layers of
        // its own.
        texture("SnowCavernOverlay", "graphics/game/snow_overlay_fog.png", TextureFilter.Nearest, TextureFilter.Nearest);
        texture("SnowCavernMask", "graphics/game/cavern_mask.png", TextureFilter.Nearest, TextureFilter.Nearest);
        
        texture("menu-background", "graphics/screens/menu-background.png", TextureFilter.Nearest, TextureFilter.Nearest, Format.RGB565);
        
        // Each atlas is loaded from a .pack file, and atlasRegion then exposes one named region
        // from it under a new id.
        textureAtlas("ScreensPackFile", "graphics/screens/screens.pack");
        atlasRegion("prince-overlay", "ScreensPackFile", "prince-overlay");
        atlasRegion("progress-overlay", "ScreensPackFile", "progress-overlay");
        
        textureAtlas("ElementsPackFile", "graphics/game/elements.pack");
        atlasRegion("button-jump", "ElementsPackFile", "button-jump");
        atlasRegion("button-shoot", "ElementsPackFile", "button-shoot");
        atlasRegion("button-pause", "ElementsPackFile", "button-pause");
        atlasRegion("button-play", "ElementsPackFile", "button-play");
        atlasRegion("button-exit", "ElementsPackFile", "button-exit");
        atlasRegion("button-next", "ElementsPackFile", "button-next");
        atlasRegion("button-next-disallowed", "ElementsPackFile", "button-next-disallowed");
        atlasRegion("button-replay", "ElementsPackFile", "button-replay");
        atlasRegion("button-unlock", "ElementsPackFile", "button-unlock");
        atlasRegion("button-unlock-disallowed", "ElementsPackFile", "button-unlock-disallowed");
        
        atlasRegion("coin", "ElementsPackFile", "coin");
        atlasRegion("coin-red", "ElementsPackFile", "coin-red");
        atlasRegion("coin-icon", "ElementsPackFile", "coin-icon");
        atlasRegion("knife", "ElementsPackFile", "knife");
        atlasRegion("triple-knife", "ElementsPackFile", "triple-knife");
        atlasRegion("hearts", "ElementsPackFile", "hearts");
        atlasRegion("heart", "ElementsPackFile", "heart");
        
        atlasRegion("checked", "ElementsPackFile", "checked");
        atlasRegion("unchecked", "ElementsPackFile", "unchecked");
        
        atlasRegion("facebook", "ElementsPackFile", "facebook");
        atlasRegion("twitter", "ElementsPackFile", "twitter");
        atlasRegion("feed", "ElementsPackFile", "feed");
        atlasRegion("market", "ElementsPackFile", "market");
        atlasRegion("amazon", "ElementsPackFile", "amazon");
        atlasRegion("nook", "ElementsPackFile", "nook");
        atlasRegion("email", "ElementsPackFile", "email");
        
        atlasRegion("red-star", "ElementsPackFile", "red-star");
        atlasRegion("gray-star", "ElementsPackFile", "gray-star");
        
        // Animations are cut from atlas regions sharing a name prefix; the last argument is the
        // per-frame time, 50 here against 100 for the snow enemies below.
        animation("PortalAnimation", "ElementsPackFile", "portal", true, 50);
        
        atlasRegion("menu-icon", "ElementsPackFile", "menu-icon");
        
        atlasRegion("heart-upgrade-icon", "ElementsPackFile", "heart-upgrade-icon");
        atlasRegion("knife-recharge-upgrade-icon", "ElementsPackFile", "knife-recharge-upgrade-icon");
        atlasRegion("triple-knife-upgrade-icon", "ElementsPackFile", "triple-knife-upgrade-icon");
        
        atlasRegion("black-rectangle", "ElementsPackFile", "black-rectangle");
        
        textureAtlas("AnimationsPackFile", "graphics/game/animations.pack");
        animation("RunAnimation", "AnimationsPackFile", "run", true, 50);
        animation("JumpAnimation", "AnimationsPackFile", "jump", false, 50);
        
        sound("KnifeSound", "audio/knife.wav");
        sound("PlayerHurtSound1", "audio/player-hit-1.wav");
        sound("PlayerHurtSound2", "audio/player-hit-2.wav");
        sound("PlayerDeathSound", "audio/player-death.wav");
        
        sound("CoinSound", "audio/coin.wav");
        sound("HeartSound", "audio/gulp.wav");
        // MainGame.pause pauses the music by this exact id, so a rename here must be matched
        // there.
        music("MainMusic", "audio/snow-world-music.ogg");
        
        // snow theme resources
        
        textureAtlas("SnowPackFile", "graphics/game/snow.pack");

        // The ids prefix Snow to each atlas region name so they stay distinct from the night set
        // below.
        atlasRegion("SnowDown", "SnowPackFile", "down");
        atlasRegion("SnowDownRight", "SnowPackFile", "down-right");

        atlasRegion("SnowRightDown", "SnowPackFile", "right-down");
        atlasRegion("SnowRightUp", "SnowPackFile", "right-up");

        atlasRegion("SnowUp", "SnowPackFile", "up");
        atlasRegion("SnowUpRight", "SnowPackFile", "up-right");

        atlasRegion("SnowLeft", "SnowPackFile", "left");
        atlasRegion("SnowMiddle", "SnowPackFile", "middle");
        atlasRegion("SnowRight", "SnowPackFile", "right");
        
        atlasRegion("SnowTrap", "SnowPackFile", "trap");
        atlasRegion("SnowTrapVertical", "SnowPackFile", "trap-vertical");

        // The plural atlasRegions collects every region with that name, such as indexed variants,
        // into one resource, letting one tile id offer several images.
        atlasRegions("SnowTop", "SnowPackFile", "top");
        atlasRegions("SnowInside", "SnowPackFile", "inside");
        atlasRegions("SnowMiddle", "SnowPackFile", "middle");

        // Night tiles live in the same SnowPackFile under a night- prefix, so both themes share
        // one atlas texture.
        atlasRegion("SnowNightDown", "SnowPackFile", "night-down");
        atlasRegion("SnowNightDownRight", "SnowPackFile", "night-down-right");

        atlasRegion("SnowNightRightDown", "SnowPackFile", "night-right-down");
        atlasRegion("SnowNightRightUp", "SnowPackFile", "night-right-up");

        atlasRegion("SnowNightUp", "SnowPackFile", "night-up");
        atlasRegion("SnowNightUpRight", "SnowPackFile", "night-up-right");

        atlasRegion("SnowNightLeft", "SnowPackFile", "night-left");
        atlasRegion("SnowNightMiddle", "SnowPackFile", "night-middle");
        atlasRegion("SnowNightRight", "SnowPackFile", "night-right");
        
        atlasRegion("SnowNightTrap", "SnowPackFile", "night-trap");
        atlasRegion("SnowNightTrapVertical", "SnowPackFile", "night-trap-vertical");

        atlasRegions("SnowNightTop", "SnowPackFile", "night-top");
        atlasRegions("SnowNightInside", "SnowPackFile", "night-inside");
        atlasRegions("SnowNightMiddle", "SnowPackFile", "night-middle");

        // Enemy weapons, icons and animations come from the snow atlas too; the Hard ids pick the
        // red and blue regions instead.
        atlasRegion("SnowEnemy1Weapon", "SnowPackFile", "egg");
        atlasRegion("SnowEnemy2Weapon", "SnowPackFile", "icicle");
        atlasRegion("SnowEnemy2HardWeapon", "SnowPackFile", "blue-icicle");
        
        atlasRegion("SnowEnemy1Icon", "SnowPackFile", "icon-bird");
        atlasRegion("SnowEnemy2Icon", "SnowPackFile", "icon-ice-troll");

        animation("SnowEnemy1Animation", "SnowPackFile", "bird", true, 100);
        // The int array gives frame indices in play order, so the looping troll runs 0, 1, 2, 1
        // and back to 0, reusing three frames for a four-step back-and-forth.
        animation("SnowEnemy2Animation", "SnowPackFile", "ice-troll", true, new int[] { 0, 1, 2, 1 }, 100); 
        
        animation("SnowEnemy1HardAnimation", "SnowPackFile", "red-bird", true, 100);
        animation("SnowEnemy2HardAnimation", "SnowPackFile", "blue-ice-troll", true, new int[] { 0, 1, 2, 1 }, 100); 
        
        // Each snow enemy gets its own sound id, matching the numbering used by its animation and
        // icon ids.
        sound("SnowEnemy1Sound", "audio/crow.wav");
        sound("SnowEnemy2Sound", "audio/roar.wav");




    }

}
