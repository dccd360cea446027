/*
 * Store factory for entities that can also be told which store its entities belong to.
 */
package com.bralerix.factories;

import com.artemis.Entity;
import com.gemserk.commons.artemis.utils.EntityStore;
import com.gemserk.commons.utils.StoreFactory;

public interface EntityFactory extends StoreFactory<Entity> {

	void setEntityStore(EntityStore entityStore);

}
