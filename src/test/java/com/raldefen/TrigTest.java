/*
 * Samples ranges and compares FastTrig and LookupTrig with Math, within fixed tolerances.
 */
package com.raldefen;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TrigTest {

	@Test
	public void fastTrigStaysNearMath() {
		for (double x = -Math.PI; x <= Math.PI; x += 0.01) {
			assertEquals(Math.sin(x), FastTrig.sin(x), 0.002);
			assertEquals(Math.cos(x), FastTrig.cos(x), 0.002);
		}
		for (double v = -1; v <= 1; v += 0.01) {
			assertEquals(Math.tan(v), FastTrig.tan(v), 0.002);
			assertEquals(Math.asin(v), FastTrig.asin(v), 0.002);
			assertEquals(Math.acos(v), FastTrig.acos(v), 0.002);
		}
		for (double v = -20; v <= 20; v += 0.1)
			assertEquals(Math.atan(v), FastTrig.atan(v), 0.005);
		// v triples from 0.01 to nearly 1e6, so roots are compared by ratio, not difference.
		for (double v = 0.01; v < 1e6; v *= 3)
			assertEquals(1, FastTrig.sqrt(v) / Math.sqrt(v), 0.002);
	}

	@Test
	public void lookupTrigWrapsAnyAngle() {
		// Angles span about ±20 radians and, times 36, ±720°, several turns each way, so both
		// lookups must wrap.
		for (float a = -20; a < 20; a += 0.01f) {
			assertEquals(Math.sin(a), LookupTrig.sin(a), 0.003);
			assertEquals(Math.cos(a), LookupTrig.cos(a), 0.003);
			double r = Math.toRadians(a * 36);
			assertEquals(Math.sin(r), LookupTrig.sinDegrees(a * 36), 0.003);
			assertEquals(Math.cos(r), LookupTrig.cosDegrees(a * 36), 0.003);
		}
	}
}
