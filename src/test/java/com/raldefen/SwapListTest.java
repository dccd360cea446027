/*
 * Checks that SwapList fills a removed slot with its last element, finds items by identity rather
 * than equals, and grows when set past its end.
 */
package com.raldefen;

import static org.junit.Assert.*;

import org.junit.Test;

public class SwapListTest {
	private final String a = "a", b = "b", c = "c", d = "d";

	private SwapList<String> list(String... items) {
		// A capacity of zero makes every add grow the storage.
		SwapList<String> l = new SwapList<String>(0);
		for (String s : items)
			l.add(s);
		return l;
	}

	@Test
	public void removalMovesTheLastElementIntoTheGap() {
		SwapList<String> l = list(a, b, c, d);
		// Removing index 1 of [a,b,c,d] moves d into the gap, leaving [a,d,c], so pop then gives
		// c.
		assertSame(b, l.removeAt(1));
		assertSame(d, l.get(1));
		assertSame(c, l.pop());
		assertEquals(2, l.size());
		l.clear();
		assertTrue(l.isEmpty());
		assertNull(l.pop());
	}

	@Test
	public void lookupsCompareByIdentity() {
		SwapList<String> l = list(a, b, c);
		// Equal to a but a distinct object.
		String copy = new String(a);
		assertFalse(l.contains(copy));
		assertFalse(l.remove(copy));
		assertTrue(l.remove(a));
		assertSame(c, l.get(0));
		assertFalse(l.contains(a));
	}

	@Test
	public void removeAllTakesOneEntryPerArgumentElement() {
		SwapList<String> l = list(a, b, a, c);
		// From [a,b,a,c] only one a and the c go, leaving two items.
		assertTrue(l.removeAll(list(a, c)));
		assertEquals(2, l.size());
		assertTrue(l.contains(a) && l.contains(b));
		assertFalse(l.removeAll(list(d)));
	}

	@Test
	public void setGrowsAndSetsTheSize() {
		SwapList<String> l = list(a);
		l.set(5, b);
		assertEquals(6, l.size());
		assertSame(b, l.get(5));
		// The two appended items land at 6 and 7, after the slot set at 5.
		l.addAll(list(c, d));
		assertSame(d, l.get(7));
		// below the last element: only that slot changes
		l.set(1, c);
		assertEquals(8, l.size());
		assertSame(d, l.get(7));
		// into an empty list of capacity zero
		SwapList<String> empty = list();
		empty.set(0, a);
		assertSame(a, empty.get(0));
	}
}
