package com.bralerix.game;

import com.gemserk.commons.gdx.GameState;
import com.gemserk.commons.gdx.Screen;
import com.gemserk.commons.gdx.ScreenImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps names to screens. Adding a name again replaces the earlier entry, and an unknown name
 * returns null.
 */
class ScreenManager {
	
	// track screens by name
	
	private Map<String, Screen> screensByName;

	public ScreenManager() {

		screensByName = new HashMap<String, Screen>();

	}

	public void registerState(String name, GameState state) {

		// wrap the state in a screen and add it to the map
		
		screensByName.put(name, wrapState(state));

	}

	public void addScreen(String name, Screen screen) {
	
		// add the screen to the map
		
		screensByName.put(name, screen);

	}
	
	/**
	 * Every call creates a new wrapper, even for the same state.
	 */
	public Screen wrapState(GameState gameState) {

		// return a screen implementation for the specified game state instance
		
		return new ScreenImpl(gameState);

	}

	public Screen getScreen(String name) {

		// return the screen specified by the name
		
		return screensByName.get(name);

	}
	
}
