// Stand-in for gemserk commons-artemis' SpriteUpdateSystem: places each sprite on its entity's
// spatial (size, centre point, rotation unless turned off), between the previous and current
// state by the time step's alpha; skips spatials whose sprite update is disabled.
package com.gemserk.commons.artemis.systems;

import com.artemis.Entity;
import com.artemis.EntityProcessingSystem;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.gemserk.commons.artemis.components.Components;
import com.gemserk.commons.artemis.components.SpatialComponent;
import com.gemserk.commons.artemis.components.SpriteComponent;
import com.gemserk.commons.gdx.games.Spatial;
import com.gemserk.commons.gdx.time.TimeStepProvider;

public class SpriteUpdateSystem extends EntityProcessingSystem {

	private final TimeStepProvider timeStepProvider;

	@SuppressWarnings("unchecked")
	public SpriteUpdateSystem(TimeStepProvider timeStepProvider) {
		super(SpatialComponent.class, SpriteComponent.class);
		this.timeStepProvider = timeStepProvider;
	}

	@Override
	protected void process(Entity e) {
		SpatialComponent spatialComponent = Components.getSpatialComponent(e);
		Spatial spatial = spatialComponent.getSpatial();
		if (!spatial.isSpriteUpdateEnabled())
			return;
		SpriteComponent spriteComponent = Components.getSpriteComponent(e);
		Sprite sprite = spriteComponent.getSprite();
		float alpha = timeStepProvider.getAlpha();
		float x = spatialComponent.getPreviousX() + (spatial.getX() - spatialComponent.getPreviousX()) * alpha;
		float y = spatialComponent.getPreviousY() + (spatial.getY() - spatialComponent.getPreviousY()) * alpha;
		float width = spatial.getWidth();
		float height = spatial.getHeight();
		float originX = width * spriteComponent.getCenterX();
		float originY = height * spriteComponent.getCenterY();
		sprite.setSize(width, height);
		sprite.setOrigin(originX, originY);
		sprite.setPosition(x - originX, y - originY);
		if (spriteComponent.isUpdateRotation())
			sprite.setRotation(spatialComponent.getPreviousAngle() + (spatial.getAngle() - spatialComponent.getPreviousAngle()) * alpha);
	}
}
