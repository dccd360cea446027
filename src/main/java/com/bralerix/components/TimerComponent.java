package com.bralerix.components;

import com.artemis.Component;

public class TimerComponent extends Component {
	
	private int id;
	private long startTime;

	public TimerComponent(int id) {
		this.id = id;
		// Times are wall-clock milliseconds. Timing starts at construction, and restart sets it to
		// now.
		startTime = System.currentTimeMillis();
	}
	
	public long getStartTime() {
		return startTime;
	}
	
	public int getId() {
		return id;
	}
	
	public void restart() {
		startTime = System.currentTimeMillis();
	}
}
