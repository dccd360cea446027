/*
 * Stores the clicked actor's name as the Upgrades screen's pending action for its update loop to
 * handle, and plays a coin sound when the profile enables sounds.
 */
package com.bralerix.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.bralerix.audio.AudioPlayer;

class UpgradesClickListener implements ClickListener {

	final UpgradesScreen screen;

	UpgradesClickListener(UpgradesScreen screen) {
		this.screen = screen;
	}

	@Override
	public void click(Actor actor, float x, float y) {
		screen.pendingAction = actor.getName();
		
		if (screen.game.getProfile().isSoundsEnabled())
		{
			AudioPlayer.playSound("CoinSound");
		}
	}
	
}
