/*
 * Runs one playable level. init compiles the sprite shader, builds a Box2D world and an Artemis
 * entity world, creates four cameras and the ordered render layers, registers the update and
 * render systems, loads the level named by the "world" and "level" parameters, and adds HUD and
 * info entities. Each update advances the synchronizers, the HUD and, unless the HUD is paused,
 * the entity world with its physics. It then checks the death system and the HUD's exit and
 * restart requests. Each render updates the cameras, lets the wrapper draw its layers and draws
 * the HUD on top. The game-over, level-select and restart paths each kill running tweens and start
 * a 500 ms transition, passing either the world and level or the filled LevelEndData.
 */
package com.bralerix.screens;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.World;
import com.gemserk.animation4j.transitions.sync.Synchronizers;
import com.gemserk.commons.artemis.WorldWrapper;
import com.gemserk.commons.artemis.components.PropertiesComponent;
import com.gemserk.commons.artemis.components.RenderableComponent;
import com.gemserk.commons.artemis.components.SpriteComponent;
import com.gemserk.commons.artemis.components.TagComponent;
import com.gemserk.commons.artemis.render.RenderLayers;
import com.gemserk.commons.artemis.systems.AntiGravitySystem;
import com.gemserk.commons.artemis.systems.PhysicsSystem;
import com.gemserk.commons.artemis.systems.PreviousStateSpatialSystem;
import com.gemserk.commons.artemis.systems.RenderableSystem;
import com.gemserk.commons.artemis.systems.SpriteUpdateSystem;
import com.gemserk.commons.artemis.systems.TagSystem;
import com.gemserk.commons.gdx.AverageFPS;
import com.gemserk.commons.gdx.GameStateImpl;
import com.gemserk.commons.gdx.time.TimeStepProviderGameStateImpl;
import com.artemis.Entity;
import com.bralerix.audio.AudioPlayer;
import com.bralerix.components.ComponentTypes;
import com.bralerix.components.FontCacheComponent;
import com.bralerix.components.GhostComponent;
import com.bralerix.components.ScoreComponent;
import com.bralerix.factories.FactoryEntityStore;
import com.bralerix.factories.PickupFactory;
import com.bralerix.game.MainGame;
import com.bralerix.game.ScreenSize;
import com.bralerix.game.resources.ResourceCache;
import com.bralerix.game.systems.AngledKnifeSystem;
import com.bralerix.game.systems.AnimationSystem;
import com.bralerix.game.systems.BackgroundCameraSystem;
import com.bralerix.game.systems.CameraFollowSystem;
import com.bralerix.game.systems.CullingSystem;
import com.bralerix.game.systems.DamageSystem;
import com.bralerix.game.systems.EnemyHitSystem;
import com.bralerix.game.systems.FlatKnifeSystem;
import com.bralerix.game.systems.HorizontalVelocitySystem;
import com.bralerix.game.systems.HudPositionSystem;
import com.bralerix.game.systems.JumpSystem;
import com.bralerix.game.systems.LinearVelocitySystem;
import com.bralerix.game.systems.PickupSystem;
import com.bralerix.game.systems.PlayerDeathSystem;
import com.bralerix.game.systems.ScoreHudSystem;
import com.bralerix.game.systems.TimedTriggerSystem;
import com.bralerix.game.systems.TweenUpdateSystem;
import com.bralerix.level.LevelBuilder;
import com.bralerix.render.BackgroundLayer;
import com.bralerix.render.BoundedCamera;
import com.bralerix.render.PlayerCameraLayer;
import com.bralerix.render.ScrollingBackgroundLayer;
import com.bralerix.render.SpriteLayer;
import com.bralerix.render.TileCacheLayer;
import com.bralerix.ui.GameHud;

import java.util.ArrayList;

public class LevelScreen extends GameStateImpl {

