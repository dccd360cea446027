// Stand-in for gemserk commons-gdx's TimeStepProviderGameStateImpl: the time step of a game state.
package com.gemserk.commons.gdx.time;

import com.gemserk.commons.gdx.GameStateImpl;

public class TimeStepProviderGameStateImpl implements TimeStepProvider {

	public TimeStepProviderGameStateImpl(GameStateImpl gameState) {
	}

	/** The game state updates once per rendered frame, so each render shows its last update. */
	public float getAlpha() {
		return 1f;
	}
}
