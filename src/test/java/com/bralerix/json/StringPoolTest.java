/*
 * Tests that StringPool returns the same String instance for equal characters, whatever array or
 * offset they come from. It also checks that strings which collide in one slot still come back
 * with the right content.
 */
package com.bralerix.json;

import static org.junit.Assert.*;

import org.junit.Test;

public class StringPoolTest {

	@Test
	public void equalCharsGiveTheCachedInstance() {
		StringPool pool = new StringPool();
		// Offset 2 and length 3 select "key" from the middle of the array.
		String s = pool.getCachedString("xxkeyxx".toCharArray(), 2, 3);
		assertEquals("key", s);
		assertSame(s, pool.getCachedString("key".toCharArray(), 0, 3));
	}

	@Test
	public void collidingStringsReplaceTheSlot() {
		// "Aa" and "BB" share one slot, and so do "Abr" and "A"
		StringPool pool = new StringPool();
		// Each call returns its own text even when it takes over a slot the previous string held.
		assertEquals("Aa", pool.getCachedString("Aa".toCharArray(), 0, 2));
		assertEquals("BB", pool.getCachedString("BB".toCharArray(), 0, 2));
		assertEquals("Abr", pool.getCachedString("Abr".toCharArray(), 0, 3));
		assertEquals("A", pool.getCachedString("A".toCharArray(), 0, 1));
	}
}
