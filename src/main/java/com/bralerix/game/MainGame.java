package com.bralerix.game;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.gemserk.animation4j.converters.Converters;
import com.gemserk.animation4j.gdx.converters.LibgdxConverters;
import com.gemserk.commons.artemis.components.SpriteComponent;
import com.gemserk.commons.gdx.Game;
import com.gemserk.commons.gdx.Screen;
import com.gemserk.commons.gdx.games.Spatial;
import com.gemserk.commons.gdx.screens.transitions.TransitionBuilder;
import com.bralerix.audio.AudioPlayer;
import com.bralerix.components.SpatialTweenAccessor;
import com.bralerix.components.TextComponent;
import com.bralerix.game.converters.BodyConverter;
import com.bralerix.game.converters.ComponentConverter;
import com.bralerix.game.converters.FontCacheConverter;
import com.bralerix.game.converters.SpriteComponentConverter;
import com.bralerix.game.converters.SpriteConverter;
import com.bralerix.game.data.GameSettings;
import com.bralerix.game.resources.ResourceCache;
import com.bralerix.game.resources.ResourceLoader;
import com.bralerix.screens.AboutScreen;
import com.bralerix.screens.BackgroundSettingsState;
import com.bralerix.screens.ContinueScreen;
import com.bralerix.screens.CreditsScreen;
import com.bralerix.screens.HubScreen;
import com.bralerix.screens.IntroScreen;
import com.bralerix.screens.LevelEndState;
import com.bralerix.screens.LevelScreen;
import com.bralerix.screens.LevelSelectScreen;
import com.bralerix.screens.MainMenuScreen;
import com.bralerix.screens.SettingsScreen;
import com.bralerix.screens.SettingsScreen2;
import com.bralerix.screens.ShopScreen;
import com.bralerix.screens.SplashScreen;
import com.bralerix.screens.UpgradesScreen;
import com.bralerix.platform.Services;
import com.bralerix.platform.Toggle;

/**
 * Builds every screen once in create() and switches between them by name. Each lifecycle method
 * checks initialized, which stays false when no OpenGL ES 2.0 context is available.
 */
public class MainGame extends Game {

    private static final boolean DEBUG_MODE = false;
    private static final boolean DEBUG_LOGGING = false;
    
    private static final StringBuilder TEXT_BUILDER = new StringBuilder(32);
    
    private GL20 gl;

    private boolean initialized = false;
    
    private ScreenManager screens;
    private ResourceCache<String> resourceStore;
    private TweenManager tweenManager;

    private BitmapFont font;
    private SpriteBatch batch;
    private Matrix4 projection;

    private GameSettings profile;

    private Services platformServices;
    private Toggle platformFeatures;
    
	public MainGame(Services services, Toggle features) {
		platformServices = services;
		platformFeatures = features;
	}

	/**
	 * Both debug flags are compile-time false, so this always returns false.
	 */
	public static boolean isDebugMode() { 
		return DEBUG_LOGGING; 
	}

	@Override
    public void create() {

        super.create();

        // if our target platform does not support OpenGL, then quit:

        gl = Gdx.graphics.getGL20();

        // Returning here leaves initialized false and no screen set, so pause, render and dispose
        // do nothing afterwards.
        if (null == gl) {

            getPlatformServices().showDialog(GameConstants.ERROR_TITLE_CANNOT_RUN, GameConstants.ERROR_OPENGL_MESSAGE);

            return;

        }

        initialized = true;
        
        // perform some basic initialization: register standard converters, update the screen size and create
        // our player profile and resource store

        Converters.register(Vector2.class, LibgdxConverters.vector2());
        Converters.register(Color.class, LibgdxConverters.color());

        // This must run before the projection below, which reads the virtual width it computes.
        // Until this call that width is zero.
        ScreenSize.updateScreenWidth();

        projection = new Matrix4();
        projection.setToOrtho2D(0, 0, ScreenSize.getVirtualWidth(), ScreenSize.getVirtualHeight());

        // The profile exists before any screen is built, so screens can read it through
        // getProfile.
        profile = new GameSettings("neil-rajah"); 
        
        resourceStore = new ResourceCache<String>();

        // load the resources

        ResourceLoader.load(resourceStore);
        
        // set a global resource cache for use by the audio playback subsystem

        AudioPlayer.setCache(resourceStore);
        
        // register special type converters for use with tween interpolations
        
        Tween.registerAccessor(BitmapFontCache.class, new FontCacheConverter());

        Tween.registerAccessor(Sprite.class, new SpriteConverter());
        Tween.registerAccessor(Spatial.class, new SpatialTweenAccessor());
        Tween.registerAccessor(SpriteComponent.class, new SpriteComponentConverter());
        Tween.registerAccessor(TextComponent.class, new ComponentConverter());
        Tween.registerAccessor(Body.class, new BodyConverter());
        
        Tween.setCombinedAttributesLimit(4);

        tweenManager = new TweenManager();

        // Names must be unique, because registering a name again replaces the earlier screen.
        // Looking up a name that was never registered returns null.
        screens = new ScreenManager();
        
        screens.registerState(ScreenNames.SPLASH, new SplashScreen(this, resourceStore));
        
        screens.registerState(ScreenNames.MAIN_MENU, new MainMenuScreen(this, resourceStore));
        
        // SETTINGS maps to SettingsScreen2, while SettingsScreen serves AUDIO_SETTINGS.
        screens.registerState(ScreenNames.SETTINGS, new SettingsScreen2(this, resourceStore));

        screens.registerState(ScreenNames.AUDIO_SETTINGS, new SettingsScreen(this, resourceStore));
        
        screens.registerState(ScreenNames.GRAPHICS_SETTINGS, new BackgroundSettingsState(this, resourceStore));
        
        screens.registerState(ScreenNames.CREDITS, new CreditsScreen(this, resourceStore));
        
        screens.registerState(ScreenNames.ABOUT, new AboutScreen(this, resourceStore));

        screens.registerState(ScreenNames.MODE_SELECT, new HubScreen(this, resourceStore));
        
        screens.registerState(ScreenNames.UPGRADES, new UpgradesScreen(this, resourceStore));
        
        screens.registerState(ScreenNames.UPGRADE_TYPE_SELECT, new ShopScreen(this, resourceStore));
        
        screens.registerState(ScreenNames.CUT_SCENE, new IntroScreen(this, resourceStore));
        
        screens.registerState(ScreenNames.LEVEL_SELECT, new LevelSelectScreen(this, resourceStore));
        
        screens.registerState(ScreenNames.PLAY, new LevelScreen(this, resourceStore));
        
        screens.registerState(ScreenNames.PAUSE, new ContinueScreen(this, resourceStore));
        
        screens.registerState(ScreenNames.GAME_OVER, new LevelEndState(this, resourceStore));

        // The splash screen is set last, so every screen it can move to is already registered.
        setScreen(getScreenByName(ScreenNames.SPLASH));
        
        // Opaque black, applied by the glClear at the start of every render.
        gl.glClearColor(0f, 0f, 0f, 1f);

    }

