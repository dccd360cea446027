/*
 * Holds an EventState and a TimerState, both starting at Ended, plus a start time. start and stop
 * change only the TimerState.
 */
package com.bralerix.components;

import com.artemis.Component;

public class StateTimerComponent extends Component {
	
	private EventState state = EventState.Ended;
	private TimerState status = TimerState.Ended;
	/**
	 * This is 0 until markStarted runs, so getElapsed called before then returns milliseconds
	 * since the epoch.
	 */
	private long startedAt;
	
	public EventState getState() {
		return state;
	}

	public void setState(EventState state) {
		this.state = state;
	}
	
	public TimerState getStatus() {
		return status;
	}

	public void setStatus(TimerState status) {
		this.status = status;
	}
	
	public long getElapsed() {
		return System.currentTimeMillis() - startedAt;	
	}
	
	public void start() {
		status = TimerState.Started;
		markStarted();
	}
	
	public void stop() {
		status = TimerState.Ended;
	}
	
	public void markStarted() {
		startedAt = System.currentTimeMillis();
	}
}
