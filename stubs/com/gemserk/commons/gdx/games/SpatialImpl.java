// Stand-in for gemserk commons-gdx's SpatialImpl: a spatial holding its own values.
package com.gemserk.commons.gdx.games;

public class SpatialImpl extends Spatial {

	private float x;
	private float y;
	private float angle;

	public SpatialImpl(float x, float y, float width, float height, float angle) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.angle = angle;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getAngle() {
		return angle;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
