/*
 * Lets other code request a restart or a trigger at any time and carries it out on the next
 * processing pass over a sentinel entity. The restart starts the entity's state timer, and the
 * trigger fires its trigger component. Each flag is cleared after use, so each request runs once.
 */
package com.bralerix.game.systems;

import com.bralerix.components.ComponentTypes;
import com.bralerix.components.SentinelComponent;
import com.bralerix.components.StateTimerComponent;
import com.bralerix.components.TriggerComponent;

public class DeferredActionSystem extends com.artemis.EntityProcessingSystem {

    /**
     * Set by the request methods and cleared in process; if there are several sentinel entities,
     * only the first one processed receives the action.
     */
    private boolean restartPending;
    private boolean triggerPending;

    public DeferredActionSystem() {
        super(SentinelComponent.class);
    }

    public void requestRestart() {
        restartPending = true;
    }

    public void requestTrigger() {
        triggerPending = true;
    }

    @Override
    protected void process(com.artemis.Entity entity) {
        // When both flags are set in one frame, the restart runs before the trigger.
        if (restartPending) {
            StateTimerComponent stateTimerComponent = ComponentTypes.getStateTimerComponent(entity);
            stateTimerComponent.start();
            restartPending = false;
        }
        if (triggerPending) {
            TriggerComponent triggerComponent = ComponentTypes.getTriggerComponent(entity);
            triggerComponent.trigger();
            triggerPending = false;
        }
    }
}
