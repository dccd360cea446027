// Stand-in for gemserk commons-gdx's ScreenImpl: a Screen driving one GameState.
package com.gemserk.commons.gdx;

public class ScreenImpl implements Screen {

	private final GameState gameState;
	private boolean inited;
	private boolean paused = true;

	public ScreenImpl(GameState gameState) {
		this.gameState = gameState;
	}

	public void show() {
		if (!inited)
			restart();
		gameState.show();
	}

	public void render() {
		if (!paused)
			gameState.update();
		gameState.render();
	}

	public void resize(int width, int height) {
		gameState.resize(width, height);
	}

	public void pause() {
		if (paused)
			return;
		paused = true;
		gameState.pause();
	}

	public void resume() {
		if (!paused)
			return;
		paused = false;
		gameState.resume();
	}

	public void dispose() {
		if (!inited)
			return;
		inited = false;
		gameState.dispose();
	}

	public void restart() {
		dispose();
		gameState.init();
		inited = true;
	}

	public Parameters getParameters() {
		return gameState.getParameters();
	}
}
