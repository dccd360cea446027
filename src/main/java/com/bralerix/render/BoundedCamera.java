/*
 * An orthographic camera whose horizontal position is clamped so the zoomed view stays between 0
 * and a settable right boundary.
 */
package com.bralerix.render;

import com.badlogic.gdx.graphics.OrthographicCamera;

public class BoundedCamera extends OrthographicCamera {

    private float boundaryX = 0f;

    public BoundedCamera(float viewportWidth, float viewportHeight) {
        super (viewportWidth, viewportHeight);
    }

    public void setBoundaryX(float boundary) {
        boundaryX = boundary;
    }

    // keeps the visible area between 0 and the boundary
    public void clampPositionX(float x) {
        float cameraHalfWidth = (this.viewportWidth / 2f) * this.zoom;
        // The right edge is checked first: with viewport 20, zoom 1 and boundary 100, x 95 becomes
        // 90 and x 3 becomes 10; a view wider than the boundary keeps the right clamp and its left
        // edge goes below 0.
        if ((x + cameraHalfWidth) > boundaryX) {
            x = boundaryX - cameraHalfWidth;
        } else {
            if ((x - cameraHalfWidth) < 0) {
                x = cameraHalfWidth;
            }
        }
        this.position.x = x;
    }

    public float getPositionX() {
        return this.position.x;
    }

}
