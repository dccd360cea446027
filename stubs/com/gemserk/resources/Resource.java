// Stand-in for gemserk resources' Resource: data loaded lazily through its DataLoader.
package com.gemserk.resources;

import com.gemserk.resources.dataloaders.DataLoader;

public class Resource<T> {

	private final DataLoader<T> dataLoader;
	private T data;

	public Resource(DataLoader<T> dataLoader) {
		this.dataLoader = dataLoader;
	}

	public void load() {
		if (data == null)
			data = dataLoader.load();
	}

	public Object get() {
		load();
		return dataLoader.value(data);
	}

	public void unload() {
		if (data != null)
			dataLoader.unload(data);
		data = null;
	}
}
