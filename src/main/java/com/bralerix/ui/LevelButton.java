package com.bralerix.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;

/**
 * A level select button laid out like a table (number, stars). A locked button still reports
 * clicks but does not move when pressed.
 */
public class LevelButton extends Button {
	private final Table layout = new Table();

	public LevelButton(ButtonStyle style, String name, boolean unlocked) {
		super(style);
		setName(name);
		setDisabled(!unlocked);
		add(layout).expand().fill();
	}

	public void register(String name, Actor actor) {
		layout.register(name, actor);
	}

	public void parse(String markup) {
		layout.parse(markup);
	}

	public void setClickListener(ClickListener listener) {
		ClickListener.add(this, listener);
	}
}
