package com.bralerix.game.systems;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.bralerix.components.ComponentTypes;
import com.bralerix.components.VelocityComponent;

public class LinearVelocitySystem extends com.artemis.EntityProcessingSystem {

    public LinearVelocitySystem() {
        super(VelocityComponent.class);
    }

    @Override
    protected void process(com.artemis.Entity entity) {
        VelocityComponent velocityComponent = ComponentTypes.getVelocityComponent(entity);
        Vector2 velocity = velocityComponent.getVelocity();
        Body body = ComponentTypes.getPhysicsComponent(entity).getBody();
        // The VelocityComponent vector is the body's velocity. It overwrites both axes every frame,
        // so velocity changes from forces do not build up.
        body.setLinearVelocity(velocity);
    }
}
