/*
 * Records the name of each clicked actor in the owning SettingsScreen2's pressedButton, where that
 * screen's update acts on it, and plays the coin sound if the profile allows sounds.
 */
package com.bralerix.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.bralerix.audio.AudioPlayer;

class SettingsMenuClickListener implements ClickListener {

    final SettingsScreen2 screen;

    SettingsMenuClickListener(SettingsScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public void click(Actor actor, float x, float y) {
        screen.pressedButton = actor.getName();
        if (screen.game.getProfile().isSoundsEnabled()) {
            AudioPlayer.playSound("CoinSound");
        }
    }
}
