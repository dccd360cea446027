/*
 * Three lifecycle values; StateTimerComponent stores one, starting at Ended.
 */
package com.bralerix.components;

public enum EventState {
	Started,
	InProgress,
	Ended
}
