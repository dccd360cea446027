// Stand-in for the Artemis entity framework's EntityProcessingSystem.
package com.artemis;

import com.artemis.utils.ImmutableBag;

public abstract class EntityProcessingSystem extends EntitySystem {

	/**
	 * Unlike Artemis, which requires at least one type, this stub accepts none.
	 */
	public EntityProcessingSystem(Class<? extends Component>... types) {
		super(types);
	}

	protected abstract void process(Entity e);

	@Override
	protected void processEntities(ImmutableBag<Entity> entities) {
		for (int i = 0; i < entities.size(); i++)
			process(entities.get(i));
	}

	@Override
	protected boolean checkProcessing() {
		return true;
	}
}
