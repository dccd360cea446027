// Stand-in for gemserk commons-artemis' PreviousStateSpatialSystem: records each spatial's state
// before the update moves it, for SpriteUpdateSystem's interpolation.
package com.gemserk.commons.artemis.systems;

import com.artemis.Entity;
import com.artemis.EntityProcessingSystem;
import com.gemserk.commons.artemis.components.Components;
import com.gemserk.commons.artemis.components.SpatialComponent;

public class PreviousStateSpatialSystem extends EntityProcessingSystem {

	@SuppressWarnings("unchecked")
	public PreviousStateSpatialSystem() {
		super(SpatialComponent.class);
	}

	@Override
	protected void process(Entity e) {
		Components.getSpatialComponent(e).savePreviousState();
	}
}
