// Stand-in for gemserk commons-artemis' SpriteComponent: a sprite, the point of it (fractions of
// its size) placed on the entity's position, its colour and whether it turns with the entity.
package com.gemserk.commons.artemis.components;

import com.artemis.Component;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class SpriteComponent extends Component {

	private Sprite sprite;
	private final float centerX;
	private final float centerY;
	private final Color color;
	private boolean updateRotation = true;

	public SpriteComponent(Sprite sprite) {
		this(sprite, 0.5f, 0.5f, Color.WHITE);
	}

	/** The colour is copied, so tweening it leaves the given one alone. */
	public SpriteComponent(Sprite sprite, float centerX, float centerY, Color color) {
		this.sprite = sprite;
		this.centerX = centerX;
		this.centerY = centerY;
		this.color = new Color(color);
	}

	public Sprite getSprite() {
		return sprite;
	}

	public void setSprite(Sprite sprite) {
		this.sprite = sprite;
	}

	public float getCenterX() {
		return centerX;
	}

	public float getCenterY() {
		return centerY;
	}

	public Color getColor() {
		return color;
	}

	public boolean isUpdateRotation() {
		return updateRotation;
	}

	public void setUpdateRotation(boolean updateRotation) {
		this.updateRotation = updateRotation;
	}
}
