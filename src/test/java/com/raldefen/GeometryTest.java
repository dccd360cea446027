/*
 * Checks Geometry's static helpers against worked values: interpolation, quadratic curve length,
 * distances, circle overlap, angles, rotation and offsets, and classpath reading. A tolerance of
 * zero marks results expected to be exact.
 */
package com.raldefen;

import static org.junit.Assert.*;

import org.junit.Test;

public class GeometryTest {

	@Test
	public void interpolation() {
		// The cubic passes through the middle two of its four points: the second at t 0 and the
		// third at t 1.
		assertEquals(2f, Geometry.cubicInterpolate(9, 2, 5, -7, 0), 0f);
		assertEquals(5f, Geometry.cubicInterpolate(9, 2, 5, -7, 1), 1e-5f);
		assertEquals(1f, Geometry.quadraticBezier(1, 9, 3, 0), 0f);
		// Halfway the weights are 0.25, 0.5 and 0.25: 0.25 + 4.5 + 0.75 = 5.5.
		assertEquals(5.5f, Geometry.quadraticBezier(1, 9, 3, 0.5f), 1e-5f);
		assertEquals(3f, Geometry.quadraticBezier(1, 9, 3, 1), 0f);
		assertEquals(4f, Geometry.lerp(2, 6, 0.5f), 0f);
		assertEquals(2f, Geometry.lerp(2, 6, -1), 0f);
		assertEquals(10f, Geometry.lerp(2, 6, 2), 0f);
	}

	@Test
	public void quadraticArcLength() {
		// The curve is y = 2x − x² for x from 0 to 2, whose length √5 + ln(2+√5)/2 is about 2.958.
		assertEquals((Math.sqrt(20) + Math.log(2 + Math.sqrt(5))) / 2,
				Geometry.quadraticArcLength(0, 0, 1, 2, 2, 0), 1e-4);
		// control point on an end point: the chord
		assertEquals(5f, Geometry.quadraticArcLength(0, 0, 0, 0, 3, 4), 0.01f);
		assertEquals(5f, Geometry.quadraticArcLength(0, 0, 3, 4, 3, 4), 0.01f);
		// midway between them: the chord too
		assertEquals(5f, Geometry.quadraticArcLength(0, 0, 1.5f, 2, 3, 4), 0.01f);
	}

	@Test
	public void distancesAndOverlaps() {
		assertEquals(5f, Geometry.distance(1, 1, 4, 5), 0.01f);
		assertEquals(25f, Geometry.distanceSquared(1, 1, 4, 5), 0f);
		assertEquals(7f, Geometry.manhattanDistance(1, 1, 4, 5), 0f);
		// The centres are 5 apart, so radii 2 and 3.1 (sum 5.1) overlap and 2 and 2.9 (sum 4.9) do
		// not.
		assertTrue(Geometry.circlesOverlap(0, 0, 2, 3, 4, 3.1f));
		assertFalse(Geometry.circlesOverlap(0, 0, 2, 3, 4, 2.9f));
		assertTrue(Geometry.circlesOverlapSquared(0, 0, 2, 3, 4, 3.1f));
		// Radii summing exactly to the distance, 2 + 3 = 5, do not count as overlapping.
		assertFalse(Geometry.circlesOverlapSquared(0, 0, 2, 3, 4, 3));
	}

	@Test
	public void angles() {
		assertEquals(90f, Geometry.angleDegrees(1, 1, 1, 5), 0f);
		assertEquals(-Math.PI / 2, Geometry.angleRadians(1, 1, 1, -5), 1e-6);
		// From (0,0) to (0,1) is 90°, so 100 differs by 10, and −270, one turn from 90, differs by
		// 0.
		assertEquals(10f, Geometry.angleDifference(100, 0, 0, 0, 1), 0f);
		assertEquals(0f, Geometry.angleDifference(-270, 0, 0, 0, 1), 0f);
		// Passes when the first angle is less than half a turn ahead of the second, wrapping at
		// 360: 90 and 20 pass, 290 and 270 fail.
		assertTrue(Geometry.withinHalfTurn(100, 10));
		assertFalse(Geometry.withinHalfTurn(300, 10));
		assertTrue(Geometry.withinHalfTurn(10, 350));
		assertFalse(Geometry.withinHalfTurn(10, 100));
	}

	@Test
	public void rotationsAndOffsetsInDegrees() {
		// (2,1) turned 90° about (1,1) lands on (1,2), a counterclockwise turn.
		assertEquals(1f, Geometry.rotatePointX(2, 1, 1, 1, 90), 0.01f);
		assertEquals(2f, Geometry.rotatePointY(2, 1, 1, 1, 90), 0.01f);
		assertEquals(1f, Geometry.offsetX(1, 2, 90), 0.01f);
		assertEquals(3f, Geometry.offsetY(1, 2, 90), 0.01f);
	}

	@Test
	public void readsClasspathTextOrEmpty() {
		assertTrue(Geometry.readResourceText("robolectric.properties").contains("sdk=35"));
		assertEquals("", Geometry.readResourceText("no/such.txt"));
	}
}
