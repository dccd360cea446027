package com.bralerix.ui;

import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.bralerix.game.resources.ResourceCache;

/** A menu text button named for the click listener, which reports the name. */
public class MenuButton extends TextButton {
	public MenuButton(String text, TextButtonStyle style, String name, ResourceCache<String> resources) {
		super(text, style);
		setName(name);
	}

	public void setClickListener(ClickListener listener) {
		ClickListener.add(this, listener);
	}
}
