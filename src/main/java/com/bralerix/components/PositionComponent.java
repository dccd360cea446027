package com.bralerix.components;

import com.artemis.Component;
import com.badlogic.gdx.math.Vector2;

public class PositionComponent extends Component {
	
	private Vector2 position;
	
	public PositionComponent(Vector2 position) {
		// Keeps the caller's vector, not a copy, so changes made to it move this position too.
		this.position = position;
	}
	
	public Vector2 getPosition() {
		return position;
	}

}
