// Stand-in for gemserk resources' ResourceManager: resources registered under keys, loaded lazily.
package com.gemserk.resources;

import com.gemserk.resources.dataloaders.DataLoader;

public interface ResourceManager<K> {

	void add(K key, DataLoader dataLoader);

	/** The resource's value, loading it first; null for a key never added. */
	<T> T getResourceValue(K key);
}
