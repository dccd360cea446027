/*
 * Starts the game on the desktop: an LWJGL3 window of 800 by 480 runs MainGame with
 * DesktopServices and a toggle that always reports on.
 */
package com.bralerix.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.bralerix.game.MainGame;
import com.bralerix.platform.Toggle;

/**
 * Desktop start: an 800x480 window running the game with the desktop services.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Neil Rajah");
		config.setWindowedMode(800, 480);
		Toggle supported = new Toggle() {
			public boolean isOn() {
				return true;
			}
		};
		// The Lwjgl3Application constructor runs the game loop and returns only when the window
		// closes.
		new Lwjgl3Application(new MainGame(new DesktopServices(), supported), config);
	}

}
