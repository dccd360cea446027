/*
 * Same three values as EventState, held as StateTimerComponent's separate status field.
 */
package com.bralerix.components;

public enum TimerState {
	Started,
	InProgress,
	Ended
}
