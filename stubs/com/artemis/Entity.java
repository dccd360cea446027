// Stand-in for the Artemis entity framework's Entity.
package com.artemis;

import java.util.Arrays;
import java.util.BitSet;

public class Entity {

	private final World world;
	private Component[] components = new Component[16];
	private boolean enabled = true;
	boolean refreshPending;
	/** Indexes of the systems that hold this entity. */
	final BitSet systems = new BitSet();

	Entity(World world) {
		this.world = world;
	}

	/**
	 * Adds a component under its class's type, replacing one of the same type. Systems see the
	 * change after refresh().
	 */
	public void addComponent(Component component) {
		int index = ComponentTypeManager.getTypeFor(component.getClass()).getIndex();
		if (index >= components.length)
			components = Arrays.copyOf(components, Math.max(index + 1, components.length * 2));
		components[index] = component;
	}

	/**
	 * The component of the given type, or null when the entity has none.
	 */
	public Component getComponent(ComponentType type) {
		int index = type.getIndex();
		return index < components.length ? components[index] : null;
	}

	/**
	 * Refresh: at the world's next loop start every system takes or drops this entity by its
	 * components and enabled state.
	 */
	public void refresh() {
		world.refresh(this);
	}

	/** Whether the entity is enabled. */
	public boolean isEnabled() {
		return enabled;
	}

	/** Enables the entity; systems take it back at the next loop start. */
	public void enable() {
		enabled = true;
		world.refresh(this);
	}

	/** Disables the entity, keeping its components; systems drop it at the next loop start. */
	public void disable() {
		enabled = false;
		world.refresh(this);
	}
}