    /**
     * Passes the vertex color and first texture coordinate to the fragment stage, and projects the
     * position with u_projTrans, the single matrix uniform it declares.
     */
    static final String VERTEX_SHADER = 
            "attribute vec4 a_position;\n" + 
            "attribute vec4 a_color;\n" +
            "attribute vec2 a_texCoord0;\n" +
            "uniform mat4 u_projTrans;\n" +
            "varying vec4 v_color;\n" +
            "varying vec2 v_texCoords;\n" + 
            "\n" + 
            "void main()\n" +
            "{\n" + 
            "   v_color = a_color;\n" +
            "   v_texCoords = a_texCoord0;\n" +
            "   gl_Position =  u_projTrans * a_position;\n" + 
            "}\n";

    /**
     * Tints each texel by the vertex color. On GL ES it sets a default mediump float precision and
     * lowp for the color; on desktop LOWP expands to nothing.
     */
    static final String FRAGMENT_SHADER = 
            "#ifdef GL_ES\n" + 
            "#define LOWP lowp\n" +
            "precision mediump float;\n" + 
            "#else\n" +
            "#define LOWP \n" +
            "#endif\n" +
            "varying LOWP vec4 v_color;\n" +
            "varying vec2 v_texCoords;\n" + 
            "uniform sampler2D u_texture;\n" +
            "void main()\n" +
            "{\n" +
            "  gl_FragColor = v_color * texture2D(u_texture, v_texCoords);\n" + 
            "}";
    
    /**
     * Only decides whether the Box2D debug renderer is created; render draws it only while
     * MainGame.isDebugMode() is true.
     */
    private static final boolean ENABLE_DEBUG = true;
    
    /**
     * Downward gravity for the Box2D world, in world units, where one unit spans 32 virtual pixels
     * at worldCamera's zoom.
     */
    private static final Vector2 GRAVITY = new Vector2(0f, -100);

    // Game components
    private MainGame game;
    private final ResourceCache<String> assets;
    
    // Rendering
    private ArrayList<Camera> cameras = new ArrayList<Camera>();
    private SpriteBatch spriteBatch;
    private SpriteCache staticCache;
    private SpriteCache overlayCache;
    private ShaderProgram shader;
    private BoundedCamera worldCamera;
    private OrthographicCamera background1Camera;
    private OrthographicCamera background2Camera;
    private OrthographicCamera hudCamera;
    private World physicsWorld;
    private Box2DDebugRenderer debugRenderer;
    /**
     * The number of cameras refreshed each frame, set to cameras.size() (4) at the end of
     * createRenderLayers; it is not the number of render layers.
     */
    private int layerCount;
    private RenderLayers renderLayers;
    
    // Entity framework components
    private com.artemis.World entityWorld;
    private WorldWrapper worldWrapper;
    private FactoryEntityStore spawner;
    
    /**
     * Kept as a field so update can ask after each world step whether the player died, and
     * showGameOver can read the reason and position.
     */
    private PlayerDeathSystem levelState;
    private Integer world;
    private Integer level;
    private boolean gameOver;
    private AverageFPS fpsCounter;
    private String worldTheme;
    private GameHud hud;
    /**
     * Stays false when the shader cannot be built, which makes update, render, pause and dispose
     * do nothing and limits resume.
     */
    private boolean ready;
    /**
     * One record per screen instance, refilled on each init and by game over; world and level are
     * written before loading, and readStats adds the level's stats.
     */
    private final LevelEndData levelEndData;
    
    private GL20 gl;

    public LevelScreen(MainGame game, ResourceCache<String> assets) {
        this.game = game;
        this.assets = assets;
        
        levelEndData = new LevelEndData();
        
        gl = Gdx.graphics.getGL20();
    }

    @Override
    public void init() {
        // Reset first so that a later init that fails at the shader also leaves the screen inert.
        ready = false;
        game.checkUnlocks();
        
        gameOver = false;
        
        try {
            // The shader must exist before initLevel, because createRenderLayers passes it to the
            // sprite batch and to both sprite caches.
            shader = createShader();
        } catch (Exception e) {
            game.getPlatformServices().showDialog("Cannot run Neil Rajah", "This game requires OpenGL ES 2.0, and will not work on your phone or tablet.");
            // Returning here skips initLevel, so no worlds, cameras, layers or HUD are created.
            return;
        }
        
        fpsCounter = new AverageFPS();
        
        initLevel();
        
        ready = true;
    }

