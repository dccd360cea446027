/*
 * Holds a delay, a position, a triggered flag and a timestamp. trigger and reset flip the flag,
 * while stamp records the current time on its own.
 */
package com.bralerix.components;

import com.artemis.Component;

public class TriggerComponent extends Component {

	private int delay;
	private float x;
	private float y;
	private long timestamp;
	
	public TriggerComponent(int delay, float x, float y) {
		this.delay = delay;
		this.x = x;
		this.y = y;
	}
	
	public int getDelay() {
		return delay;
	}

	private boolean triggered = false;
	
	public void trigger() {
		triggered = true;
	}
	
	public boolean isTriggered() {
		return triggered;
	}
	
	public void reset() {
		// Clears only the flag; the timestamp keeps its last stamped value, or 0 if stamp never
		// ran.
		triggered = false;
	}
	
	public void stamp() {
		timestamp = System.currentTimeMillis();
	}
	
	public long getTimestamp() {
		return timestamp;
	}
	
	public float getX() {
		return x;
	}
	
	public float getY() {
		return y;
	}
	
}
