// Stand-in for gemserk commons-artemis' SpatialComponent: the entity's spatial, and its state
// before the current update (for interpolated drawing).
package com.gemserk.commons.artemis.components;

import com.artemis.Component;
import com.badlogic.gdx.math.Vector2;
import com.gemserk.commons.gdx.games.Spatial;

public class SpatialComponent extends Component {

	private Spatial spatial;
	private float previousX;
	private float previousY;
	private float previousAngle;

	public SpatialComponent(Spatial spatial) {
		this.spatial = spatial;
		savePreviousState();
	}

	public Spatial getSpatial() {
		return spatial;
	}

	public void setSpatial(Spatial spatial) {
		this.spatial = spatial;
	}

	public Vector2 getPosition() {
		return spatial.getPosition();
	}

	public void savePreviousState() {
		previousX = spatial.getX();
		previousY = spatial.getY();
		previousAngle = spatial.getAngle();
	}

	public float getPreviousX() {
		return previousX;
	}

	public float getPreviousY() {
		return previousY;
	}

	public float getPreviousAngle() {
		return previousAngle;
	}
}
