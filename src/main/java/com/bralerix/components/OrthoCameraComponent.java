/*
 * Wraps a libGDX OrthographicCamera. setX changes only position.x, which reaches the projection
 * once camera.update() is called.
 */
package com.bralerix.components;

import com.artemis.Component;
import com.badlogic.gdx.graphics.OrthographicCamera;

public class OrthoCameraComponent extends Component {
	protected OrthographicCamera camera;

	public OrthoCameraComponent(OrthographicCamera camera) {
		this.camera = camera;
	}
	
	public void setX(float x) {
		camera.position.x = x;
	}

	public OrthographicCamera getCamera() {
		return camera;
	}
}
