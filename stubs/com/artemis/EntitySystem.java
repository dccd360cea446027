// Stand-in for the Artemis entity framework's EntitySystem.
package com.artemis;

import com.artemis.utils.Bag;
import com.artemis.utils.ImmutableBag;

public abstract class EntitySystem {

	protected World world;
	int index;
	private final ComponentType[] types;
	private final Bag<Entity> actives = new Bag<Entity>();

	/**
	 * The system holds the enabled entities that carry a component of each given class.
	 */
	public EntitySystem(Class<? extends Component>... types) {
		this.types = new ComponentType[types.length];
		for (int i = 0; i < types.length; i++)
			this.types[i] = ComponentTypeManager.getTypeFor(types[i]);
	}

	public void initialize() {
	}

	public void dispose() {
	}

	/** Runs the system once over its entities, in the order they came in. */
	public final void process() {
		if (checkProcessing())
			processEntities(actives);
	}

	protected abstract void processEntities(ImmutableBag<Entity> entities);

	protected abstract boolean checkProcessing();

	protected void added(Entity e) {
	}

	protected void removed(Entity e) {
	}

	void change(Entity e) {
		boolean interested = e.isEnabled();
		for (int i = 0; interested && i < types.length; i++)
			interested = e.getComponent(types[i]) != null;
		boolean member = e.systems.get(index);
		if (interested && !member) {
			e.systems.set(index);
			actives.add(e);
			added(e);
		} else if (!interested && member) {
			e.systems.clear(index);
			actives.remove(e);
			removed(e);
		}
	}
}
