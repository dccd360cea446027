// Stand-in for the Artemis entity framework's utils.ImmutableBag.
package com.artemis.utils;

public interface ImmutableBag<E> {

	E get(int index);

	int size();
}
