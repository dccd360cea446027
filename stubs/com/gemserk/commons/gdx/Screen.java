// Stand-in for gemserk commons-gdx's Screen: what Game drives; render updates (unless paused) and
// draws.
package com.gemserk.commons.gdx;

public interface Screen {

	/** Initialises the screen first if it is not. */
	void show();

	void render();

	void resize(int width, int height);

	void pause();

	void resume();

	void dispose();

	/** Disposes the screen if it is initialised, then initialises it. */
	void restart();

	Parameters getParameters();
}
