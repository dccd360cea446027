// Stand-in for gemserk commons-gdx's GameStateImpl: empty lifecycle to override, the frame delta,
// parameters, and an InputProcessor whose mouseMoved and scrolled(amountX, amountY) reach the
// screens' touchMoved(x, y) and scrolled(amount).
package com.gemserk.commons.gdx;

import com.badlogic.gdx.InputProcessor;

public class GameStateImpl implements GameState, InputProcessor {

	private final Parameters parameters = new Parameters();

	public void init() {
	}

	public void update() {
	}

	public void render() {
	}

	public void show() {
	}

	public void resume() {
	}

	public void pause() {
	}

	public void resize(int width, int height) {
	}

	public void dispose() {
	}

	public Parameters getParameters() {
		return parameters;
	}

	/** This frame's delta in seconds. */
	public float getDelta() {
		return GlobalTime.getDelta();
	}

	public boolean keyDown(int keycode) {
		return false;
	}

	public boolean keyUp(int keycode) {
		return false;
	}

	public boolean keyTyped(char character) {
		return false;
	}

	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	public boolean touchMoved(int screenX, int screenY) {
		return false;
	}

	public boolean scrolled(int amount) {
		return false;
	}

	public boolean mouseMoved(int screenX, int screenY) {
		return touchMoved(screenX, screenY);
	}

	public boolean scrolled(float amountX, float amountY) {
		return scrolled(Math.round(amountY));
	}
}
