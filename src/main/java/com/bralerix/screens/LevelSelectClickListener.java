/*
 * Stores the clicked actor's name, a level number or one of unlock, yes or no, as the level select
 * screen's pending action, with a coin sound when sounds are on.
 */
package com.bralerix.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.bralerix.audio.AudioPlayer;

class LevelSelectClickListener implements ClickListener {

	final LevelSelectScreen screen;

	LevelSelectClickListener(LevelSelectScreen screen) {
		this.screen = screen;
	}

	public void click(Actor actor, float x, float y) {
		screen.pendingAction = actor.getName();
		if (screen.game.getProfile().isSoundsEnabled()) {
			AudioPlayer.playSound("CoinSound");
		}
	}
}
