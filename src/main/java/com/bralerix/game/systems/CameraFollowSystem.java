/*
 * Moves the world camera's x toward each sentinel entity's sprite, slightly ahead of it, and
 * averages the last ten targets. Nothing happens while no entity is tagged as the world camera.
 */
package com.bralerix.game.systems;

import com.artemis.Entity;
import com.artemis.EntityProcessingSystem;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.WindowedMean;
import com.bralerix.game.ScreenSize;
import com.bralerix.components.ComponentTypes;
import com.bralerix.components.EntityNames;
import com.bralerix.components.SentinelComponent;
import com.bralerix.components.ZoomCameraComponent;

public class CameraFollowSystem extends EntityProcessingSystem {

	private WindowedMean positionMean;
	private float cameraOffset;

	private static final float lagFactor = 0.30f;

	@SuppressWarnings("unchecked")
	public CameraFollowSystem() {
		super(SentinelComponent.class);
		positionMean = new WindowedMean(10);
		cameraOffset = ScreenSize.getVirtualWidth() / 32f;
	}

	@Override
	protected void process(Entity e) {
		Entity cameraEntity = world.getTagManager().getEntity(EntityNames.WORLD_CAMERA);

		if (cameraEntity == null)
			return;

		ZoomCameraComponent componentZoom = ComponentTypes
				.getZoomCameraComponent(cameraEntity);

		Sprite drawableObject = ComponentTypes.getSpriteComponent(e)
				.getSprite();

		float previousX = componentZoom.getX();
		float targetX = previousX;

		// The camera covers 90% of the gap to the sprite and adds a lead of 0.3 × virtual width /
		// 32. Moving from 10 toward a sprite at 20 with a 320-wide view gives 10 + 9 + 3 = 22.
		float lagX = (drawableObject.getX() - previousX) * 0.9f;

		targetX += lagX;

		targetX += cameraOffset * lagFactor;

		positionMean.addValue(targetX);

		float mean = positionMean.getMean();
		// WindowedMean yields 0 until its ten slots fill, so the early frames use the raw target.
		if (mean == 0) {
			// fall back to the latest target while the mean is zero
			mean = positionMean.getLatest();
		}

		componentZoom.setX(mean);
	}
}
