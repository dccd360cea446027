/*
 * Stores the clicked actor's name in SettingsScreen.clickedName. SettingsScreen.update acts on
 * that name and then resets it to empty.
 */
package com.bralerix.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;

class SettingsClickListener implements ClickListener {
	final SettingsScreen screen;

	SettingsClickListener(SettingsScreen screen) {
		this.screen = screen;
	}

	@Override
	public void click(Actor actor, float x, float y) {
		screen.clickedName = actor.getName();
	}
}
