// Stand-in for gemserk commons' StoreFactory: makes the objects a store hands out.
package com.gemserk.commons.utils;

public interface StoreFactory<T> {

	Object createObject();
}
