/*
 * Tracks a player's progress as a map from level number to its best LevelRecord, plus the highest
 * level reached and running counters. recordLevel merges results and adds only improvements to the
 * counters; spend draws down points; reportAchievements derives unlocks from the stored records.
 */
package com.bralerix.game.data;

import com.badlogic.gdx.utils.GdxRuntimeException;
import com.bralerix.platform.Services;

import java.util.HashMap;
import java.util.Map;

public class PlayerProfile {

    private int totalPoints;
    private int points;

    private int maxLevel = 0;
    private int score = 0;
    private Map<Integer, LevelRecord> levels = new HashMap<Integer, LevelRecord>();


    /**
     * Levels at or below zero always count as present, even though the map holds no record for
     * them.
     */
    public boolean hasLevel(int level) {
        if (level <= 0) {
            return true;
        }
        return levels.containsKey(level);
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public int getScore() {
        return score;
    }

    public int getTotalPoints() {
        return totalPoints;
    }

    public int getPoints() {
        return points;
    }

    /**
     * Throws when the amount exceeds the balance; a negative amount passes the check and raises
     * points.
     */
    public void spend(int amount) {
        if (amount > points) {
            throw new GdxRuntimeException("Cannot spend " + amount + ", " + points + " available");
        }
        points = points - amount;
    }

    public LevelRecord getLevel(int level) {
        return levels.get(level);
    }

    /**
     * Only gains count: for an existing level with collected 3 and score 40, a new record with
     * collected 5 and score 30 raises collected to 5 and adds 2 to score, while points and
     * totalPoints gain 0 because the score did not improve.
     */
    public void recordLevel(int level, LevelRecord record) {

        int collected = 0;
        int score = 0;

        setMaxLevel(level);

        if (hasLevel(level)) {
            LevelRecord existing = getLevel(level);
            if (record.collected > existing.collected) {
                collected = record.collected - existing.collected;
                existing.collected = record.collected;
            }

            if (record.score > existing.score) {
                score = record.score - existing.score;
                existing.score = record.score;
            }

        } else {
            collected = record.collected;
            score = record.score;
            // The passed record object itself is stored, so later merges for this level modify it
            // in place.
            levels.put(level, record);
        }

        this.score = this.score + collected;


        this.totalPoints = this.totalPoints + score;
        this.points = this.points + score;
    }

    public void reportAchievements(Services services) {
        // Each group reports at most one achievement per call: the higher threshold is tested
        // first, and the lower one only in its else branch.
        if (levels.size() >= 10) {
            services.unlockAchievement(946);
        } else if (levels.size() >= 1) {
            services.unlockAchievement(749);
        }

        int score = 0;
        int perfect = 0;

        for (LevelRecord record : levels.values()) {
            if (record.collected == record.total) {
                perfect = perfect + 1;
            }
            score = score + record.score;
        }

        if (perfect >= 10) {
            services.unlockAchievement(948);
        } else if (perfect >= 1) {
            services.unlockAchievement(947);

        }

        if (score >= 500) {
            services.unlockAchievement(952);
        } else if (score >= 250) {
            services.unlockAchievement(951);
        } else if (score >= 100){
            services.unlockAchievement(949);
        }

    }

    public void setMaxLevel(int newLevel) {
        if (newLevel > maxLevel) {
            maxLevel = newLevel;
        }
    }
}
