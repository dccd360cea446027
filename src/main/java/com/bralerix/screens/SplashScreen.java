/*
 * A loading screen that queues one load task per key in the resource cache plus a font task. While
 * loading, it shows a splash picture, a prince-overlay image and a progress bar that widens with
 * the queue's percentage. Layout numbers are set for an 800 by 480 screen and scaled to the
 * virtual size in init. Once loading reaches 100%, render waits and then starts a single
 * transition to the MainMenu screen.
 */
package com.bralerix.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Matrix4;
import com.gemserk.animation4j.transitions.sync.Synchronizers;
import com.gemserk.commons.gdx.gamestates.LoadingGameState;
import com.gemserk.resources.progress.TaskQueue;
import com.bralerix.game.MainGame;
import com.bralerix.game.ScreenSize;
import com.bralerix.game.resources.ResourceCache;

import java.util.ArrayList;

public class SplashScreen extends LoadingGameState {

    /**
     * Margins in pixels of the 800 by 480 layout; init scales them to the virtual screen.
     */
    private static final int PROGRESS_BOTTOM_MARGIN = 22;
    private static final int PROGRESS_LEFT_MARGIN = 87;
    private final MainGame game;
    ResourceCache<String> resources;
    private GL20 gl;

    private int screenWidth;
    private int screenHeight;

    private Matrix4 projection;
    private SpriteBatch batch;

    private Texture splashTexture;
    private int splashOffsetY;
    private int splashWidth;
    private int splashHeight;

    private int princeX;
    private int princeWidth;
    private int princeHeight;

    // left bottom measured from image measurements
    private int progressX;
    private int progressY;
    private int progressHeight;
    private int progressMaxWidth;
    private int progressRegionWidth;

    private AtlasRegion progressRegion;
    private AtlasRegion princeRegion;

    private boolean transitionStarted = false;

    /**
     * Set when the object is built, so the ten-second fallback in render counts from construction,
     * not from init.
     */
    private long startTime = System.currentTimeMillis();
    private long readyTime = 0;
    private boolean ready = false;

    public SplashScreen(MainGame game, ResourceCache<String> resources) {
        this.game = game;
        this.resources = resources;

        gl = Gdx.graphics.getGL20();
        screenWidth = ScreenSize.getVirtualWidth();
        screenHeight = ScreenSize.getVirtualHeight();
    }

    @Override
    public void init() {
        super.init();

        projection = new Matrix4();
        projection.setToOrtho2D(0, 0, ScreenSize.getVirtualWidth(), ScreenSize.getVirtualHeight());
        batch = new SpriteBatch();

        splashTexture = this.resources.getResourceValue("Splash");
        splashTexture.setWrap(TextureWrap.Repeat, TextureWrap.ClampToEdge);
        // The source rectangle starts this many rows into the texture and is one virtual height
        // tall, so it covers the texture's bottom rows.
        splashOffsetY = splashTexture.getHeight() - ScreenSize.getVirtualHeight();
        splashWidth = 800;
        splashHeight = ScreenSize.getVirtualHeight();

        progressRegion = this.resources.getResourceValue("progress-overlay");
        // A region 600 pixels wide on a virtual width of 1024 gives a full bar of 1024*600/800 =
        // 768 pixels.
        progressMaxWidth = ScreenSize.getVirtualWidth() * (progressRegion.getRegionWidth()) / 800;
        progressHeight = ScreenSize.getVirtualHeight() * (progressRegion.getRegionHeight()) / 480;
        progressRegionWidth = progressRegion.getRegionWidth();
        progressX = ScreenSize.getVirtualWidth() * PROGRESS_LEFT_MARGIN / 800;
        // With virtual height 480 and a 30-pixel bar, progressY is 480 - 22 - 30 = 428, so the top
        // of the bar sits 22 pixels below the top of the screen.
        progressY = ScreenSize.getVirtualHeight() - (ScreenSize.getVirtualHeight() * PROGRESS_BOTTOM_MARGIN / 480) - progressHeight;

        princeRegion = this.resources.getResourceValue("prince-overlay");
        princeX = ScreenSize.getVirtualWidth() * 90 / 800;
        princeWidth = ScreenSize.getVirtualWidth() * princeRegion.getRegionWidth() / 800;
        princeHeight = ScreenSize.getVirtualHeight() * princeRegion.getRegionHeight() / 480;

        TaskQueue taskQueue = super.getTaskQueue();

        ArrayList<String> assets = this.resources.getKeys();

        for (int i = 0; i < assets.size(); i++) {
            String assetName = assets.get(i);
            taskQueue.add(new AssetLoadTask(this, assetName), "Loading assets");
        }

        taskQueue.add(new FontSettingTask(this), "Configuring world font");
    }

    @Override
    public void update() {
        Synchronizers.synchronize(getDelta());
    }

    @Override
    public void render() {
        gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        float progress = getTaskQueue().getProgress().getPercentage() / 100f;

        // Narrows the region itself to the loaded fraction: at 0.5 with a 600-pixel region, only
        // its left 300 pixels are drawn, stretched to half of progressMaxWidth.
        progressRegion.setRegionWidth((int) (progressRegionWidth * progress));

        // readyTime is recorded only on the first frame at full progress, and the wait below is
        // measured from it.
        if (progress >= 1 && !ready) {
            readyTime = System.currentTimeMillis();
            ready = true;
        }

        batch.getProjectionMatrix().set(projection);
        batch.begin();
        // The splash covers the whole screen, so it is drawn without blending; blending is
        // restored for the overlay images.
        batch.disableBlending();
        batch.draw(splashTexture, 0, 0, screenWidth, screenHeight, 0, splashOffsetY, splashWidth, splashHeight, false, false);
        batch.enableBlending();
        batch.draw(princeRegion, princeX, 0, princeWidth, princeHeight);
        batch.draw(progressRegion, progressX, progressY, progressMaxWidth * progress, progressHeight);
        batch.end();

        super.render();

        if (!transitionStarted && progress >= 1.0f && ready) {
            // wait two seconds after loading finished
            if (System.currentTimeMillis() - readyTime > 2000) {
                // then start once FPS is above 15 or ten seconds have passed since the splash started
                if (Gdx.graphics.getFramesPerSecond() > 15 || (System.currentTimeMillis() - startTime) > 10000){
                    startMainMenu();
                    transitionStarted = true;
                }
            }
        }
    }

    @Override
    public void resume() {
        // With catching off, the back key is handled by the system instead of the game.
        Gdx.input.setCatchBackKey(false);
    }

    @Override
    public void dispose() {
        // Disposes the batch and the splash texture used by this screen; progressRegion is only
        // dereferenced.
        batch.dispose();
        splashTexture.dispose();

        batch = null;
        splashTexture = null;
        progressRegion = null;
    }

    private void startMainMenu() {
        // Builds a transition to the MainMenu screen at 800 by 480 with 500 ms leave and 500 ms
        // enter times, asking for this screen to be disposed and the target restarted.
        game
                .createTransition(game.getScreenByName("MainMenu"))
                .width(800)
                .height(480)
                .leaveTime(500)
                .enterTime(500)
                .disposeCurrent()
                .restartScreen()
                .start();
    }
}
