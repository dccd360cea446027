/*
 * Adds nothing to TriggerComponent but gets its own component type in ComponentTypes.
 */
package com.bralerix.components;

public class SpawnComponent extends TriggerComponent {
	
	public SpawnComponent(int delay, float x, float y) {
		super(delay, x, y);
	}
	
}
