package com.bralerix.game.systems;

import com.badlogic.gdx.physics.box2d.Body;
import com.bralerix.components.ComponentTypes;
import com.bralerix.components.GroupComponent;

public class HorizontalVelocitySystem extends com.artemis.EntityProcessingSystem {

    public HorizontalVelocitySystem() {
        super(GroupComponent.class);
    }

    @Override
    protected void process(com.artemis.Entity entity) {
        GroupComponent groupComponent = ComponentTypes.getGroupComponent(entity);
        float vx = groupComponent.getVelocity();
        Body body = ComponentTypes.getPhysicsComponent(entity).getBody();
        // Only the x velocity is overridden. The current y velocity is kept, so gravity and jumps
        // still act.
        body.setLinearVelocity(vx, body.getLinearVelocity().y);
    }
}
