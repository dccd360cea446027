/*
 * Entity store that registers itself with its factory, so the entities it creates can reference
 * it.
 */
package com.bralerix.factories;

import com.gemserk.commons.artemis.utils.EntityStore;

public class FactoryEntityStore extends EntityStore {

	public FactoryEntityStore(EntityFactory entityFactory) {
		super(entityFactory);
		entityFactory.setEntityStore(this);
	}

}
