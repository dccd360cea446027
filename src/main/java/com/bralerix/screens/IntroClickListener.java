/*
 * Records the clicked actor's name in the intro screen's clickedName, where IntroScreen.update
 * reads and clears it, and plays "CoinSound" when the profile has sounds enabled.
 */
package com.bralerix.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.bralerix.audio.AudioPlayer;

class IntroClickListener implements ClickListener {
	final IntroScreen screen;

	IntroClickListener(IntroScreen screen) {
		this.screen = screen;
	}

	@Override
	public void click(Actor actor, float x, float y) {
		screen.clickedName = actor.getName();

		if(this.screen.game.getProfile().isSoundsEnabled()) {
			AudioPlayer.playSound("CoinSound");
		}
	}
}
