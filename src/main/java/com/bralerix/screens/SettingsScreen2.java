/*
 * Settings menu with buttons that lead to the audio and graphics settings screens, and a checkbox
 * that toggles the intro cutscene in the player profile. init lays out the three controls in one
 * left-aligned column. SettingsMenuClickListener records the clicked control's name in
 * pressedButton, and update acts on it once and then clears it. Each navigation uses a 500 ms
 * leave and enter transition that disposes this screen and restarts the target. Back, backspace
 * and escape go to the main menu. While shown, this screen is the input processor and offers touch
 * and key events to its stage first.
 */
package com.bralerix.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox.CheckBoxStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.gemserk.animation4j.transitions.sync.Synchronizers;
import com.gemserk.commons.gdx.GameStateImpl;
import com.bralerix.game.GameConstants;
import com.bralerix.game.MainGame;
import com.bralerix.game.ScreenSize;
import com.bralerix.game.data.GameSettings;
import com.bralerix.game.resources.ResourceCache;
import com.bralerix.ui.MenuButton;
import com.bralerix.ui.UiFactory;

public class SettingsScreen2 extends GameStateImpl implements InputProcessor {
    
    private Stage stage;
    private ClickListener buttonListener;
    
    /**
     * Last clicked actor name, written by SettingsMenuClickListener and handled and cleared in
     * update().
     */
    String pressedButton = "";
    
    /**
     * Package-visible so the click listener can read the profile's sound setting.
     */
    final MainGame game;
    
    private ResourceCache<String> assets;
    
	private GL20 gl;

    public SettingsScreen2(MainGame game, ResourceCache<String> assets) {
        this.game = game;
        this.assets = assets;
        
        // The GL20 handle is fetched once at construction and reused in every render.
        gl = Gdx.graphics.getGL20();
    }

    @Override
    public void init() {
        // A new listener is built on every init and shared by all three controls.
        buttonListener = new SettingsMenuClickListener(this);

        stage = UiFactory.createMenuStage(assets);
        Table table = UiFactory.createSideTable();
        stage.addActor(table);
                
        TextureRegion checkedTexture = assets.getResourceValue("checked");
        TextureRegion uncheckedTexture = assets.getResourceValue("unchecked");
        BitmapFont font = assets.getResourceValue("NeilRajahFont");

        // The style takes the unchecked image first, then the checked image, and draws the label
        // in the night background color.
        CheckBoxStyle checkBoxStyle = new CheckBoxStyle(new TextureRegionDrawable(uncheckedTexture), new TextureRegionDrawable(checkedTexture), font, GameConstants.NIGHT_BACKGROUND_COLOR);
               
        TextButtonStyle textButtonStyle;
        textButtonStyle = UiFactory.createTextButtonStyle(assets);

        // update compares pressedButton against "audio" and "graphics", the same strings passed
        // here.
        MenuButton audioButton = new MenuButton("Audio", textButtonStyle, "audio", assets);
        audioButton.setClickListener(buttonListener);

        MenuButton graphicsButton = new MenuButton("Graphics", textButtonStyle, "graphics", assets);
        graphicsButton.setClickListener(buttonListener);

        CheckBox cutsceneCheckBox = new CheckBox("Intro", checkBoxStyle);
        cutsceneCheckBox.setName("cutscene");
        // The checkbox is named "cutscene" and gets the same listener, so clicking it routes
        // through update.
        ClickListener.add(cutsceneCheckBox, buttonListener);
        // The box starts from the profile value, while toggleCutscene flips the stored value
        // itself rather than reading the box.
        cutsceneCheckBox.setChecked(game.getProfile().isCutsceneEnabled());
        
        table.register("audio", audioButton);
        table.register("graphics", graphicsButton);
        table.register("cutscene", cutsceneCheckBox);
        
        // Anchors the table at the top left and puts each control in its own row, with the second
        // and third rows padded.
        table.parse("align:left,top * align:left,top [audio] pad:10,32,10,0 ---[graphics] pad:10,32,10,0 ---[cutscene] ");
    }

    @Override
    public void render() {
        gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        
        stage.draw();
    }

    @Override
    public void update() {
        
        Synchronizers.synchronize(getDelta());
        stage.act(getDelta());
        if (!pressedButton.equals("")) {
            if (pressedButton.equals("audio")) {
                goToAudioSettings();
            } else if (pressedButton.equals("graphics")) {
                goToGraphicsSettings();
            } else if (pressedButton.equals("cutscene")) {
                toggleCutscene();
            }
            
            // Cleared after each check, so a click acts once and an unknown name is dropped.
            pressedButton = "";
        }
    }

    @Override
    public void show() {
        super.show();
    }
    
    @Override
    public void resume() {
        super.resume();
        
        // Enable back button.
        Gdx.input.setCatchBackKey(true);
        
        // Ads are shown on this screen and the overlay is hidden.
        game.getPlatformServices().setAdsVisible(true);
        game.getPlatformServices().setOverlayVisible(false);
        // This screen takes over input on every resume, so the key and touch methods below receive
        // all events.
        Gdx.input.setInputProcessor(this);

        game.getPlatformServices().trackScreen(getClass());
    }

    @Override
    public void dispose() {
        stage.dispose();
    }

    @Override
    public boolean keyDown(int keycode) {
        boolean handled = true;
        // The stage gets each key first, and only keys it leaves unhandled are checked here.
        if (!stage.keyDown(keycode)) {
            if (keycode == Input.Keys.BACK || keycode == Input.Keys.BACKSPACE || keycode == Input.Keys.ESCAPE) {
                // Back, backspace and escape all return to the main menu.
                goToMainMenu();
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

    private void goToMainMenu() {
    	 // All three navigation targets use the same virtual-size transition: 500 ms leave, 500 ms
    	 // enter, dispose this screen, restart the target.
    	 game.createTransition(game.getScreenByName("MainMenu"))
             .width(ScreenSize.getVirtualWidth())
             .height(ScreenSize.getVirtualHeight())
             .leaveTime(500).enterTime(500).disposeCurrent().restartScreen().start();
    }
    
    private void goToAudioSettings() {
        game.createTransition(game.getScreenByName("AudioSettings"))
            .width(ScreenSize.getVirtualWidth())
            .height(ScreenSize.getVirtualHeight())
            .leaveTime(500).enterTime(500).disposeCurrent().restartScreen().start();
    }

    private void goToGraphicsSettings() {
        game.createTransition(game.getScreenByName("GraphicsSettings"))
            .width(ScreenSize.getVirtualWidth())
            .height(ScreenSize.getVirtualHeight())
            .leaveTime(500).enterTime(500).disposeCurrent().restartScreen().start();
    }
    
    /**
     * The event is chosen from the value before the flip: with the cutscene enabled, it records
     * "cutscene off" and then stores false.
     */
    private void toggleCutscene() {
        GameSettings gameSettings = game.getProfile();
        boolean selected = gameSettings.isCutsceneEnabled();
        if (selected) {
            game.getPlatformServices().trackEvent("cutscene off", null);
        } else {
            game.getPlatformServices().trackEvent("cutscene on", null);
        }
        gameSettings.setCutsceneEnabled(!selected);
    }
}
