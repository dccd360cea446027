/*
 * Exposes the zoom and x position of a BoundedCamera. zoom is assigned directly, while setX goes
 * through clampPositionX instead of writing position.x.
 */
package com.bralerix.components;

import com.artemis.Component;
import com.bralerix.render.BoundedCamera;

public class ZoomCameraComponent extends Component {
	private BoundedCamera camera;
	
	public ZoomCameraComponent(BoundedCamera camera) {
		this.camera = camera;
	}
	
	public void setZoom(float zoom) {
		camera.zoom = zoom;
	}
	
	public void setX(float x) {
		camera.clampPositionX(x);
	}
	
	public float getX() {
		return camera.position.x;
	}
	
	public float getZoom() {
		return camera.zoom;
	}
	
	public BoundedCamera getCamera() {
		return camera;
	}
}
