/*
 * When run, turns off integer positioning on the two world fonts in the splash screen's resources,
 * so their glyphs may be drawn at fractional coordinates.
 */
package com.bralerix.screens;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

class FontSettingTask implements Runnable {

	final SplashScreen screen;

	FontSettingTask(SplashScreen screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		((BitmapFont)screen.resources.getResourceValue("WorldFont")).setUseIntegerPositions(false);
		((BitmapFont)screen.resources.getResourceValue("NightWorldFont")).setUseIntegerPositions(false);
	}
	
}
