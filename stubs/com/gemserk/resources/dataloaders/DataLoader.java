// Stand-in for gemserk resources' DataLoader: loads and unloads the data of one resource.
package com.gemserk.resources.dataloaders;

public abstract class DataLoader<T> {

	public abstract T load();

	public void unload(T data) {
	}

	/** The value handed out: the data itself, unless a loader makes one per lookup (animations). */
	public Object value(T data) {
		return data;
	}
}
