/*
 * Each frame sets a body's horizontal velocity from its component and keeps the vertical velocity
 * the physics produced. Gravity and jumps therefore still act while the forward speed stays fixed.
 */
package com.bralerix.game.systems;

import com.badlogic.gdx.physics.box2d.Body;
import com.bralerix.components.ComponentTypes;
import com.bralerix.components.HorizontalVelocityComponent;

public class HorizontalVelocitySystem extends com.artemis.EntityProcessingSystem {

    public HorizontalVelocitySystem() {
        super(HorizontalVelocityComponent.class);
    }

    @Override
    protected void process(com.artemis.Entity entity) {
        HorizontalVelocityComponent velocityComponent = ComponentTypes.getHorizontalVelocityComponent(entity);
        float vx = velocityComponent.getVelocity();
        Body body = ComponentTypes.getPhysicsComponent(entity).getBody();
        body.setLinearVelocity(vx, body.getLinearVelocity().y);
    }
}
