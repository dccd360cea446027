package com.bralerix.factories;

import com.a.g;
import com.gemserk.commons.artemis.utils.EntityStore;
import com.gemserk.commons.utils.StoreFactory;

public interface EntityFactory extends StoreFactory<g> {

	/**
	 * FactoryEntityStore calls this from its constructor, passing itself.
	 */
	void setEntityStore(EntityStore entityStore);

}
