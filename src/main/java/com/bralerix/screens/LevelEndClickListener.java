/*
 * Stores the clicked actor's name in the level end screen's pendingAction for its update loop to
 * handle, playing a coin sound when sounds are enabled.
 */
package com.bralerix.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.bralerix.audio.AudioPlayer;

class LevelEndClickListener implements ClickListener {
	final LevelEndState screen;
	
	LevelEndClickListener(LevelEndState screen) {
		this.screen = screen;
	}

	@Override
	public void click(Actor actor, float x, float y) {
		screen.pendingAction = actor.getName();
		if (screen.game.getProfile().isSoundsEnabled())
			AudioPlayer.playSound("CoinSound");
	}
}
