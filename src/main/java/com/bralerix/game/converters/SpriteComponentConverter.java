package com.bralerix.game.converters;

import aurelienribon.tweenengine.TweenAccessor;

import com.gemserk.commons.artemis.components.SpriteComponent;

/**
 * Tweens the alpha of a sprite component's colour (any type); the sprite layer draws with it.
 */
public class SpriteComponentConverter implements TweenAccessor<SpriteComponent> {

	@Override
	public int getValues(SpriteComponent component, int type, float[] values) {
		values[0] = component.getColor().a;
		return 1;
	}

	@Override
	public void setValues(SpriteComponent component, int type, float[] values) {
		component.getColor().a = values[0];
	}

}
