// Stand-in for the Artemis entity framework's ComponentTypeManager.
package com.artemis;

import java.util.HashMap;
import java.util.Map;

public class ComponentTypeManager {

	private static final Map<Class<?>, ComponentType> types = new HashMap<Class<?>, ComponentType>();

	/**
	 * The type of a component class: one per class, the same object on every call.
	 */
	public static synchronized ComponentType getTypeFor(Class<? extends Component> c) {
		ComponentType type = types.get(c);
		if (type == null) {
			type = new ComponentType(types.size());
			types.put(c, type);
		}
		return type;
	}
}
