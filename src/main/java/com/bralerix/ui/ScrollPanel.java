package com.bralerix.ui;

import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * Scrolls a table of pages one panel high each. The panel keeps the size it is given, and
 * scrollTo and getScrollPosition count in pages.
 */
public class ScrollPanel extends ScrollPane {
	public ScrollPanel(Table pages) {
		super(pages);
	}

	public void setScrollAxes(boolean x, boolean y) {
		setScrollingDisabled(!x, !y);
	}

	public void scrollTo(int page) {
		setScrollY(page * getHeight());
		updateVisualScroll();
	}

	public int getScrollPosition() {
		return Math.round(getScrollY() / getHeight());
	}

	@Override
	public float getPrefWidth() {
		return getWidth();
	}

	@Override
	public float getPrefHeight() {
		return getHeight();
	}
}
