/*
 * Maps six integer tween types onto a Spatial's position and size, so the tween engine can read
 * and write them as float arrays.
 */
package com.bralerix.components;

import com.badlogic.gdx.utils.GdxRuntimeException;
import com.gemserk.commons.gdx.games.Spatial;

public class SpatialTweenAccessor implements aurelienribon.tweenengine.TweenAccessor<Spatial> {
	public static final int TWEEN_X = 1;
	public static final int TWEEN_Y = 2;
	public static final int TWEEN_XY = 3;
	public static final int TWEEN_WIDTH = 4;
	public static final int TWEEN_HEIGHT = 5;
	public static final int TWEEN_SIZE = 6;

	// Reads the tweened values; returns how many were written.
	@Override
	public int getValues(Spatial spatial, int type, float[] values) {
		// One value unless a paired type below raises it to two.
		int nValues = 1;
		switch (type) {
			case TWEEN_X:
				values[0] = spatial.getX();
				break;
			case TWEEN_Y:
				values[0] = spatial.getY();
				break;
			// Paired types need a values array of at least two; a spatial at (3, 4) yields values
			// [3, 4] and a return of 2.
			case TWEEN_XY:
				values[0] = spatial.getX();
				values[1] = spatial.getY();
				nValues = 2;
				break;
			case TWEEN_WIDTH:
				values[0] = spatial.getWidth();
				break;
			case TWEEN_HEIGHT:
				values[0] = spatial.getHeight();
				break;
			case TWEEN_SIZE:
				values[0] = spatial.getWidth();
				values[1] = spatial.getHeight();
				nValues = 2;
				break;
			default:
				throw new GdxRuntimeException("Spatial Acessor: Unknown tween type " + type);
		}
		return nValues;
	}

	// Applies the tweened values to the spatial.
	@Override
	public void setValues(Spatial spatial, int type, float[] values) {
		// Unlike getValues, an unknown type here matches no case and leaves the spatial unchanged.
		switch (type) {
			case TWEEN_X:
				// Single-axis types keep the other coordinate, so values[0] = 10 on a spatial at
				// (3, 4) moves it to (10, 4).
				spatial.setPosition(values[0], spatial.getY());
				break;
			case TWEEN_Y:
				spatial.setPosition(spatial.getX(), values[0]);
				break;
			case TWEEN_XY:
				spatial.setPosition(values[0], values[1]);
				break;
			case TWEEN_WIDTH:
				spatial.setSize(values[0], spatial.getHeight());
				break;
			case TWEEN_HEIGHT:
				spatial.setSize(spatial.getWidth(), values[0]);
				break;
			case TWEEN_SIZE:
				spatial.setSize(values[0], values[1]);
		}
	}

}
