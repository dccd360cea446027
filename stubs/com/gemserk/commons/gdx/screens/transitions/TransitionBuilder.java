// Stand-in for gemserk commons-gdx's TransitionBuilder: fades the current screen to black over the
// leave time, switches to the screen (handing it the parameters), then fades it in over the enter
// time. Times in milliseconds.
package com.gemserk.commons.gdx.screens.transitions;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.gemserk.commons.gdx.Game;
import com.gemserk.commons.gdx.Screen;

import java.util.LinkedHashMap;
import java.util.Map;

public class TransitionBuilder {

	private final Game game;
	private final Screen screen;
	private final Map<String, Object> parameters = new LinkedHashMap<String, Object>();
	private int width = Gdx.graphics.getWidth();
	private int height = Gdx.graphics.getHeight();
	private float leaveTime;
	private float enterTime;
	private boolean disposeCurrent;
	private boolean restartScreen;

	private float time;
	private boolean entered;
	private ShapeRenderer shapes;

	public TransitionBuilder(Game game, Screen screen) {
		this.game = game;
		this.screen = screen;
	}

	public TransitionBuilder parameter(String key, Object value) {
		parameters.put(key, value);
		return this;
	}

	public TransitionBuilder width(int width) {
		this.width = width;
		return this;
	}

	public TransitionBuilder height(int height) {
		this.height = height;
		return this;
	}

	public TransitionBuilder leaveTime(float ms) {
		leaveTime = ms;
		return this;
	}

	public TransitionBuilder enterTime(float ms) {
		enterTime = ms;
		return this;
	}

	/** The screen left is disposed when the switch happens. */
	public TransitionBuilder disposeCurrent() {
		disposeCurrent = true;
		return this;
	}

	/** The screen entered is initialised anew; otherwise it resumes as it was left. */
	public TransitionBuilder restartScreen() {
		restartScreen = true;
		return this;
	}

	public void start() {
		game.transition(this);
	}

	/** Advances by deltaMs and draws the fade; true once the transition is over. */
	public boolean update(float deltaMs) {
		time += deltaMs;
		if (!entered && time >= leaveTime)
			enter();
		if (entered && time >= leaveTime + enterTime) {
			if (shapes != null)
				shapes.dispose();
			return true;
		}
		draw(entered ? 1f - (time - leaveTime) / enterTime : time / leaveTime);
		return false;
	}

	private void enter() {
		entered = true;
		Screen current = game.getScreen();
		for (Map.Entry<String, Object> parameter : parameters.entrySet())
			screen.getParameters().put(parameter.getKey(), parameter.getValue());
		game.setScreen(screen, !restartScreen);
		if (disposeCurrent && current != null && current != screen)
			current.dispose();
	}

	private void draw(float alpha) {
		if (shapes == null)
			shapes = new ShapeRenderer();
		shapes.getProjectionMatrix().setToOrtho2D(0, 0, width, height);
		shapes.updateMatrices();
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		shapes.begin(ShapeType.Filled);
		shapes.setColor(0f, 0f, 0f, alpha);
		shapes.rect(0, 0, width, height);
		shapes.end();
	}
}
