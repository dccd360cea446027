/*
 * Watches the sentinel for the end of a level and records a result for other code to poll. Falling
 * wholly below y 0, or an emptied container, marks the player dead with a Died result and stores
 * the x where it happened. Touching an end gate stops and hides the player and fades out the gate,
 * after which DeathEndListener sets Finished. Once either case has happened, process returns at
 * once.
 */
package com.bralerix.game.systems;

import com.gemserk.commons.artemis.components.PhysicsComponent;
import com.gemserk.commons.gdx.games.Spatial;
import com.gemserk.componentsengine.utils.Container;
import com.bralerix.game.MainGame;
import com.bralerix.audio.AudioPlayer;
import com.bralerix.components.ComponentTypes;
import com.bralerix.components.ContainerComponent;
import com.bralerix.components.EntityType;
import com.bralerix.components.SentinelComponent;
import com.bralerix.game.data.GameSettings;
import com.bralerix.screens.LevelResult;

public class PlayerDeathSystem extends com.artemis.EntityProcessingSystem {

    /**
     * Package-visible so DeathEndListener can set both fields when the gate fade ends.
     */
    LevelResult deathReason;
    boolean dead;
    private GameSettings settings;
    /**
     * Set when the gate is touched so the fade starts only once; dead stays false until that fade
     * ends.
     */
    private boolean endTriggered;
    private aurelienribon.tweenengine.TweenManager tweenManager;
    /**
     * Stored as a truncated whole number: x 12.7 gives 12.
     */
    private int deathX;

    public PlayerDeathSystem(MainGame mainGame) {
        super(SentinelComponent.class);
        this.settings = mainGame.getProfile();
        this.tweenManager = mainGame.getTweenManager();
    }

    @Override
    protected void process(com.artemis.Entity entity) {
        // Once the gate is touched or the player died, this method changes nothing more.
        // DeathEndListener later sets the Finished result.
        if (endTriggered || dead) {
            return;
        }
        Spatial spatial = ComponentTypes.getSpatialComponent(entity).getSpatial();
        // The top edge is y plus height, so the player counts as fallen only when wholly below 0:
        // y -2 with height 2 qualifies.
        if (spatial.getY() + spatial.getHeight() <= 0.0f) {
            // player fell below the bottom of the world
            dead = true;
            deathReason = LevelResult.Died;
            deathX = (int) spatial.getX();
            if (settings.isSoundsEnabled()) {
                AudioPlayer.playSound("PlayerDeathSound");
            }
        }
        // Also runs on the frame of a fall; it writes the same result and additionally hides the
        // player.
        ContainerComponent containerComponent = ComponentTypes.getContainerComponent(entity);
        Container container = containerComponent.getContainer();
        if (container.isEmpty()) {
            dead = true;
            deathReason = LevelResult.Died;
            deathX = (int) spatial.getX();
            ComponentTypes.getRenderableComponent(entity).setVisible(false);
            if (settings.isSoundsEnabled()) {
                AudioPlayer.playSound("PlayerDeathSound");
            }
        }
        PhysicsComponent physicsComponent = ComponentTypes.getPhysicsComponent(entity);
        com.artemis.Entity endLevelTrigger = ContactFinder.findContactOfType(physicsComponent, EntityType.EndGate);
        if (endLevelTrigger != null) {
            triggerEnd(entity, endLevelTrigger);
            endTriggered = true;
        }
    }

    private void triggerEnd(com.artemis.Entity player, com.artemis.Entity collidedWith) {
        // Zeroing this keeps HorizontalVelocitySystem from moving the hidden player on.
        ComponentTypes.getHorizontalVelocityComponent(player).setVelocity(0.0f);
        ComponentTypes.getRenderableComponent(player).setVisible(false);
        // The gate sprite fades to 0 over 500 time units after a delay of 250; the new
        // DeathEndListener then reports Finished.
        aurelienribon.tweenengine.Tween.to(ComponentTypes.getSpriteComponent(collidedWith), 0, 500.0f).target(0.0f).delay(250.0f).setCallback(new DeathEndListener(this)).start(tweenManager);
    }

    public boolean isDead() {
        return dead;
    }

    public LevelResult getDeathReason() {
        return deathReason;
    }

    public int getDeathX() {
        return deathX;
    }
}
