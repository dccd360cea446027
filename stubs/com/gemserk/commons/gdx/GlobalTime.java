// Stand-in for gemserk commons-gdx's GlobalTime: the current frame's delta, set by Game each frame.
package com.gemserk.commons.gdx;

public class GlobalTime {

	private static float delta;

	/** In seconds. */
	public static void setDelta(float seconds) {
		delta = seconds;
	}

	public static float getDelta() {
		return delta;
	}

	public static float getDeltaInMs() {
		return delta * 1000f;
	}
}
