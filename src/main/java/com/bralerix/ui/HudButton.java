package com.bralerix.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

/** An in-game image button that reports its name to the listener on press and on release. */
public class HudButton extends ImageButton {
	public HudButton(ImageButtonStyle style, final String name, final ButtonListener listener) {
		super(style);
		setName(name);
		addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				listener.onButtonDown(name);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				listener.onButtonUp(name);
			}
		});
	}
}
