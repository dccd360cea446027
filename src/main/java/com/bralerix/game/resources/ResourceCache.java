/*
 * Extends the resource manager to record each key passed to add, in order and with duplicates
 * included, and to unload everything on dispose.
 */
package com.bralerix.game.resources;

import com.badlogic.gdx.utils.Disposable;
import com.gemserk.resources.ResourceManagerImpl;
import com.gemserk.resources.dataloaders.DataLoader;

import java.util.ArrayList;

public class ResourceCache<K> extends ResourceManagerImpl<K> implements Disposable {

	private ArrayList<K> keys = new ArrayList<K>();

	public ArrayList<K> getKeys() {
		return keys;
	}

	@Override
	public void add(K key, DataLoader dataLoader) {
		super.add(key, dataLoader);
		keys.add(key);
	}

	@Override
	public void dispose() {
		// The keys list is not cleared here, so getKeys still lists the keys after disposal.
		unloadAll();
	}
}
