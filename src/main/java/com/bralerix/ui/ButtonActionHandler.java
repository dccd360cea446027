/*
 * Maps named button events to game actions. Jump and shoot drive components on the entity tagged
 * Player, while pause, play, exit and restart change the HUD's state through its package-visible
 * members.
 */
package com.bralerix.ui;

import com.artemis.Entity;
import com.artemis.World;
import com.bralerix.components.ComponentTypes;

class ButtonActionHandler implements ButtonListener {
	final GameHud hud;
	private final World world;

	ButtonActionHandler(GameHud hud, World world) {
		this.hud = hud;
		this.world = world;
	}
	
	@Override
	public void onButtonDown(String name) {
		if (name.equals("jump") ||
					name.equals("shoot")) {
			Entity player
				= world.getTagManager().getEntity("Player");
			// Without a tagged player entity, the press is ignored.
			if (player != null) {
				// Pressing jump starts the state timer, and the matching release in onButtonUp
				// stops it.
				if (name.equals("jump"))
					// Player wants to jump
					ComponentTypes.getStateTimerComponent(player).start();
				else if (name.equals("shoot")) {
					// Player shoots
       ComponentTypes.getTriggerComponent(player).trigger();
				}
			}
		}
	}
	
	@Override
	public void onButtonUp(String name) {
		// Each menu name acts only in its matching paused state; otherwise the event falls through
		// to the last branch, where only jump has an effect.
		if (name.equals("pause") && !hud.paused) {
			hud.pause();
		} else if (name.equals("play") && hud.paused) {
			hud.resume();
		} else if (name.equals("exit") && hud.paused) {
			hud.exitRequested = true;
		} else if (name.equals("restart") && hud.paused) {
			hud.restartRequested = true;
		} else {
			Entity player = world.getTagManager().getEntity("Player");
			if (player != null) {
				if (name.equals("jump")) {
					ComponentTypes.getStateTimerComponent(player).stop();
				}
			}
		}
	}
}
