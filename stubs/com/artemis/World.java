// Stand-in for the Artemis entity framework's World.
package com.artemis;

import com.artemis.utils.Bag;

public class World {

	private final TagManager tagManager = new TagManager();
	private final Bag<EntitySystem> systems = new Bag<EntitySystem>();
	private final Bag<Entity> refreshed = new Bag<Entity>();
	private int delta;

	/** Creates an entity; systems see it after its refresh(). */
	public Entity createEntity() {
		return new Entity(this);
	}

	/** The tag manager. */
	public TagManager getTagManager() {
		return tagManager;
	}

	public void addSystem(EntitySystem system) {
		system.world = this;
		system.index = systems.size();
		systems.add(system);
	}

	public int getDelta() {
		return delta;
	}

	public void setDelta(int delta) {
		this.delta = delta;
	}

	/**
	 * Applies the entity changes made since the last call: each refreshed, enabled or disabled
	 * entity is offered to every system.
	 */
	public void loopStart() {
		for (int i = 0; i < refreshed.size(); i++) {
			Entity e = refreshed.get(i);
			e.refreshPending = false;
			for (int j = 0; j < systems.size(); j++)
				systems.get(j).change(e);
		}
		refreshed.clear();
	}

	void refresh(Entity e) {
		if (!e.refreshPending) {
			e.refreshPending = true;
			refreshed.add(e);
		}
	}
}
