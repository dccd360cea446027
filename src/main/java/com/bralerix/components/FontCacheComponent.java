/*
 * Holds a font and a color and lazily builds a BitmapFontCache from them on the first getCache
 * call.
 */
package com.bralerix.components;

import com.artemis.Component;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;

public class FontCacheComponent extends Component {

	private BitmapFont font;
	private BitmapFontCache cache;
	private Color color;
	
	public FontCacheComponent(BitmapFont font, Color color) {
		this.font = font;
		this.color = color;
	}
	
	public void setFont(BitmapFont font){
		this.font = font;
	}
	
	public void setColor(Color color) {
		this.color = color;
	}
	
	public BitmapFontCache getCache() {
		// Font and color are read only here, so calling setFont or setColor after the cache exists
		// does not change it.
		if (cache == null) {
			cache = new BitmapFontCache(font);
			cache.setColor(color);
		}
		return cache;
	}
}
