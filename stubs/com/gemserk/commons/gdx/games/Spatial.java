// Stand-in for gemserk commons-gdx's Spatial: centre position, size and angle (degrees) of a
// game object, and whether its sprite follows it.
package com.gemserk.commons.gdx.games;

import com.badlogic.gdx.math.Vector2;

public abstract class Spatial {

	private final Vector2 position = new Vector2();
	protected float width;
	protected float height;
	private boolean spriteUpdate = true;

	public abstract float getX();

	public abstract float getY();

	public abstract float getAngle();

	public abstract void setPosition(float x, float y);

	/** The centre; the returned vector is reused by the next call. */
	public Vector2 getPosition() {
		return position.set(getX(), getY());
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public void setSize(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public void enableSpriteUpdate(boolean enabled) {
		spriteUpdate = enabled;
	}

	public boolean isSpriteUpdateEnabled() {
		return spriteUpdate;
	}
}
