package com.raldefen;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

/**
 * A class containing various basic geometry functions.
 */
public class Geometry {

	/**
	 * Returns y1 at mu = 0 and y2 at mu = 1. y0 and y3 only shape the curve between them.
	 */
	public static float cubicInterpolate(float y0, float y1, float y2, float y3, float mu) {
		float a0, a1, a2, a3, mu2;

		mu2 = mu * mu;
		a0 = y3 - y2 - y0 + y1;
		a1 = y0 - y1 - a0;
		a2 = y2 - y0;
		a3 = y1;

		return (a0 * (mu * mu2) + a1 * mu2 + a2 * mu + a3);
	}

	/**
	 * Returns x0 at t = 0 and x2 at t = 1. x1 pulls the curve toward it without being passed
	 * through.
	 */
	public static float quadraticBezier(float x0, float x1, float x2, float t) {
		return (1f - t) * (1f - t) * x0 + 2f * (1f - t) * t * x1 + t * t * x2;
	}

	public static float quadraticArcLength(float p1x, float p1y, float p2x, float p2y, float p3x, float p3y) {

		float ax, ay, bx, by, A, B, C, Sabc, Cdiv2A, Asqrt, A32, C2, I;
		// When the control point equals an end point, or lies midway between them, the curve is a
		// straight segment. The closed form would divide by zero there, so the chord length is used
		// instead.
		if ((p1x == p2x && p1y == p2y) || (p2x == p3x && p2y == p3y)
				|| (p1x - 2f * p2x + p3x == 0f && p1y - 2f * p2y + p3y == 0f)) {
			I = distance(p1x, p1y, p3x, p3y);
		} else {
			// Closed-form integral of the speed of the curve B(t) = a t^2 + b t + p1 over t in [0,
			// 1].
			ax = p1x - 2f * p2x + p3x;
			ay = p1y - 2f * p2y + p3y;
			bx = 2f * p2x - 2f * p1x;
			by = 2f * p2y - 2f * p1y;
			A = 4f * (ax * ax + ay * ay);
			B = 4f * (ax * bx + ay * by);
			C = bx * bx + by * by;

			Sabc = 2f * (float) Math.sqrt(A + B + C);
			Asqrt = (float) Math.sqrt(A);
			A32 = 2f * A * Asqrt;
			C2 = 2f * (float) Math.sqrt(C);
			Cdiv2A = B / Asqrt;

			I = ((4f * C * A - B * B) * (float) Math.log((2f * Asqrt + Cdiv2A + Sabc) / (Cdiv2A + C2))
					+ (A32 * Sabc + Asqrt * B * (Sabc - C2))) / (4f * A32);
		}

		return I;
	}

	/**
	 * Linear interpolation between two float values.
	 *
	 * @param start Starting float value.
	 * @param end Ending float value in range.
	 * @param t Value from zero to one (normalized range).
	 */
	public static float lerp(float start, float end, float t) {
		// Negative t returns start. t above 1 is not clamped and extrapolates past end.
		return (t < 0) ? start : start + t * (end - start);
	}

	/**
	 * Calculates the distance between two x and y positions using a fast square root approximation.
	 *
	 * @param cx Center x position.
	 * @param cy Center y position.
	 * @param dx Destination x position.
	 * @param dy Destination y position.
	 * @return Distance as a float.
	 */
	public static float distance(float cx, float cy, float dx, float dy) {
		// Approximate, since euclideanDistance uses FastTrig.sqrt.
		return euclideanDistance(cx, cy, dx, dy);
	}

	/**
	 * Determines if two circles overlap by comparing squared distances,
	 * so no square root is needed.
	 * @param cx Center x position.
	 * @param cy Center y position.
	 * @param cr Radius of first circle.
	 * @param dx Destination x position.
	 * @param dy Destination y position.
	 * @param dr Radius of second circle.
	 * @return True if overlapping, false if not. 
	 */
	public static boolean circlesOverlapSquared(float cx, float cy, float cr, float dx, float dy, float dr) {
		// The parameters are reused: cx holds the squared center distance and cr the radius sum.
		// Touching circles are not counted as overlapping.
		cx = (dx - cx) * (dx - cx) + (dy - cy) * (dy - cy);
		cr += dr;
		return (cx < cr * cr);
	}

	public static float distanceSquared(float cx, float cy, float dx, float dy) {
		float deltaX = cx - dx;
		float deltaY = cy - dy;
		return deltaX * deltaX + deltaY * deltaY;
	}

	public static float manhattanDistance(float cx, float cy, float dx, float dy) {
		return Math.abs(cx - dx) + Math.abs(cy - dy);
	}

	public static float euclideanDistance(float cx, float cy, float dx, float dy) {
		cx -= dx;
		cy -= dy;
		return (float) FastTrig.sqrt(cx * cx + cy * cy);
	}

	/**
	 * Calculates the angle difference between center and destination points.
	 *
	 * @param angle Angle in degrees to compare against.
	 * @param cx Center x position.
	 * @param cy Center y position.
	 * @param dx Destination x position.
	 * @param dy Destination y position.
	 * @return Angle difference as a float.
	 */
	public static float angleDifference(float angle, float cx, float cy, float dx, float dy) {
		// The absolute value is taken before %, so the result lies in [0, 360). For example, 350
		// against -10 gives 360 % 360 = 0.
		return Math.abs(angle - angleDegrees(cx, cy, dx, dy)) % 360f;
	}

