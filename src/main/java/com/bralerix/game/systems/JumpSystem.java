/*
 * Runs the sentinel's jump as a small state machine on its state timer. In Started it waits until
 * the body no longer touches a platform from above, then moves to InProgress. In InProgress it
 * keeps applying jump speed while the timer status is InProgress and at most 300 has elapsed. Any
 * platform contact ends the jump. In Ended, a timer whose status is Started and whose elapsed time
 * is within the early window starts a new jump as soon as the body touches a platform from above.
 */
package com.bralerix.game.systems;

import com.badlogic.gdx.physics.box2d.Body;
import com.gemserk.commons.artemis.components.AnimationComponent;
import com.gemserk.commons.artemis.components.PhysicsComponent;
import com.bralerix.components.ComponentTypes;
import com.bralerix.components.EntityType;
import com.bralerix.components.EventState;
import com.bralerix.components.SentinelComponent;
import com.bralerix.components.StateTimerComponent;
import com.bralerix.components.TimerState;

public class JumpSystem extends com.artemis.EntityProcessingSystem {

    /**
     * The upward speed set on each jump; the horizontal speed is kept.
     */
    private static final float JUMP_SPEED = 20.0f;
    /**
     * Limits compared with the timer's elapsed value: 250 for an early jump on landing, and 300
     * for extending a jump in progress.
     */
    private static final int EARLY_WINDOW = 250;
    private static final int LATE_WINDOW = 300;
    /**
     * Set at the start of every process call and read by jump.
     */
    private AnimationComponent animation;
    private PhysicsComponent physics;

    public JumpSystem() {
        super(SentinelComponent.class);
    }

    @Override
    protected void process(com.artemis.Entity entity) {
        StateTimerComponent timer = ComponentTypes.getStateTimerComponent(entity);
        EventState state = timer.getState();
        animation = ComponentTypes.getAnimationComponent(entity);
        physics = ComponentTypes.getPhysicsComponent(entity);
        // The state is read once into a local, so after Started turns into InProgress the
        // InProgress branch waits for the next frame.
        if (state == EventState.Started) {
            // Left the platform yet?
            com.artemis.Entity platform = ContactFinder.findContactFromAbove(physics, EntityType.Platform);
            if (platform != null) {
                return;
            }
            timer.setState(EventState.InProgress);
        }
        if (state == EventState.InProgress) {
            // Still in air, watch for a jump and also for landing
            if (timer.getStatus() == TimerState.InProgress) {
                // Player still jumping?
                if (timer.getElapsed() <= LATE_WINDOW) {
                    // Within a certain time window we can jump again
                    jump();
                }
            }
            // Checked even right after jump() runs, so touching a platform ends the jump in the
            // same frame.
            com.artemis.Entity platform = ContactFinder.findContactFromAbove(physics, EntityType.Platform);
            if (platform != null) {
                timer.setState(EventState.Ended);
                animation.setCurrentAnimation(0);
                return;
            }
            // A platform touched from below also ends the jump.
            platform = ContactFinder.findContactFromBelow(physics, EntityType.Platform);
            if (platform != null) {
                timer.setState(EventState.Ended);
                animation.setCurrentAnimation(0);
                return;
            }
        }
        if (state == EventState.Ended) {
            // With elapsed 200 and a platform beneath, a new jump starts; with elapsed 260, no new
            // jump starts.
            if (timer.getStatus() == TimerState.Started) {
                // Player early jumping?
                if (timer.getElapsed() <= EARLY_WINDOW) {
                    com.artemis.Entity platform = ContactFinder.findContactFromAbove(physics, EntityType.Platform);
                    if (platform != null) {
                        timer.markStarted();
                        // just landed so jump again
                        jump();
                        // Back to Started with status InProgress, so the next frames wait for
                        // take-off and then allow the jump to be extended.
                        timer.setState(EventState.Started);
                        timer.setStatus(TimerState.InProgress);
                        return;
                    }
                }
            }
        }
    }

    private void jump() {
        Body body = physics.getBody();
        body.setLinearVelocity(body.getLinearVelocity().x, JUMP_SPEED);
        Object current = animation.getCurrentAnimation();
        // Index 1 is the jump animation; process resets to index 0 on landing.
        animation.setCurrentAnimation(1);
        // Restarted only when the jump animation was not already current, so a held jump, which
        // calls this every frame, does not keep it on its first frame.
        if (animation.getCurrentAnimation() != current) {
            animation.getCurrentAnimation().restart();
        }
    }
}