    @Override
    public void update() {
        if (ready) {
            fpsCounter.update();
            
            // Delta is in seconds, and the same value drives the synchronizers, the HUD and the
            // world step.
            float delta = getDelta();

            Synchronizers.synchronize(delta);
            
            // Always update the HUD
            hud.update(delta);
            
            // Update the world, if not paused.
            if (!hud.isPaused()) {
                // The world step takes whole milliseconds, so the value is truncated: a delta of
                // 0.0166 s becomes 16.
                worldWrapper.update((int) (delta * 1000));
                
                // Check for dead player
                if (levelState.isDead()) {
                    // Death is checked only on frames where the world actually stepped.
                    showGameOver();
                }
            }
            
            // Process any requests from the HUD
            if (hud.isExitRequested()) {
                // Exit is checked first, so if both requests are set, only the level select opens.
                showLevelSelect();
            } else if (hud.isRestartRequested()) {
                restartLevel();
            }
    
        }
    }

    @Override
    public void render() {
        if (ready) {
            for (int i = 0; i < layerCount; i++) {
                // Refreshes the matrices of the world, both background and HUD cameras without
                // recomputing their frustums.
                cameras.get(i).update(false);
            }
            
            // Only the color buffer is cleared; no depth buffer is used.
            gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            
            worldWrapper.render();
            
            // Draw the HUD elements
            hud.draw();
            
            if (MainGame.isDebugMode()) {
                // The Box2D shapes use worldCamera's combined matrix, so they line up with the
                // sprites on the world-space layers.
                debugRenderer.render(physicsWorld, worldCamera.combined);
            }
        }
    }
    
    @Override
    public void pause() {
        super.pause();
        
        // Skipped after game over, so the HUD is not paused during the game-over transition, and
        // before ready, when no HUD exists.
        if (!gameOver && ready) {
            hud.pause();
        }
    }
    
    @Override
    public void resume() {
        super.resume();
        
        // Without its shader, init stopped before the HUD was built.
        if (ready) {
            hud.activateInput();
        }
        
        // The back key is caught on every resume, even when init stopped early.
        Gdx.input.setCatchBackKey(true);
        game.getPlatformServices().setAdsVisible(false);
        game.getPlatformServices().setOverlayVisible(false);
        
        game.getPlatformServices().trackScreen(getClass());
        
        // Music restarts only for a built level whose HUD is not paused and whose profile enables
        // music.
        if (ready && !hud.isPaused() && game.getProfile().isMusicEnabled()) {
            AudioPlayer.playMusic("MainMusic");
        }
    }

    @Override
    public void dispose() {
        if (!ready) {
            // When init stopped at the shader, nothing else was created, so there is nothing to
            // release.
            return;
        }
        // Disposes the render layers, and with them the static tile cache.
        worldWrapper.dispose();

        spriteBatch.dispose();
        overlayCache.dispose();
        shader.dispose();
        physicsWorld.dispose();
        if (debugRenderer != null) {
            debugRenderer.dispose();
        }
        hud.dispose();
        
        // System.gc is only a request to the JVM to collect the released objects.
        System.gc();
    }

