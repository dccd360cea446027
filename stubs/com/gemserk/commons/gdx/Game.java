// Stand-in for gemserk commons-gdx's Game: an ApplicationListener that drives one Screen at a time,
// sets GlobalTime each frame and draws a running screen transition over the screen.
package com.gemserk.commons.gdx;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.gemserk.commons.gdx.screens.transitions.TransitionBuilder;

public class Game implements ApplicationListener {

	private Screen screen;
	private TransitionBuilder transition;

	public void create() {
	}

	public Screen getScreen() {
		return screen;
	}

	/** Shows the screen initialised anew. */
	public void setScreen(Screen screen) {
		setScreen(screen, false);
	}

	/** With resume the screen is shown as it was left, without initialising it again. */
	public void setScreen(Screen screen, boolean resume) {
		if (this.screen != null)
			this.screen.pause();
		this.screen = screen;
		if (!resume)
			screen.restart();
		screen.show();
		screen.resume();
	}

	/** Runs the transition, unless another one is still running. */
	public void transition(TransitionBuilder transition) {
		if (this.transition == null)
			this.transition = transition;
	}

	public void render() {
		GlobalTime.setDelta(Gdx.graphics.getDeltaTime());
		if (screen != null)
			screen.render();
		if (transition != null && transition.update(GlobalTime.getDeltaInMs()))
			transition = null;
	}

	public void resize(int width, int height) {
		if (screen != null)
			screen.resize(width, height);
	}

	public void pause() {
		if (screen != null)
			screen.pause();
	}

	public void resume() {
		if (screen != null)
			screen.resume();
	}

	public void dispose() {
		if (screen != null)
			screen.dispose();
	}
}
