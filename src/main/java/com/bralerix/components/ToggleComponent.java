/*
 * Reversible on/off flag that starts disabled; enable and disable can be called any number of
 * times.
 */
package com.bralerix.components;

import com.artemis.Component;

public class ToggleComponent extends Component {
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
