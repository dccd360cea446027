package com.bralerix.game.systems;

import com.bralerix.components.ComponentTypes;
import com.bralerix.components.EntityNames;
import com.bralerix.components.OrthoCameraComponent;
import com.bralerix.components.ZoomCameraComponent;

public class BackgroundCameraSystem extends com.artemis.EntityProcessingSystem {

    public BackgroundCameraSystem() {
        super(ZoomCameraComponent.class);
    }

    @Override
    protected void process(com.artemis.Entity entity) {
        ZoomCameraComponent zoomCameraComponent = ComponentTypes.getZoomCameraComponent(entity);
        zoomCameraComponent.getCamera().update();
        float x = zoomCameraComponent.getX();
        float zoom = zoomCameraComponent.getZoom();
        updateBackgroundCamera1(x, zoom);
        updateBackgroundCamera2(x, zoom);
    }

    private void updateBackgroundCamera1(float x, float zoom) {
        com.artemis.Entity backgroundCamera1 = world.getTagManager().getEntity(EntityNames.BACKGROUND_CAMERA_1);
        // Skipped while no entity holds this tag, so a level without this background still works.
        if (backgroundCamera1 != null) {
            OrthoCameraComponent backgroundCameraComponent = ComponentTypes.getOrthoCameraComponent(backgroundCamera1);
            // This background moves at half the rate of the second one: with x 40 and zoom 2 it is
            // placed at 40 / 4 = 10.
            backgroundCameraComponent.setX(x / (2 * zoom));
            backgroundCameraComponent.getCamera().update();
        }
    }

    private void updateBackgroundCamera2(float x, float zoom) {
        com.artemis.Entity backgroundCamera2 = world.getTagManager().getEntity(EntityNames.BACKGROUND_CAMERA_2);
        if (backgroundCamera2 != null) {
            OrthoCameraComponent backgroundCameraComponent = ComponentTypes.getOrthoCameraComponent(backgroundCamera2);
            // With x 40 and zoom 2 this camera is placed at 20, twice as far as the first.
            backgroundCameraComponent.setX(x / (1 * (zoom)));
            backgroundCameraComponent.getCamera().update();
        }
    }
}