    @Override
    public void pause() {

		// The base class is told about the pause before the initialized check, so it always sees
		// it.
		super.pause();

		// we have not been initialized, nothing to do
		
		if (!initialized) {
			
			return;
			
		}

		// pause background music
		
		AudioPlayer.pauseMusic("MainMusic");
		
		// if we are currently in a screen that should not be paused, 
		// then return without doing anything else
		
		Screen currentScreen = getScreen();
		
		// Music is already paused at this point, even when the early return below leaves the
		// current screen in place.
		Screen pausedScreen = screens.getScreen(ScreenNames.PAUSE);
		Screen splashScreen = screens.getScreen(ScreenNames.SPLASH);
		Screen levelPlayScreen = screens.getScreen(ScreenNames.PLAY);
		
		// Leaving the pause screen in place keeps it from being stored as its own previous screen.
		// The splash and play screens are also left as they are.
		if (currentScreen == pausedScreen || currentScreen == splashScreen || currentScreen == levelPlayScreen) {
			
			return;
			
		}

		// store the current screen in the parameters for the pause screen
		
		pausedScreen.getParameters().put("previousScreen", currentScreen);

		// display the paused screen instead of the previous screen

		setScreen(pausedScreen);
    	
    }
    
    @Override
    public void render() {

        if (!initialized) {
        	
        	return;
        
        }
        
    	// clear the screen first:
        
    	gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    	
        // Clearing before super.render gives each screen a fresh black buffer every frame.
        super.render();

    }

    @Override
    public void dispose() {
        
    	// Base disposal runs first. The resource store exists only after a successful create,
    	// hence the guard.
    	super.dispose();

        if (initialized) {

        	resourceStore.dispose();
        
        }
        
    }


    public Screen getScreenByName(String name) {
    	
    	// return the screen specified by name
    	
    	return screens.getScreen(name);
    	
    }
    
    public GameSettings getProfile() {
    	
    	// used to access the game settings
    	
    	return profile;
    	
    }

    /**
     * Returns the tween manager.
     */
    public TweenManager getTweenManager() {
    	
    	// used to access the tween manager for animation
    	
    	return tweenManager;
    	
    }
    
    /**
     * Reflects the Toggle passed to the constructor.
     */
    public boolean isPlatformSupported(){
        
    	// used to query for platform support information
    	
    	return platformFeatures.isOn();
    	
    }
    
    public Services getPlatformServices() {
    	
    	// used to access the platform services API
    	
    	return platformServices;
    	
    }

    /**
     * Each call builds a new builder bound to this game.
     */
    public TransitionBuilder createTransition(Screen screen) {

    	// used to create screen transitions
    	
    	return new TransitionBuilder(this, screen);

    }

    /**
     * Copies platform unlocks into the profile. Flags are only ever set here, never cleared, and
     * the platform is queried only while the profile flag is still false.
     */
    public void checkUnlocks() {

        // if the player has purchased the health upgrade, then unlock it within the game profile
        
        if (!getProfile().isHealthUpgradePurchased() && platformServices.isUnlocked(230)) {

        	getProfile().setHealthUpgradePurchased(true);

        }
        
        // if the player has purchased the knife recharge upgrade, then unlock it within the game profile
        
        if (!getProfile().isKnifeRechargeUpgradePurchased() && platformServices.isUnlocked(231)) {
        	
        	getProfile().setKnifeRechargeUpgradePurchased(true);
        
        }
        
        // if the player has purchased the triple knife upgrade, then unlock it within the game profile
        
        if (!getProfile().isTripleKnifeUpgradePurchased() && platformServices.isUnlocked(232)) {        		
        	
        	getProfile().setTripleKnifeUpgradePurchased(true);
        
        }
        
        // if the player has purchased the package to unlock all levels, then unlock it within the game profile
        
        if (!getProfile().isUnlockAllLevelsUpgradePurchased() && platformServices.isUnlocked(270)) {        		

        	getProfile().setUnlockAllLevelsUpgradePurchased(true);
        
        }
        
    }

}
