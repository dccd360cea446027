// Stand-in for gemserk componentsengine's Container: an amount between 0 and a total (health),
// with the last amount recorded by updateOld.
package com.gemserk.componentsengine.utils;

public class Container {

	private float current;
	private float total;
	private float old;

	public Container(float current, float total) {
		this.current = current;
		this.total = total;
	}

	public float getCurrent() {
		return current;
	}

	public void setCurrent(float current) {
		this.current = current;
	}

	/** The amount at the last updateOld, 0 before any. */
	public float getOld() {
		return old;
	}

	public void updateOld() {
		old = current;
	}

	public boolean isEmpty() {
		return current <= 0f;
	}

	/** Adds up to the total. */
	public void add(float amount) {
		current = Math.min(total, current + amount);
	}

	/** Removes down to 0. */
	public void remove(float amount) {
		current = Math.max(0f, current - amount);
	}

	/** Fills up to the total again. */
	public void reset() {
		current = total;
	}
}
