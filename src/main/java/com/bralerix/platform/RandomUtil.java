/*
 * Static helpers backed by one shared java.util.Random.
 */
package com.bralerix.platform;

import java.util.Random;

public class RandomUtil {
	
	private static Random random = new Random();
	
	public static float nextFloat() {
		return random.nextFloat();
	}
	
	public static int nextInt(int maxValue) {
		// Bounds of zero or below return 0, because Random.nextInt would throw on them.
		if (maxValue <= 0) return 0;
		return random.nextInt(maxValue);
	}

}
