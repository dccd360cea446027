// Stand-in for animation4j's gdx converters: animation4j-core TypeConverters for libGDX types.
package com.gemserk.animation4j.gdx.converters;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.gemserk.animation4j.converters.TypeConverter;

public class LibgdxConverters {

	public static TypeConverter<Vector2> vector2() {
		return new TypeConverter<Vector2>() {
			public int variables() {
				return 2;
			}

			public float[] copyFromObject(Vector2 v, float[] x) {
				if (x == null)
					x = new float[2];
				x[0] = v.x;
				x[1] = v.y;
				return x;
			}

			public Vector2 copyToObject(Vector2 v, float[] x) {
				return v.set(x[0], x[1]);
			}
		};
	}

	public static TypeConverter<Color> color() {
		return new TypeConverter<Color>() {
			public int variables() {
				return 4;
			}

			public float[] copyFromObject(Color c, float[] x) {
				if (x == null)
					x = new float[4];
				x[0] = c.r;
				x[1] = c.g;
				x[2] = c.b;
				x[3] = c.a;
				return x;
			}

			public Color copyToObject(Color c, float[] x) {
				return c.set(x[0], x[1], x[2], x[3]);
			}
		};
	}
}
