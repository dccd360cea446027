/*
 * Advances the game's shared tween manager once per world update, so that tweens started by other
 * systems keep running.
 */
package com.bralerix.game.systems;

import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.artemis.utils.ImmutableBag;
import com.gemserk.commons.gdx.GlobalTime;
import com.bralerix.game.MainGame;

public class TweenUpdateSystem extends EntitySystem {

	private aurelienribon.tweenengine.TweenManager tweenManager;

	public TweenUpdateSystem(MainGame game) {
		tweenManager = game.getTweenManager();
	}

	@Override
	protected void processEntities(ImmutableBag<Entity> entities) {
		// delta is truncated to whole milliseconds
		tweenManager.update((int) GlobalTime.getDeltaInMs());
	}

	@Override
	protected boolean checkProcessing() {
		// Returning true makes the system run on every tick, whatever entities it holds.
		return true;
	}
}
