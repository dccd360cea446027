package com.bralerix.platform;

import java.util.Random;

/** This is a MersenneTwister instance.
 */
public final class MersenneRandom {
	private int index;
	/**
	 * 624 words of state. index is the next word to return, and 624 means the state must be
	 * regenerated first.
	 */
	private int state[] = new int[624];

	/** Creates a new Mersenne Twister using a random seed.
	 */
	public MersenneRandom() {
		seed(new Random());
	}

	/** Creates a new Mersenne Twister whose state is filled from a
	 * java.util.Random with the given seed.
	 */
	public MersenneRandom(long seed) {
		Random r = new Random();
		r.setSeed(seed);
		seed(r);
	}

	/** Return a random 32 bit integer.
	 *
	 * @return int32
	 */
	public int nextInt() {
		if (index == 624) {
			index = 0;

			int m;
			int i = 0;
			// 227 is 624 - 397, so i+397 stays in range. The next loop's i-227 is the same index
			// wrapped, e.g. i=300 reads 73.
			for (; i < 227; i++) {
				m = 0x80000000 & state[i] | 0x7fffffff & state[i+1];
				state[i] = state[i+397] ^ (m >>> 1) ^ (-(m & 0x00000001) & 0x9908b0df);
			}

			for (; i < 623; i++) {
				m = 0x80000000 & state[i] | 0x7fffffff & state[i+1];
				state[i] = state[i-227] ^ (m >>> 1) ^ (-(m & 0x00000001) & 0x9908b0df);
			}

			// The last word wraps to state[0] and reads state[396], which is 623+397 wrapped.
			m = 0x80000000 & state[623] | 0x7fffffff & state[0];
			state[623] = state[396] ^ (m >>> 1) ^ (-(m & 0x00000001) & 0x9908b0df);
		}

		return state[index++];
	}

	/** Returns a random 32 bit integer in the range [0,max[.
	 *
	 * @param max The upper bound for the random range
	 */
	public int nextInt(int max) {
		// The remainder takes the sign of nextInt(). max must be nonzero.
		int x = nextInt() % max;

		// Prevent negative number
		if (x < 0)
			x *= -1;

		return x;
	}


	/** Returns a random float in the range [0.0, 1.0].
	 *
	 * @return float
	 */
	public float nextFloat() {
		// divide by Integer.MAX_VALUE
		int x = nextInt();

		// Prevent negatives
		if (x < 0)
			x *= -1;

		// MIN_VALUE stays negative when negated, so the quotient's sign is dropped too
		return Math.abs((float)x / (float)Integer.MAX_VALUE);
	}

	/** Returns a random float in the range [0.0, max].
	 *
	 * @return float
	 */
	public float nextFloatScaled(float max) {
		return nextFloat() * max;
	}

	private void seed(Random r) {
		for (int i = 0; i < 624; ++i)
			state[i] = r.nextInt();
		// With index 0, the first 624 outputs are the seeding Random's values.
		index = 0;
	}
}
