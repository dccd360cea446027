/*
 * Recycles marked entities back to their entity store and disables them once they are no longer
 * needed. For each enabled entity it checks, in order: a highlighted entity touching a platform,
 * an entity not wholly inside the camera view, an emptied container, an enabled toggle and an
 * expired timer. The first case that holds recycles the entity and ends the checks. The view
 * rectangle is rebuilt from the shared camera on every call.
 */
package com.bralerix.game.systems;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.gemserk.commons.artemis.components.SpatialComponent;
import com.gemserk.commons.artemis.utils.EntityStore;
import com.bralerix.components.ComponentTypes;
import com.bralerix.components.ContainerComponent;
import com.bralerix.components.EntityStoreComponent;
import com.bralerix.components.EntityType;
import com.bralerix.components.MarkerComponent;
import com.bralerix.components.TimerComponent;
import com.bralerix.components.ToggleComponent;

public class CullingSystem extends com.artemis.EntityProcessingSystem {

    /**
     * Read for every entity, so the camera's position, viewport and zoom at processing time decide
     * what counts as visible.
     */
    private OrthographicCamera camera;
    /**
     * Scratch rectangles, overwritten on each call, so no rectangle is allocated per entity.
     */
    private Rectangle entityBounds = new Rectangle();
    private Rectangle viewBounds = new Rectangle();

    public CullingSystem(OrthographicCamera camera) {
        super(MarkerComponent.class);
        this.camera = camera;
    }

    @Override
    protected void process(com.artemis.Entity entity) {
        // Recycled entities are disabled, so this skip keeps them from being freed to the store a
        // second time.
        if (!entity.isEnabled()) {
            return;
        }
        // highlighted entities are recycled once they touch a platform
        if (ComponentTypes.getHighlightComponent(entity) != null
                && ContactFinder.findContactOfType(ComponentTypes.getPhysicsComponent(entity), EntityType.Platform) != null) {
            recycle(entity);
            return;
        }
        SpatialComponent spatialComponent = ComponentTypes.getSpatialComponent(entity);
        Vector2 position = spatialComponent.getPosition();
        float entityWidth = spatialComponent.getSpatial().getWidth();
        float entityHeight = spatialComponent.getSpatial().getHeight();
        // The position is the centre: a 2 by 1 entity at (5, 3) gives a box from (4, 2.5) of size
        // 2 by 1.
        entityBounds.set(position.x - entityWidth / 2, position.y - entityHeight / 2, entityWidth, entityHeight);
        // The visible area is the viewport scaled by zoom around the camera position; zoom 2 on a
        // 10-wide viewport covers 20 units.
        viewBounds.set(camera.position.x - camera.viewportWidth * camera.zoom / 2, camera.position.y - camera.viewportHeight * camera.zoom / 2,
                camera.viewportWidth * camera.zoom, camera.viewportHeight * camera.zoom);
        // contains needs the whole box inside, so an entity that is only partly off screen is
        // already recycled.
        if (!viewBounds.contains(entityBounds)) {
            recycle(entity);
            return;
        }
        ContainerComponent containerComponent = ComponentTypes.getContainerComponent(entity);
        if (containerComponent != null) {
            // Zero or less counts as emptied.
            if (containerComponent.getContainer().getCurrent() <= 0.0f) {
                recycle(entity);
                return;
            }
        }
        ToggleComponent toggleComponent = ComponentTypes.getToggleComponent(entity);
        // Unlike the container and timer, the toggle is read without a null check, so every marked
        // entity that gets this far must carry one.
        if (toggleComponent.isEnabled()) {
            recycle(entity);
            return;
        }
        TimerComponent timerComponent = ComponentTypes.getTimerComponent(entity);
        if (timerComponent != null) {
            // The lifetime is in milliseconds, measured on the wall clock from
            // getStartTime.
            if (System.currentTimeMillis() - timerComponent.getStartTime() > timerComponent.getLifetime()) {
                // The test is strictly greater: with start 1000 and lifetime 500 the entity
                // survives at 1500 and is recycled at 1501.
                recycle(entity);
                return;
            }
        }
    }

    private void recycle(com.artemis.Entity entity) {
        EntityStoreComponent entityStoreComponent = ComponentTypes.getEntityStoreComponent(entity);
        EntityStore entityStore = entityStoreComponent.getStore();
        // Freed first so the store can hand the entity out again; disabling it makes process skip
        // it while it waits.
        entityStore.free(entity);
        entity.disable();
    }
}
