/*
 * Keeps elements packed in the first count slots of a growable array. Removal moves the last
 * element into the vacated slot, so it takes constant time but changes order. Lookups compare by
 * identity (==), not equals.
 */
package com.raldefen;

public class SwapList<E> implements Indexed<E> {

	private int count = 0;
	private Object[] elements;

	public SwapList(int capacity) {
		elements = new Object[capacity];
	}

	public SwapList() {
		this(16);
	}

	@SuppressWarnings("unchecked")
	public E removeAt(int n) {
		Object o = elements[n];
		// Expects n below count; the former last element now sits at index n.
		elements[n] = elements[--count];
		elements[count] = null; // dereference
		return (E) o;
	}

	@SuppressWarnings("unchecked")
	public E pop() {
		Object o;
		if (count > 0) {
			o = elements[--count];
			elements[count] = null; // dereference
		} else {
			o = null;
		}
		return (E) o;
	}

	public boolean remove(E obj) {
		boolean removed = false;
		for (int i = 0; i < count; i++) {
			if (obj == elements[i]) {
				elements[i] = elements[--count];
				elements[count] = null; // dereference
				removed = true;
				break;
			}
		}
		return removed;
	}

	public boolean contains(E obj) {
		boolean found = false;
		for (int i = 0; count > i; i++) {
			if (obj == elements[i]) {
				found = true;
				break;
			}
		}
		return found;
	}

	public boolean removeAll(SwapList<E> list) {
		boolean removed = false;
		// Only the first identical occurrence of each element of list is removed, because the
		// inner loop breaks after one match.
		for (int i = 0; i < list.size(); i++) {
			E obj = list.get(i);

			for (int j = 0; j < count; j++) {
				if (obj == elements[j]) {
					removeAt(j);
					j--;
					removed = true;
					break;
				}
			}
		}
		return removed;
	}

	@Override
	@SuppressWarnings("unchecked")
	public E get(int n) {
		return (E) elements[n];
	}

	@Override
	public int size() {
		return count;
	}

	public int capacity() {
		return elements.length;
	}

	@Override
	public boolean isEmpty() {
		return count == 0;
	}

	public void add(E e) {
		if (count == elements.length) {
			grow();
		}
		elements[count++] = e;
	}

	public void set(int n, E e) {
		if (n >= elements.length) {
			// For example, n = 20 with capacity 16 resizes to 40.
			resize(Math.max(n * 2, n + 1));
		}
		// Setting past count extends count to n + 1; slots skipped in between read as null.
		count = Math.max(count, n + 1);
		elements[n] = e;
	}

	private void grow() {
		// Capacity 16 grows to 25, and capacity 0 grows to 1, so add always finds room.
		resize((elements.length * 3 / 2) + 1);
	}

	private void resize(int newSize) {
		final Object[] oldElements = elements;
		elements = new Object[newSize];
		// Callers only pass sizes larger than the current length, so every old slot fits.
		System.arraycopy(oldElements, 0, elements, 0, oldElements.length);
	}

	public void clear() {
		for (int i = 0; i < count; i++)
			elements[i] = null; // dereference
		count = 0;
	}

	public void addAll(SwapList<E> source) {
		for (int i = 0; source.size() > i; i++) {
			add(source.get(i));
		}
	}
}
