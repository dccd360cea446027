package com.bralerix.components;

import com.artemis.Component;

/**
 * The horizontal velocity HorizontalVelocitySystem keeps on the entity's body.
 */
public class HorizontalVelocityComponent extends Component {

	private float velocity;

	public HorizontalVelocityComponent(float velocity) {
		this.velocity = velocity;
	}

	public float getVelocity() {
		return velocity;
	}

	public void setVelocity(float velocity) {
		this.velocity = velocity;
	}
}
