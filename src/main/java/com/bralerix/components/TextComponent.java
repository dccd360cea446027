/*
 * A FontCacheComponent with a draw offset and a loaded flag. loadFont swaps in the world's font
 * and sets the flag, which nothing here clears.
 */
package com.bralerix.components;

import com.bralerix.game.resources.ResourceCache;
import com.artemis.World;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class TextComponent extends FontCacheComponent {

	private float offsetX;
	private float offsetY;
	private boolean loaded;

	public TextComponent(BitmapFont font, Color color) {
		super(font, color);
	}

	public void setOffset(float x, float y) {
		offsetX = x;
		offsetY = y;
	}

	public float getOffsetX() {
		return offsetX;
	}

	public float getOffsetY() {
		return offsetY;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void loadFont(World world, ResourceCache<String> resources) {
		// The font is taken from the world info entity's properties.
		BitmapFont font = (BitmapFont) ComponentTypes.getPropertiesComponent(
				world.getTagManager().getEntity(EntityNames.WORLD_INFO)).get("font");
		// This must happen before the first getCache call, since the cache is built once from
		// whatever font is held at that time.
		setFont(font);
		this.loaded = true;
	}

}
