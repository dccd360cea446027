// Stand-in for gemserk commons-artemis' PropertiesComponent: named values of an entity.
package com.gemserk.commons.artemis.components;

import java.util.HashMap;
import java.util.Map;

import com.artemis.Component;

public class PropertiesComponent extends Component {

	private final Map<String, Object> properties = new HashMap<String, Object>();

	public void put(String key, Object value) {
		properties.put(key, value);
	}

	/** The value, or null when none is set. */
	public Object get(String key) {
		return properties.get(key);
	}
}
