/*
 * Shows a single centered play button drawn over the screen it was opened from, and returns to
 * that screen when the button or a back key is pressed. init builds the stage and reads the
 * "previousScreen" parameter, which show, render, resume and goBack all use. Clicks are written
 * into pressedButton by ContinueClickListener and handled in the next update, which then clears
 * the field. While shown, this screen is the input processor and forwards touch and key events to
 * its stage.
 */
package com.bralerix.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.gemserk.animation4j.transitions.sync.Synchronizers;
import com.gemserk.commons.gdx.GameStateImpl;
import com.gemserk.commons.gdx.Screen;
import com.bralerix.game.MainGame;
import com.bralerix.game.resources.ResourceCache;
import com.bralerix.ui.UiFactory;

public class ContinueScreen extends GameStateImpl implements InputProcessor {
    
    private Stage stage;
    private ClickListener buttonListener;
    
    /**
     * An empty string means no click is pending; otherwise it holds the name of the clicked actor.
     */
    String pressedButton = "";
    
    /**
     * Taken from the transition parameters in init and never replaced, so it must be passed before
     * this screen is first shown.
     */
    private Screen previousScreen;
    
    MainGame game;
    
    ResourceCache<String> assets;
    
	private GL20 gl;

    public ContinueScreen(MainGame game, ResourceCache<String> assets) {
        this.game = game;
        this.assets = assets;
        // The GL20 handle is fetched once at construction and reused in every render.
        gl = Gdx.graphics.getGL20();
    }
    
    @Override
    public void init() {
        // A new listener is built on every init, bound to this screen so that clicks can set
        // pressedButton.
        buttonListener = new ContinueClickListener(this);
        stage = UiFactory.createTitleStage(assets);
        Table table = UiFactory.createFullScreenTable();
        stage.addActor(table);

        ImageButtonStyle playStyle = UiFactory.createImageButtonStyle(assets.getResourceValue("button-play"));
        ImageButton playButton = new ImageButton(playStyle);
        // "next" is the name the listener copies into pressedButton, and the only name update
        // reacts to.
        playButton.setName("next");
        ClickListener.add(playButton, buttonListener);

        table.register("next", playButton);

        // One table cell, centered and expanded to fill the full-screen table, holds the button.
        table.parse("* align:center expand [next] ");
        
        previousScreen = getParameters().get("previousScreen");
    }
    
    @Override
    public void show() {
        super.show();
        
        // The previous screen is shown along with this one because render draws it every frame as
        // the backdrop.
        previousScreen.show();
    }

    @Override
    public void render() {
        gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        
        // The previous screen is drawn after the clear and before the stage, so the button appears
        // on top of it.
        previousScreen.render();
        
        stage.draw();
    }

    @Override
    public void update() {
        Synchronizers.synchronize(getDelta());
        stage.act(getDelta());
        if (!pressedButton.equals("")) {
            if (pressedButton.equals("next")) {
                goBack();
            }
            
            // Cleared after every check, so each click acts once and a name other than "next" is
            // simply dropped.
            pressedButton = "";
        }
    }

    @Override
    public void resume() {
        super.resume();
        
        // With the back key caught, BACK arrives in keyDown below instead of being handled by the
        // system.
        Gdx.input.setCatchBackKey(true);
        
        // The screen underneath is paused while this one is active, and it stays visible only
        // through render.
        previousScreen.pause();
        game.getPlatformServices().setAdsVisible(false);
        game.getPlatformServices().setOverlayVisible(false);
        Gdx.input.setInputProcessor(this);
        
        game.getPlatformServices().trackScreen(getClass());
        // A "pause" event is recorded each time this screen resumes.
        game.getPlatformServices().trackEvent("pause", null);
    }

    @Override
    public void dispose() {
        stage.dispose();
    }
    
    private void goBack() {
        game.setScreen(previousScreen, true);
    }

    @Override
    public boolean keyDown(int keycode) {
        boolean handled = true;
        // The stage gets each key first, and only keys it leaves unhandled are checked here.
        if (!stage.keyDown(keycode)) {
            if (keycode == Input.Keys.BACK || keycode == Input.Keys.BACKSPACE || keycode == Input.Keys.ESCAPE) {
                // Back, backspace and escape all return to the previous screen.
                goBack();
            } else {
                // Returning false lets other keys pass on unhandled.
                handled = false;
            }
        }
        return handled;
    }

    @Override
    public boolean keyUp(int keycode) {
        return stage.keyUp(keycode);
    }

    @Override
    public boolean keyTyped(char character) {
        return stage.keyTyped(character);
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        return stage.touchDown(x, y, pointer, button);
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        return stage.touchUp(x, y, pointer, button);
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        return stage.touchDragged(x, y, pointer);
    }

    @Override
    public boolean touchMoved(int x, int y) {
        // Mouse movement without a button pressed is forwarded to the stage as mouseMoved.
        return stage.mouseMoved(x, y);
    }

    @Override
    public boolean scrolled(int amount) {
        // The single wheel amount is passed as the vertical scroll, with 0 as the horizontal
        // amount.
        return stage.scrolled(0, amount);
    }
    
}
