/*
 * Lets the tween engine animate a Sprite: getValues fills the value slots for the tween type and
 * returns how many it filled, and setValues applies the same slots back.
 */
package com.bralerix.game.converters;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * Sprite tween types: 0 alpha, 1 bounds (x, y, width, height), 2 scale (x, y).
 */
public class SpriteConverter implements TweenAccessor<Sprite> {

	@Override
	public int getValues(Sprite sprite, int type, float[] values) {
		switch (type) {
			case 0:
				values[0] = sprite.getColor().a;
				return 1;
			case 1:
				values[0] = sprite.getX();
				values[1] = sprite.getY();
				values[2] = sprite.getWidth();
				values[3] = sprite.getHeight();
				return 4;
			case 2:
				values[0] = sprite.getScaleX();
				values[1] = sprite.getScaleY();
				return 2;
			// An unknown type reports zero values and setValues ignores it, so such a tween
			// changes nothing.
			default:
				return 0;
		}
	}

	@Override
	public void setValues(Sprite sprite, int type, float[] values) {
		switch (type) {
			case 0:
				// Only the colour's alpha changes; the RGB values stay.
				sprite.setAlpha(values[0]);
				break;
			case 1:
				// Position and size are set together from slots 0 to 3.
				sprite.setBounds(values[0], values[1], values[2], values[3]);
				break;
			case 2:
				sprite.setScale(values[0], values[1]);
		}
	}

}
