// Stand-in for the Artemis entity framework's TagManager (reached through World.getTagManager()).
package com.artemis;

import java.util.HashMap;
import java.util.Map;

public class TagManager {

	private final Map<String, Entity> entities = new HashMap<String, Entity>();

	public void register(String tag, Entity e) {
		entities.put(tag, e);
	}

	/** Removes the tag if it still names the given entity. */
	public void unregister(String tag, Entity e) {
		if (entities.get(tag) == e)
			entities.remove(tag);
	}

	/** The entity with the given tag, or null. */
	public Entity getEntity(String tag) {
		return entities.get(tag);
	}
}
