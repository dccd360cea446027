package com.bralerix.game.systems;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.bralerix.components.ComponentTypes;
import com.bralerix.components.PositionComponent;

public class LinearVelocitySystem extends com.artemis.EntityProcessingSystem {

    public LinearVelocitySystem() {
        super(PositionComponent.class);
    }

    @Override
    protected void process(com.artemis.Entity entity) {
        PositionComponent positionComponent = ComponentTypes.getPositionComponent(entity);
        Vector2 position = positionComponent.getPosition();
        Body body = ComponentTypes.getPhysicsComponent(entity).getBody();
        // The PositionComponent vector is used as a velocity. It overwrites both axes every frame,
        // so velocity changes from forces do not build up.
        body.setLinearVelocity(position);
    }
}
