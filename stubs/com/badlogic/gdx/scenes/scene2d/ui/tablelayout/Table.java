// Stand-in for libGDX 0.9's TableLayout Table: a 1.11 Table filled by parse from this project's layout text.
package com.badlogic.gdx.scenes.scene2d.ui.tablelayout;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Settings before the first cell are the table's, after "*" the cell defaults, after "[name]", "[]"
 * or "{ }" that cell's; "---" ends a row. Nested tables share the registered names.
 */
public class Table extends com.badlogic.gdx.scenes.scene2d.ui.Table {
	private static final Pattern TOKEN = Pattern.compile("\\[[^\\]]*\\]|[{}*]|---|[^\\s\\[\\]{}*]+");
	private final ObjectMap<String, Actor> names;
	private float prefWidth, prefHeight;

	public Table() {
		this(new ObjectMap<String, Actor>());
	}

	private Table(ObjectMap<String, Actor> names) {
		this.names = names;
	}

	public void register(String name, Actor actor) {
		names.put(name, actor);
	}

	public void parse(String layout) {
		parse(TOKEN.matcher(layout));
	}

	/** Reads tokens up to the end or the "}" closing this table. */
	private void parse(Matcher tokens) {
		Cell<?> cell = null;
		while (tokens.find()) {
			String token = tokens.group();
			if (token.equals("}")) {
				return;
			} else if (token.equals("*")) {
				cell = defaults();
			} else if (token.equals("---")) {
				row();
			} else if (token.equals("{")) {
				Table nested = new Table(names);
				nested.parse(tokens);
				cell = add(nested);
			} else if (token.equals("[]")) {
				cell = add();
			} else if (token.startsWith("[")) {
				Actor actor = names.get(token.substring(1, token.length() - 1));
				if (actor == null) throw new GdxRuntimeException("Layout names an unregistered actor: " + token);
				cell = add(actor);
			} else {
				set(cell, token);
			}
		}
	}

	/** Applies one setting to the cell, or to the table while cell is null. */
	private void set(Cell<?> cell, String setting) {
		String[] parts = setting.split(":");
		String[] values = parts.length > 1 ? parts[1].split(",") : new String[0];
		switch (parts[0]) {
		case "debug":
			// no debug lines are drawn
			break;
		case "align":
			int align = 0;
			for (String value : values)
				align |= value.equals("left") ? Align.left : value.equals("right") ? Align.right
					: value.equals("top") ? Align.top : value.equals("bottom") ? Align.bottom : Align.center;
			if (cell == null) align(align);
			else cell.align(align);
			break;
		case "pad":
			float[] pad = new float[4]; // top, left, bottom, right
			for (int i = 0; i < 4; i++)
				pad[i] = Float.parseFloat(values[values.length == 1 ? 0 : i]);
			if (cell == null) pad(pad[0], pad[1], pad[2], pad[3]);
			else cell.pad(pad[0], pad[1], pad[2], pad[3]);
			break;
		case "width":
			if (cell == null) prefWidth = Float.parseFloat(values[0]);
			else cell.width(Float.parseFloat(values[0]));
			break;
		case "height":
			if (cell == null) prefHeight = Float.parseFloat(values[0]);
			else cell.height(Float.parseFloat(values[0]));
			break;
		case "expand":
			cell.expand(values.length == 0 || values[0].equals("x"), values.length == 0 || values[0].equals("y"));
			break;
		case "fill":
			cell.fill(values.length == 0 || values[0].equals("x"), values.length == 0 || values[0].equals("y"));
			break;
		case "colspan":
			cell.colspan(Integer.parseInt(values[0]));
			break;
		default:
			throw new GdxRuntimeException("Unknown layout setting: " + setting);
		}
	}

	@Override
	public float getPrefWidth() {
		return prefWidth > 0 ? prefWidth : super.getPrefWidth();
	}

	@Override
	public float getPrefHeight() {
		return prefHeight > 0 ? prefHeight : super.getPrefHeight();
	}
}
