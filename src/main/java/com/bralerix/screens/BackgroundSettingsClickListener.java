/*
 * Records the clicked actor's name in the screen's pendingAction, which the screen's update acts
 * on later, and plays a coin sound if the profile enables sounds.
 */
package com.bralerix.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.bralerix.audio.AudioPlayer;

class BackgroundSettingsClickListener implements ClickListener {
	final BackgroundSettingsState screen;
	
	BackgroundSettingsClickListener(BackgroundSettingsState screen) {
		this.screen = screen;
	}

	@Override
	public void click(Actor actor, float x, float y) {
		screen.pendingAction = actor.getName();
		if (screen.game.getProfile().isSoundsEnabled())
			AudioPlayer.playSound("CoinSound");
	}
}
