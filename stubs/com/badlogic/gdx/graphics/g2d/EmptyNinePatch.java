// Stand-in for libGDX 0.9's EmptyNinePatch: a shared drawable that draws nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;

public class EmptyNinePatch extends BaseDrawable {
	private static final EmptyNinePatch INSTANCE = new EmptyNinePatch();

	public static EmptyNinePatch getInstance() {
		return INSTANCE;
	}
}
