// Stand-in for the Artemis entity framework's utils.Bag: an ordered list behind ImmutableBag.
package com.artemis.utils;

import java.util.ArrayList;

public class Bag<E> implements ImmutableBag<E> {

	private final ArrayList<E> items = new ArrayList<E>();

	public E get(int index) {
		return items.get(index);
	}

	public int size() {
		return items.size();
	}

	public void add(E e) {
		items.add(e);
	}

	public boolean remove(E e) {
		return items.remove(e);
	}

	public void clear() {
		items.clear();
	}
}
