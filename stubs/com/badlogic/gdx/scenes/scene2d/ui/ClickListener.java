// Stand-in for libGDX 0.9's ui.ClickListener, the old click callback; add joins it to 1.11's events.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

public interface ClickListener {
	void click(Actor actor, float x, float y);

	/** Calls listener.click(actor, x, y) each time actor is clicked. */
	static void add(final Actor actor, final ClickListener listener) {
		actor.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				listener.click(actor, x, y);
			}
		});
	}
}
