/*
 * Records a lifetime and takes the construction time as the start. restart re-stamps the start
 * without changing the lifetime, and callers compute elapsed time themselves.
 */
package com.bralerix.components;

import com.artemis.Component;

public class TimerComponent extends Component {
	
	private int lifetime;
	private long startTime;

	public TimerComponent(int lifetime) {
		this.lifetime = lifetime;
		startTime = System.currentTimeMillis();
	}
	
	public long getStartTime() {
		return startTime;
	}
	
	public int getLifetime() {
		return lifetime;
	}
	
	public void restart() {
		startTime = System.currentTimeMillis();
	}
}
