package com.bralerix.game.systems;

import com.bralerix.screens.LevelResult;

class DeathEndListener implements b.a.m {

    final PlayerDeathSystem owner;

    DeathEndListener(PlayerDeathSystem owner) {
        this.owner = owner;
    }

    @Override
    public void a(int type, b.a.a_2 source) {
        // Marks the level as finished and replaces any Died reason set earlier.
        owner.dead = true;
        owner.deathReason = LevelResult.Finished;
    }
}
