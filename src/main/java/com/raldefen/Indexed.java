/*
 * Declares positional reads plus size and emptiness queries for an indexed collection.
 */
package com.raldefen;

public interface Indexed<E> {

	public E get(int index);

	public boolean isEmpty();
	
	public int size();
}
