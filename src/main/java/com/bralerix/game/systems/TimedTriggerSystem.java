/*
 * Fires timed triggers and spawns on enabled latch entities, but only while the entity lies wholly
 * inside the camera's zoomed view. For each of the two components that is present, the action
 * fires once the wall clock has reached at least its delay past its timestamp. The view check uses
 * the same centre-based boxes as CullingSystem.
 */
package com.bralerix.game.systems;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.gemserk.commons.artemis.components.SpatialComponent;
import com.bralerix.components.ComponentTypes;
import com.bralerix.components.LatchComponent;
import com.bralerix.components.SpawnComponent;
import com.bralerix.components.TriggerComponent;

public class TimedTriggerSystem extends com.artemis.EntityProcessingSystem {

    private OrthographicCamera camera;
    private Rectangle entityBounds = new Rectangle();
    private Rectangle viewBounds = new Rectangle();

    public TimedTriggerSystem(OrthographicCamera camera) {
        super(LatchComponent.class);
        this.camera = camera;
    }

    @Override
    protected void process(com.artemis.Entity entity) {
        if (!entity.isEnabled()) {
            return;
        }
        SpatialComponent spatialComponent = ComponentTypes.getSpatialComponent(entity);
        Vector2 position = spatialComponent.getPosition();
        float entityWidth = spatialComponent.getSpatial().getWidth();
        float entityHeight = spatialComponent.getSpatial().getHeight();
        entityBounds.set(position.x - entityWidth / 2, position.y - entityHeight / 2, entityWidth, entityHeight);
        viewBounds.set(camera.position.x - camera.viewportWidth * camera.zoom / 2, camera.position.y - camera.viewportHeight * camera.zoom / 2,
                camera.viewportWidth * camera.zoom, camera.viewportHeight * camera.zoom);
        // An entity that is only partly in view waits; its delay keeps counting, so it can fire on
        // the first frame it is fully shown.
        if (!viewBounds.contains(entityBounds)) {
            return;
        }
        TriggerComponent triggerComponent = ComponentTypes.getTriggerComponent(entity);
        if (triggerComponent != null) {
            // Fires at or past the delay: with timestamp 2000 and delay 500, it fires from 2500
            // on.
            if (System.currentTimeMillis() - triggerComponent.getTimestamp() >= triggerComponent.getDelay()) {
                triggerComponent.trigger();
            }
        }
        SpawnComponent spawnComponent = ComponentTypes.getSpawnComponent(entity);
        // Checked independently of the trigger, so both can fire on the same frame.
        if (spawnComponent != null) {
            if (System.currentTimeMillis() - spawnComponent.getTimestamp() >= spawnComponent.getDelay()) {
                spawnComponent.trigger();
            }
        }
    }
}
