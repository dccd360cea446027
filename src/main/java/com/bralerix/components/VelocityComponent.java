package com.bralerix.components;

import com.artemis.Component;
import com.badlogic.gdx.math.Vector2;

public class VelocityComponent extends Component {
	
	private Vector2 velocity;
	
	public VelocityComponent(Vector2 velocity) {
		// Keeps the caller's vector, not a copy, so changes made to it change this velocity too.
		this.velocity = velocity;
	}
	
	public Vector2 getVelocity() {
		return velocity;
	}

}
