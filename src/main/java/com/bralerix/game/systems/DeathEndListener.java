/*
 * Tween callback for the end-gate fade: when the fade fires, it marks its PlayerDeathSystem as
 * done with a Finished result by writing the owner's package-visible fields directly.
 */
package com.bralerix.game.systems;

import com.bralerix.screens.LevelResult;

class DeathEndListener implements aurelienribon.tweenengine.TweenCallback {

    final PlayerDeathSystem owner;

    DeathEndListener(PlayerDeathSystem owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
        owner.dead = true;
        owner.deathReason = LevelResult.Finished;
    }
}
