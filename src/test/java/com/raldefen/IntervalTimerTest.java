/*
 * Advances a one-shot or repeating IntervalTimer of 100 by hand, counting onComplete calls through
 * the subclass made in timer.
 */
package com.raldefen;

import static org.junit.Assert.*;

import org.junit.Test;

public class IntervalTimerTest {
	private int fired;

	private IntervalTimer timer(boolean repeating) {
		return new IntervalTimer(100, repeating) {
			@Override
			public void onComplete() {
				fired++;
			}
		};
	}

	@Test
	public void oneShotFiresOnceThenFinishes() {
		IntervalTimer t = timer(false);
		t.advance(60);
		assertTrue(t.isRunning());
		assertEquals(0.6f, t.getProgress(), 1e-6f);
		// Overshooting to 310 still fires only once.
		t.advance(250);
		assertEquals(1, fired);
		assertTrue(t.isFinished());
		assertEquals(100f, t.getProgress(), 0f);
		t.advance(100);
		assertEquals(1, fired);
	}

	@Test
	public void repeatingRestartsFromZero() {
		IntervalTimer t = timer(true);
		t.advance(150);
		// The 50 past the first firing is dropped, so 60 more reads 0.6 rather than firing again.
		t.advance(60);
		assertEquals(1, fired);
		assertEquals(0.6f, t.getProgress(), 1e-6f);
		t.advance(40);
		assertEquals(2, fired);
		assertFalse(t.isFinished());
	}

	@Test
	public void pauseHoldsUntilReset() {
		IntervalTimer t = timer(false);
		t.advance(50);
		t.pause();
		t.advance(100);
		assertEquals(0, fired);
		assertFalse(t.isRunning());
		// A paused timer reads zero progress and ignores advance; after reset it needs the full
		// 100 again.
		assertEquals(0f, t.getProgress(), 0f);
		t.reset();
		t.advance(99);
		assertEquals(0, fired);
		t.advance(1);
		assertEquals(1, fired);
	}
}