	/**
	 * Calculates the angle between two x and y positions in degrees.
	 *
	 * @param cx Center x position.
	 * @param cy Center y position.
	 * @param dx Destination x position.
	 * @param dy Destination y position.
	 * @return Angle as a float.
	 */
	public static float angleDegrees(float cx, float cy, float dx, float dy) {
		// atan2 measures from the positive x axis toward positive y, giving (-180, 180].
		return (float) Math.toDegrees(Math.atan2(dy - cy, dx - cx));
	}

	/**
	 * Calculates the angle between two x and y positions in radians.
	 *
	 * @param cx Center x position.
	 * @param cy Center y position.
	 * @param dx Destination x position.
	 * @param dy Destination y position.
	 * @return Angle as a float.
	 */
	public static float angleRadians(float cx, float cy, float dx, float dy) {
		return (float) Math.atan2(dy - cy, dx - cx);
	}

	/**
	 * Determines if the value lies less than half a turn below the angle,
	 * measured modulo 360 degrees.
	 *
	 * @param angle Starting angle.
	 * @param value Value to check.
	 * @return True if within half a turn below the angle.
	 */
	public static boolean withinHalfTurn(float angle, float value) {
		// Java's % keeps the sign of the dividend, so difference lies in (-360, 360). A negative
		// difference is read as difference + 360.
		float difference = (angle - value) % 360f;
		// For example, angle 10 and value 350 give -340, which counts as 20 below, so the result
		// is true. Equal angles give false.
		return (difference > 0f) ? difference < 180f : difference < -180f;
	}

	/**
	 * Rotate point horizontal around a referenced center.
	 *
	 * @param ox X point to rotate.
	 * @param oy Y point to rotate.
	 * @param cx Center x position.
	 * @param cy Center y position.
	 * @param a Angle in degrees as a float.
	 * @return Horizontal value.
	 */
	public static float rotatePointX(float ox, float oy, float cx, float cy, float a) {
		// Standard 2D rotation about (cx, cy). Precision is limited to the table cell size of
		// about 0.088 degrees.
		return cx + ((ox - cx) * LookupTrig.cosDegrees(a) - (oy - cy) * LookupTrig.sinDegrees(a));
	}

	/**
	 * Rotate point vertical around a referenced center.
	 *
	 * @param ox X point to rotate.
	 * @param oy Y point to rotate.
	 * @param cx Center x position.
	 * @param cy Center y position.
	 * @param a Angle in degrees as a float.
	 * @return Vertical value.
	 */
	public static float rotatePointY(float ox, float oy, float cx, float cy, float a) {
		return cy + ((ox - cx) * LookupTrig.sinDegrees(a) + (oy - cy) * LookupTrig.cosDegrees(a));
	}

	/**
	 * Rotate a position along the x axis.
	 *
	 * @param ox X point to rotate.
	 * @param distance Distance to rotate position.
	 * @param a Angle in degrees as a float.
	 * @return Resulting x position.
	 */
	public static float offsetX(float ox, float distance, float a) {
		return ox + LookupTrig.cosDegrees(a) * distance;
	}

	/**
	 * Rotate a position along the y axis.
	 *
	 * @param oy Y point to rotate.
	 * @param distance Distance to rotate position.
	 * @param a Angle in degrees as a float.
	 * @return Resulting y position.
	 */
	public static float offsetY(float oy, float distance, float a) {
		return oy + LookupTrig.sinDegrees(a) * distance;
	}

	/**
	 * Determines if two circles overlap one another. This is done by checking
	 * the distance between each circle's center and if it is less than the total radius.
	 *
	 * @param cx Center x position of first circle.
	 * @param cy Center y position of first circle.
	 * @param cr Radius of first circle.
	 * @param dx Center x position of second circle.
	 * @param dy Center y position of second circle.
	 * @param dr Radius of second circle.
	 * @return True if intersecting, false if not.
	 */
	public static boolean circlesOverlap(float cx, float cy, float cr, float dx, float dy, float dr) {
		return (distance(cx, cy, dx, dy) - (cr + dr) < 0);
	}

	/**
	 * Reads and returns a text resource from the classpath, or an empty string
	 * if it cannot be found or read.
	 *
	 * @param fileName
	 * @return String;
	 */
	public static String readResourceText(String fileName) {
		String result = "";
		// A missing resource gives null here, and the method returns the empty string.
		InputStream in = Geometry.class.getClassLoader().getResourceAsStream(fileName);
		if (in != null) {
			try {
				Writer writer = new StringWriter();

				char[] buffer = new char[1024];

				// Decodes the resource as UTF-8 whatever the platform default.
				Reader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
				int n;
				while ((n = reader.read(buffer)) != -1) {
					writer.write(buffer, 0, n);
				}

				// Set only after a full read, so a failed read still returns the empty string.
				result = writer.toString();
			} catch (Exception exception) {
				exception.printStackTrace();
			} finally {
				try {
					if (in != null)
						in.close();
				} catch (IOException exception) {
					exception.printStackTrace();
				}
			}
		}

		return result;
	}

}
