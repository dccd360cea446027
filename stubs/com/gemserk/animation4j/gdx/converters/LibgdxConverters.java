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

			public float[] copyFromObject(Vector2 v, float[] values) {
				if (values == null)
					values = new float[2];
				values[0] = v.x;
				values[1] = v.y;
				return values;
			}

			public Vector2 copyToObject(Vector2 v, float[] values) {
				return v.set(values[0], values[1]);
			}
		};
	}

	public static TypeConverter<Color> color() {
		return new TypeConverter<Color>() {
			public int variables() {
				return 4;
			}

			public float[] copyFromObject(Color c, float[] values) {
				if (values == null)
					values = new float[4];
				values[0] = c.r;
				values[1] = c.g;
				values[2] = c.b;
				values[3] = c.a;
				return values;
			}

			public Color copyToObject(Color c, float[] values) {
				return c.set(values[0], values[1], values[2], values[3]);
			}
		};
	}
}
