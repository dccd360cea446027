// Stand-in for gemserk commons-artemis' TagSystem: registers enabled tagged entities in the
// world's tag manager under their TagComponent's tag.
package com.gemserk.commons.artemis.systems;

import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.artemis.utils.ImmutableBag;
import com.gemserk.commons.artemis.components.Components;
import com.gemserk.commons.artemis.components.TagComponent;

public class TagSystem extends EntitySystem {

	@SuppressWarnings("unchecked")
	public TagSystem() {
		super(TagComponent.class);
	}

	@Override
	protected void added(Entity e) {
		world.getTagManager().register(Components.getTagComponent(e).getTag(), e);
	}

	@Override
	protected void removed(Entity e) {
		world.getTagManager().unregister(Components.getTagComponent(e).getTag(), e);
	}

	@Override
	protected boolean checkProcessing() {
		return false;
	}

	@Override
	protected void processEntities(ImmutableBag<Entity> entities) {
	}
}
