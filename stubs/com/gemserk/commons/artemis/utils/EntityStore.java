// Stand-in for gemserk commons-artemis' EntityStore: a pool of entities made by a factory; free
// disables an entity and keeps it, get enables a kept one (or a new one).
package com.gemserk.commons.artemis.utils;

import java.util.ArrayList;

import com.artemis.Entity;
import com.gemserk.commons.utils.StoreFactory;

public class EntityStore {

	private final StoreFactory<Entity> factory;
	private final ArrayList<Entity> freeEntities = new ArrayList<Entity>();

	public EntityStore(StoreFactory<Entity> factory) {
		this.factory = factory;
	}

	public Entity get() {
		Entity e = freeEntities.isEmpty() ? (Entity) factory.createObject() : freeEntities.remove(freeEntities.size() - 1);
		e.enable();
		return e;
	}

	public void free(Entity e) {
		e.disable();
		freeEntities.add(e);
	}

	/** Makes count entities and keeps them free. */
	public void preCreate(int count) {
		for (int i = 0; i < count; i++)
			free((Entity) factory.createObject());
	}
}
