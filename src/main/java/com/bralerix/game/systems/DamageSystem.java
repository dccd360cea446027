/*
 * Applies damage when an entity with a container touches another entity carrying a nonzero damage
 * value. The hit removes that damage from the toucher's container. If the toucher survives, is a
 * sentinel and sounds are on, one of two hurt sounds plays. The damaging entity is then used up: a
 * toggle without a latch is enabled, while a latched entity is emptied, has its damage zeroed and
 * has its flag cleared. A toggle that is already enabled blocks the hit entirely.
 */
package com.bralerix.game.systems;

import com.gemserk.commons.artemis.components.PhysicsComponent;
import com.gemserk.componentsengine.utils.Container;
import com.bralerix.game.MainGame;
import com.bralerix.audio.AudioPlayer;
import com.bralerix.components.ComponentTypes;
import com.bralerix.components.ContainerComponent;
import com.bralerix.components.DamageComponent;
import com.bralerix.components.LatchComponent;
import com.bralerix.components.SentinelComponent;
import com.bralerix.components.ToggleComponent;
import com.bralerix.game.data.GameSettings;
import com.bralerix.platform.MersenneRandom;

public class DamageSystem extends com.artemis.EntityProcessingSystem {
    /**
     * Used only to choose between the two hurt sounds.
     */
    private MersenneRandom random = new MersenneRandom();
    private GameSettings settings;

    public DamageSystem(MainGame mainGame) {
        super(ContainerComponent.class);
        // The settings object is kept, and its sound switch is read again on every hit.
        this.settings = mainGame.getProfile();
    }

    @Override
    protected void process(com.artemis.Entity entity) {
        PhysicsComponent physicsComponent = ComponentTypes.getPhysicsComponent(entity);
        // Only the single contact entity returned here is considered per frame.
        com.artemis.Entity otherEntity = ContactFinder.findContactEntity(physicsComponent);
        if (otherEntity == null) {
            return;
        }
        DamageComponent damageComponent = ComponentTypes.getDamageComponent(otherEntity);
        if (damageComponent != null) {
            float damage = damageComponent.getDamage();
            if (damage != 0.0f) {
                ToggleComponent toggleComponent = ComponentTypes.getToggleComponent(otherEntity);
                // An entity without a toggle always deals damage; one with a toggle deals damage
                // only until the toggle is enabled.
                if (toggleComponent == null || !toggleComponent.isEnabled()) {
                    ContainerComponent containerComponent = ComponentTypes.getContainerComponent(entity);
                    Container container = containerComponent.getContainer();
                    container.remove(damage);
                    // No hurt sound plays on the hit that empties the container.
                    if (!container.isEmpty() && settings.isSoundsEnabled()) {
                        SentinelComponent sentinelComponent = ComponentTypes.getSentinelComponent(entity);
                        if (sentinelComponent != null) {
                            // Each sound has about an even chance.
                            if (random.nextFloat() < 0.5f) {
                                AudioPlayer.playSound("PlayerHurtSound1");
                            } else {
                                AudioPlayer.playSound("PlayerHurtSound2");
                            }
                        }
                    }
                    LatchComponent latchComponent = ComponentTypes.getLatchComponent(otherEntity);
                    // The latch check wins: an entity with both a toggle and a latch is drained,
                    // not spent.
                    if (toggleComponent != null && latchComponent == null) {
                        // a toggle without a latch is spent: enabled, it blocks more damage and
                        // CullingSystem recycles it
                        toggleComponent.enable();
                    } else if (latchComponent != null) {
                        // a latched entity loses its health and damage
                        ComponentTypes.getContainerComponent(otherEntity).getContainer().setCurrent(0.0f);
                        damageComponent.setDamage(0.0f);
                        // With the flag cleared, EnemyHitSystem plays no kill sound when it later
                        // scores this entity.
                        ComponentTypes.getBooleanComponent(otherEntity).setFlag(false);
                    }
                }
            }
        }
    }
}
