// Stand-in for gemserk commons-artemis' OrderedByLayerEntities: the entities whose renderable layer
// lies in [min, max], kept in layer order (equal layers in the order added).
package com.gemserk.commons.artemis.systems;

import java.util.ArrayList;

import com.artemis.Entity;
import com.gemserk.commons.artemis.components.Components;

public class OrderedByLayerEntities {

	private final int minLayer;
	private final int maxLayer;
	private final ArrayList<Entity> entities = new ArrayList<Entity>();

	public OrderedByLayerEntities(int minLayer, int maxLayer) {
		this.minLayer = minLayer;
		this.maxLayer = maxLayer;
	}

	public boolean belongs(int layer) {
		return layer >= minLayer && layer <= maxLayer;
	}

	public void add(Entity e) {
		int layer = layer(e);
		int index = entities.size();
		while (index > 0 && layer(entities.get(index - 1)) > layer)
			index--;
		entities.add(index, e);
	}

	public void remove(Entity e) {
		entities.remove(e);
	}

	public int size() {
		return entities.size();
	}

	public Entity get(int index) {
		return entities.get(index);
	}

	private static int layer(Entity e) {
		return Components.getRenderableComponent(e).getLayer();
	}
}
