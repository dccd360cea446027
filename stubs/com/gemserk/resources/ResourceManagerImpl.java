// Stand-in for gemserk resources' ResourceManagerImpl: adding a key again replaces its resource.
package com.gemserk.resources;

import com.gemserk.resources.dataloaders.DataLoader;

import java.util.HashMap;
import java.util.Map;

public class ResourceManagerImpl<K> implements ResourceManager<K> {

	private final Map<K, Resource> resources = new HashMap<K, Resource>();

	@Override
	public void add(K key, DataLoader dataLoader) {
		resources.put(key, new Resource(dataLoader));
	}

	public Resource get(K key) {
		return resources.get(key);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T getResourceValue(K key) {
		Resource resource = resources.get(key);
		return resource == null ? null : (T) resource.get();
	}

	public void unloadAll() {
		for (Resource resource : resources.values())
			resource.unload();
	}
}
