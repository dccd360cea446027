// Stand-in for gemserk commons-artemis' WorldWrapper: runs an entity world's update systems, then
// its render systems, each in the order added.
package com.gemserk.commons.artemis;

import java.util.ArrayList;

import com.artemis.EntitySystem;
import com.artemis.World;

public class WorldWrapper {

	private final World world;
	private final ArrayList<EntitySystem> updateSystems = new ArrayList<EntitySystem>();
	private final ArrayList<EntitySystem> renderSystems = new ArrayList<EntitySystem>();

	public WorldWrapper(World world) {
		this.world = world;
	}

	public void addUpdateSystem(EntitySystem system) {
		world.addSystem(system);
		updateSystems.add(system);
	}

	public void addRenderSystem(EntitySystem system) {
		world.addSystem(system);
		renderSystems.add(system);
	}

	public void init() {
		for (int i = 0; i < updateSystems.size(); i++)
			updateSystems.get(i).initialize();
		for (int i = 0; i < renderSystems.size(); i++)
			renderSystems.get(i).initialize();
	}

	/** delta in milliseconds. Entity changes made since the last update reach the systems first. */
	public void update(int delta) {
		world.setDelta(delta);
		world.loopStart();
		for (int i = 0; i < updateSystems.size(); i++)
			updateSystems.get(i).process();
	}

	public void render() {
		for (int i = 0; i < renderSystems.size(); i++)
			renderSystems.get(i).process();
	}

	public void dispose() {
		for (int i = 0; i < updateSystems.size(); i++)
			updateSystems.get(i).dispose();
		for (int i = 0; i < renderSystems.size(); i++)
			renderSystems.get(i).dispose();
	}
}
