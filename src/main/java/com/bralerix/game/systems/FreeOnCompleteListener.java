/*
 * Tween callback shared by EnemyHitSystem's score popups. When a label's fade completes, it reads
 * the label entity from the tween's user data and returns it to that entity's store for reuse.
 */
package com.bralerix.game.systems;

import com.gemserk.commons.artemis.utils.EntityStore;
import com.bralerix.components.ComponentTypes;
import com.bralerix.components.EntityStoreComponent;

class FreeOnCompleteListener implements aurelienribon.tweenengine.TweenCallback {

    final EnemyHitSystem owner;

    FreeOnCompleteListener(EnemyHitSystem owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
        com.artemis.Entity entity = (com.artemis.Entity) source.getUserData();
        EntityStoreComponent entityStoreComponent = ComponentTypes.getEntityStoreComponent(entity);
        EntityStore entityStore = entityStoreComponent.getStore();
        entityStore.free(entity);
    }
}
