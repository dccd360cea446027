/*
 * Outcome of a played level: finished, or the player died.
 */
package com.bralerix.screens;

public enum LevelResult {

	Finished,
	Died,
	
}
