/*
 * The tween engine takes start values and the count 2 from getValues, interpolates them, and
 * passes each frame's pair to setValues, which moves the text through setOffset; the type argument
 * is never read.
 */
package com.bralerix.game.converters;

import aurelienribon.tweenengine.TweenAccessor;

import com.bralerix.components.TextComponent;

/**
 * Tweens a text component's offset (x, y) (any type).
 */
public class ComponentConverter implements TweenAccessor<TextComponent> {

	@Override
	public int getValues(TextComponent text, int type, float[] values) {
		values[0] = text.getOffsetX();
		values[1] = text.getOffsetY();
		return 2;
	}

	@Override
	public void setValues(TextComponent text, int type, float[] values) {
		text.setOffset(values[0], values[1]);
	}

}