    private void initLevel() {
        // Both default to 1 when the parameter is absent; the comparisons with int literals below
        // unbox them, so they compare values.
        world = this.getParameters().get("world", 1);
        level = this.getParameters().get("level", 1);
        
        // The false argument stops Box2D from putting idle bodies to sleep.
        physicsWorld = new World(GRAVITY, false);
    	entityWorld = new com.artemis.World();
        
    	worldWrapper = new WorldWrapper(entityWorld);
    	
    	// Create the entity factories.
        PickupFactory pickupFactory = new PickupFactory(entityWorld);
        // The factory and store refer to each other: the factory is built first, the store wraps
        // it, and then the factory is given the store.
        spawner = new FactoryEntityStore(pickupFactory);
        pickupFactory.setEntityStore(spawner);
        
        // Layers come before the systems, which take renderLayers and worldCamera, and before
        // loadLevel, which fills the caches created here.
        createRenderLayers();
        registerSystems();

        if (Gdx.app.getType() != ApplicationType.Android) {
            setupDesktop();
        }
    	
        // load all level entities from xml
        levelEndData.world = world;
        // World and level are stored before loading because the level-select and restart
        // transitions read them back from this record.
        levelEndData.level = level;
        loadLevel();
        
        // Create the hearts Hud entity and state
        createHeartsHud();
        
        createLevelHud();
        
        createInfoEntity();
        
        spawner.preCreate(10);

        // Each prompt is shown at most once per profile because its flag is set right after it;
        // the else-if allows at most one prompt per load.
        if (world == 1 && level == 1 && !game.getProfile().isJumpHelpPrompted()) {
            game.getPlatformServices().showMessage("Touch the left button to make Neil Rajah jump. Hold the button down for a longer jump.", true);
            game.getProfile().setJumpHelpPrompted(true);
        } else if (world == 1 && level == 2 && !game.getProfile().isShootHelpPrompted()) {
            game.getPlatformServices().showMessage("Touch the right button to make Neil Rajah throw knives.", true);
            game.getProfile().setShootHelpPrompted(true);
        }
    }
    
    private void createRenderLayers() {
        float cameraW = ScreenSize.getVirtualWidth();
        float cameraH = ScreenSize.getVirtualHeight();

        worldCamera = new BoundedCamera(cameraW, cameraH);
        // A zoom of 1/32 makes one world unit span 32 virtual pixels.
        worldCamera.zoom = 0.03125f;
        // Centers the camera so the view starts at the world origin: for an 800 by 480 virtual
        // screen, the position is (12.5, 7.5) and the view spans 0 to 25 by 0 to 15 units.
        worldCamera.position.set((cameraW / 2) * worldCamera.zoom, (cameraH / 2) * worldCamera.zoom, 0);
        worldCamera.update();
        cameras.add(worldCamera);

        background1Camera = new OrthographicCamera(cameraW, cameraH);
        // The background and HUD cameras keep zoom 1 and are centered on half the viewport, so
        // their coordinates are virtual pixels from the bottom-left corner.
        background1Camera.position.set(cameraW / 2, cameraH / 2, 0);
        background1Camera.update();
        cameras.add(background1Camera);
        
        background2Camera = new OrthographicCamera(cameraW, cameraH);
        background2Camera.position.set(cameraW / 2, cameraH / 2, 0);
        background2Camera.update();
        cameras.add(background2Camera);
        
        hudCamera = new OrthographicCamera(cameraW, cameraH);
        hudCamera.position.set(cameraW / 2, cameraH / 2, 0);
        hudCamera.update();
        cameras.add(hudCamera);
        
        // Capacity is 8192 sprites each (8191 for the batch, its most), and all three use the
        // custom shader.
        spriteBatch = new SpriteBatch(8191, shader);
        staticCache = new SpriteCache(8192, shader, false);
        overlayCache = new SpriteCache(8192, shader, false);
        // In libGDX 1.11 the constructor's shader takes the default shader's uniform names; set as
        // the custom shader, it gets u_projTrans like the batch.
        staticCache.setShader(shader);
        overlayCache.setShader(shader);
        
        // Layers are keyed by name and carry increasing values 250 apart; the hearts entity's
        // RenderableComponent uses 1750, the HUD layer's value.
        renderLayers = new RenderLayers();

        if (game.getProfile().isFarBackgroundEnabled()) {
            // The far background, near background and overlay layers depend on profile settings;
            // the other five layers are always added.
            renderLayers.add("Background1", new BackgroundLayer(0, background1Camera, spriteBatch));
        }
        
        if (game.getProfile().isNearBackgroundEnabled()) {
            renderLayers.add("Background2", new BackgroundLayer(250, background2Camera, spriteBatch));
        }
        
        // The tile layer gets both caches that LevelBuilder.build fills later in loadLevel.
        renderLayers.add("StaticObjects", new TileCacheLayer(500, worldCamera, staticCache, overlayCache));
        renderLayers.add("DynamicObjects", new SpriteLayer(750, worldCamera, spriteBatch));
        renderLayers.add("PlayerObjects", new SpriteLayer(1000, worldCamera, spriteBatch));
        
        if (game.getProfile().isOverlayEnabled()) {
            renderLayers.add("Overlay", new ScrollingBackgroundLayer(1250, worldCamera, spriteBatch));
        }

        // The mask layer is the only layer given the assets and the entity world.
        renderLayers.add("Mask", new PlayerCameraLayer(1500, worldCamera, spriteBatch, assets, entityWorld));
        
        renderLayers.add("HUD", new SpriteLayer(1750, hudCamera, spriteBatch));
        
        // Since the constant is true, the debug renderer is always created, and dispose still
        // checks it for null.
        if (ENABLE_DEBUG) {
            debugRenderer = new Box2DDebugRenderer();
        }

        layerCount = cameras.size();
    }

