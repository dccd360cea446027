package com.bralerix.game.converters;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.g2d.BitmapFontCache;

/**
 * Tweens a font cache's alpha (any type). The cache colour keeps the value, so text set later
 * gets it too.
 */
public class FontCacheConverter implements TweenAccessor<BitmapFontCache> {

	@Override
	public int getValues(BitmapFontCache cache, int type, float[] values) {
		values[0] = cache.getColor().a;
		return 1;
	}

	@Override
	public void setValues(BitmapFontCache cache, int type, float[] values) {
		cache.getColor().a = values[0];
		cache.setAlphas(values[0]);
	}

}
