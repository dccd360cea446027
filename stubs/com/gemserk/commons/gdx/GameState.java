// Stand-in for gemserk commons-gdx's GameState: one screen's logic, driven by a Screen.
package com.gemserk.commons.gdx;

public interface GameState {

	void init();

	void update();

	void render();

	void show();

	void resume();

	void pause();

	void resize(int width, int height);

	void dispose();

	Parameters getParameters();
}
