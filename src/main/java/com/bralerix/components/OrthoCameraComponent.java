package com.bralerix.components;

import com.a.a_2;
import com.badlogic.gdx.graphics.OrthographicCamera;

public class OrthoCameraComponent extends a_2 {
	protected OrthographicCamera camera;

	public OrthoCameraComponent(OrthographicCamera camera) {
		this.camera = camera;
	}
	
	/**
	 * Changes only position.x. Nothing here calls update, so the camera matrices stay stale until
	 * something does.
	 */
	public void setX(float x) {
		camera.position.x = x;
	}

	public OrthographicCamera getCamera() {
		return camera;
	}
}
