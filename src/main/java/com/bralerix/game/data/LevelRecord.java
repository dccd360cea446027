/*
 * Holds one level's best collected count, best score and collectible total as public mutable
 * fields that PlayerProfile updates in place.
 */
package com.bralerix.game.data;

public class LevelRecord {
    public int collected;
    public int score;
    public int total;
    public LevelRecord() {
        this(0, 0, 0);
    }
    public LevelRecord(int collected, int score, int total) {
        this.collected = collected;
        this.score = score;
        this.total = total;
    }
}