    private void registerSystems() {
        // Real game systems
        worldWrapper.addUpdateSystem(new PreviousStateSpatialSystem());
        
        // Movement systems
        worldWrapper.addUpdateSystem(new AntiGravitySystem());
        worldWrapper.addUpdateSystem(new HorizontalVelocitySystem());
        worldWrapper.addUpdateSystem(new LinearVelocitySystem());
        worldWrapper.addUpdateSystem(new JumpSystem());

        // Recurring Shooter systems
        worldWrapper.addUpdateSystem(new FlatKnifeSystem(game));
        worldWrapper.addUpdateSystem(new AngledKnifeSystem(game));
        
        // Collision systems
        worldWrapper.addUpdateSystem(new TagSystem());
        worldWrapper.addUpdateSystem(new DamageSystem(game));
        worldWrapper.addUpdateSystem(new EnemyHitSystem(game, assets, entityWorld, spawner));
        // Enemy hits and pickups both get the shared spawner, so they can create entities through
        // the same store.
        worldWrapper.addUpdateSystem(new PickupSystem(game, assets, spawner));
        
        // Optimization system
        worldWrapper.addUpdateSystem(new CullingSystem(worldCamera));
        
        // Timer systems
        worldWrapper.addUpdateSystem(new TimedTriggerSystem(worldCamera));
        worldWrapper.addUpdateSystem(new AnimationSystem());
        
        // HUD systems
        worldWrapper.addUpdateSystem(new ScoreHudSystem());
        worldWrapper.addUpdateSystem(new TweenUpdateSystem(game));
        
        // Physics system
        worldWrapper.addUpdateSystem(new PhysicsSystem(physicsWorld));
        
        // Determine whether the player has died
        levelState = new PlayerDeathSystem(game);
        // The same instance is registered and kept in levelState so that update can query it.
        worldWrapper.addUpdateSystem(levelState);
        
        // Render systems
        worldWrapper.addRenderSystem(new SpriteUpdateSystem(new TimeStepProviderGameStateImpl(this)));
        
        worldWrapper.addRenderSystem(new CameraFollowSystem());
        worldWrapper.addRenderSystem(new BackgroundCameraSystem());
        worldWrapper.addRenderSystem(new HudPositionSystem(game, worldCamera));
        // RenderableSystem receives the layers built in createRenderLayers and is the last render
        // system added.
        worldWrapper.addRenderSystem(new RenderableSystem(renderLayers));

        // The wrapper is initialized only after every system has been added.
        worldWrapper.init();
    }

    private void createHeartsHud() {
        Entity e = entityWorld.createEntity();
        e.addComponent(new GhostComponent());
        e.addComponent(new RenderableComponent(1750));

        SpriteComponent spriteComponent = new SpriteComponent(new Sprite((TextureRegion) assets.getResourceValue("hearts")));
        spriteComponent.setUpdateRotation(false);
        e.addComponent(spriteComponent);
        
        FontCacheComponent fontCacheComponent = new FontCacheComponent(getHudFont(), Color.WHITE);
        e.addComponent(fontCacheComponent);
        // refresh is called after all components are attached to the entity.
        e.refresh();
    }
    
    private void createLevelHud() {
        hud = new GameHud(entityWorld, assets, game);
    }
    
