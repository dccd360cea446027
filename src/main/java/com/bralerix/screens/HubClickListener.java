/*
 * Stores the clicked actor's name as the hub screen's pending action for its update() to run, and
 * plays a coin sound when sounds are enabled.
 */
package com.bralerix.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.bralerix.audio.AudioPlayer;

class HubClickListener implements ClickListener {

	final HubScreen screen;

	HubClickListener(HubScreen screen) {
		this.screen = screen;
	}

	public void click(Actor actor, float x, float y) {
		screen.pendingAction = actor.getName();
		if (screen.game.getProfile().isSoundsEnabled()) {
			AudioPlayer.playSound("CoinSound");
		}
	}
}
