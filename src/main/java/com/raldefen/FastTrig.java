package com.raldefen;

/**
 * Fast, slightly less-accurate trig methods.
 *
 */
public class FastTrig {

	public static final double PI = Math.PI;
	public static final double PI_SQUARED = Math.PI * Math.PI;
	public static final double HALF_PI = Math.PI / 2;
	public static final double TWO_PI = Math.PI * 2;
	public static final double THREE_HALF_PI = Math.PI * 3.0 / 2.0;

	private static final double POLY_A = -0.4052847345693511;
	private static final double FOUR_OVER_PI = 1.2732395447351628;
	private static final double SIN_CORRECTION = 0.225;

	private static final double POLY_C = -0.048129527683101345;
	private static final double POLY_B = -0.3438359939479152;
	private static final double POLY_D = 0.9627618484259132;

	private static final double ASIN_SCALE = 1.0013894086010704;
	private static final double ATAN_K = 0.280872;

	/**
	 * Returns an approximate cosine by shifting the angle and using the sine
	 * approximation.
	 */
	public static final double cos(double angle) {
		// Moves the angle by a quarter turn into the range sin() handles. Angles above HALF_PI
		// wrap back by three quarters, so an input in [-PI, PI] stays in [-PI, PI].
		angle += angle > HALF_PI ? -THREE_HALF_PI : HALF_PI;
		return sin(angle);
	}

	/**
	 * Returns an approximate sine.
	 */
	public static final double sin(double angle) {
		// 4 / PI^2 * angle * (PI - abs(angle)), then a correction term
		double sine = POLY_A * angle * Math.abs(angle) + FOUR_OVER_PI * angle;
		return sine + SIN_CORRECTION * (Math.abs(sine) * sine - sine);
	}

	/**
	 * Returns an approximate tangent as sin / cos.
	 */
	public static final double tan(double angle) {
		return sin(angle) / cos(angle);
	}

	/**
	 * Returns an approximate inverse sine in radians.
	 */
	public static final double asin(double value) {
		return (POLY_D + Math.abs(value) * (POLY_B + POLY_C * Math.abs(value))) * value
				+ Math.signum(value) * (ASIN_SCALE - Math.sqrt(1 - value * value));
	}

	/**
	 * Returns an approximate inverse cosine in radians.
	 */
	public static final double acos(double value) {
		return HALF_PI - FastTrig.asin(value);
	}

	/**
	 * Returns an approximate inverse tangent in radians.
	 */
	public static final double atan(double value) {
		return Math.abs(value) < 1 ? value / (1 + ATAN_K * value * value)
				: Math.signum(value) * HALF_PI - value / (value * value + ATAN_K);
	}

	/**
	 * One Newton step refines the bit-level first guess. Result is approximate.
	 */
	public static final double inverseSqrt(double x) {
		double xhalf = 0.5d * x;
		x = Double.longBitsToDouble(6910469410427058090L - (Double.doubleToRawLongBits(x) >> 1));
		x = x * (1.5d - xhalf * x * x);
		return x;
	}

	public static final double sqrt(double x) {
		return inverseSqrt(x) * x;
	}
}