    private void createInfoEntity() {
        Entity e = entityWorld.createEntity();
        e.addComponent(new TagComponent("WorldInfo"));
        PropertiesComponent propertiesComponent = new PropertiesComponent();
        e.addComponent(propertiesComponent);
        e.refresh();
        
        // The font is stored after refresh; it still reaches the entity because this is the same
        // component object already attached.
        propertiesComponent.put("font", getWorldFont());
    }
    
    private BitmapFont getWorldFont() {
        // Day fonts are used only for the snow theme with the far background on; the snow theme
        // with that layer off, or any other theme, gets the night fonts.
        if (worldTheme.equals("snow") && game.getProfile().isFarBackgroundEnabled()) {
            return assets.getResourceValue("WorldFont");
        } else {
            return assets.getResourceValue("NightWorldFont");
        }
    }
    
    private BitmapFont getHudFont() {
        if (worldTheme.equals("snow") && game.getProfile().isFarBackgroundEnabled()) {
            return assets.getResourceValue("HUDFont");
        } else {
            return assets.getResourceValue("NightHUDFont");
        }
    }
    
    private void loadLevel() {
        LevelBuilder levelBuilder = new LevelBuilder(world, level, entityWorld, physicsWorld, assets, game);

        // build fills the caches created in createRenderLayers, and readStats writes into
        // levelEndData. The theme is read last.
        levelBuilder.loadLevelXml();
        levelBuilder.build(staticCache, overlayCache);
        levelBuilder.addCameras(worldCamera, background1Camera, background2Camera);
        levelBuilder.readStats(levelEndData);
        worldTheme = levelBuilder.getTheme();    
    }
    
    private void setupDesktop() {
        
    }
    
    private void showGameOver() {
        gameOver = true;
        
        // Running tweens are killed before leaving the level.
        game.getTweenManager().killAll();
        
        // Pass relevant data to next screen
        levelEndData.result = levelState.getDeathReason();
        levelEndData.deathX = levelState.getDeathX();
        
        // Score and kill counts are read from the entity tagged "Player".
        ScoreComponent scoreComponent = ComponentTypes.getScoreComponent(entityWorld.getTagManager().getEntity("Player"));
        levelEndData.score = scoreComponent.getScore();
        levelEndData.coinsCollected = scoreComponent.getCoinsCollected();
        levelEndData.enemies1Killed = scoreComponent.getEnemies1Killed();
        levelEndData.enemies2Killed = scoreComponent.getEnemies2Killed();
        
        // The transition uses a 500 ms leave and a 500 ms enter, disposes this screen and restarts
        // the game-over screen with the filled record.
        game.createTransition(game.getScreenByName("GameOver"))
            .parameter("levelEndData", levelEndData)
            .width(ScreenSize.getVirtualWidth())
            .height(ScreenSize.getVirtualHeight())
            .leaveTime(500).enterTime(500).disposeCurrent().restartScreen().start();
    }
    
    private void showLevelSelect() {
        game.getTweenManager().killAll();
        game.createTransition(game.getScreenByName("LevelSelect"))
            .parameter("world", levelEndData.world)
            .parameter("level", levelEndData.level)
            .width(ScreenSize.getVirtualWidth())
            .height(ScreenSize.getVirtualHeight())
            .leaveTime(500).enterTime(500).disposeCurrent().restartScreen().start();
    }
    
    private void restartLevel() {
        game.getTweenManager().killAll();
        // Unlike the game-over and level-select transitions, this one does not request
        // disposeCurrent.
        game.createTransition(game.getScreenByName("Play"))
            .parameter("world", levelEndData.world)
            .parameter("level", levelEndData.level)
            .width(ScreenSize.getVirtualWidth())
            .height(ScreenSize.getVirtualHeight())
            .leaveTime(500).enterTime(500).restartScreen().start();
    }
    
    private ShaderProgram createShader() {
        // SpriteCache also sets u_proj and u_trans, which this shader leaves out.
        ShaderProgram.pedantic = false;
        ShaderProgram shader = new ShaderProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        if (!shader.isCompiled()) {
            // init catches this exception and shows a dialog instead of starting the level.
            throw new IllegalArgumentException("Couldn't compile shader: " + shader.getLog());
        }
        return shader;
    }
}
