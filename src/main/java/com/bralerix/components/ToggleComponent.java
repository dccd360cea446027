package com.bralerix.components;

import com.a.a_2;

public class ToggleComponent extends a_2 {
	/**
	 * Starts disabled; only enable turns it on.
	 */
	private boolean enabled = false;
	
	public void disable() {
		enabled = false;
	}
	
	public void enable() {
		enabled = true;
	}
	
	public boolean isEnabled() {
		return enabled;
	}
	
}
