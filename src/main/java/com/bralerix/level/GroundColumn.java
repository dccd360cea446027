package com.bralerix.level;

/**
 * One ground column of a generated level: its height and the heights of the columns before and
 * after it.
 */
public class GroundColumn {

	public int y;
	public int lastY;
	public int nextY;

	public GroundColumn(int y, int lastY, int nextY) {
		this.y = y;
		this.lastY = lastY;
		this.nextY = nextY;
	}
}
