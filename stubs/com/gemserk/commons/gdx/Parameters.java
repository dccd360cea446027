// Stand-in for the parameters of gemserk commons-gdx's game states: values by name, handed to a
// screen before it starts.
package com.gemserk.commons.gdx;

import java.util.HashMap;
import java.util.Map;

public class Parameters {

	private final Map<String, Object> values = new HashMap<String, Object>();

	@SuppressWarnings("unchecked")
	public <T> T get(String key) {
		return (T) values.get(key);
	}

	/** The default when the key has no value. */
	public <T> T get(String key, T defaultValue) {
		T value = get(key);
		return value != null ? value : defaultValue;
	}

	public Parameters put(String key, Object value) {
		values.put(key, value);
		return this;
	}
}
