package com.bralerix.level;

/**
 * Top and height of -1 mean the column has no vertical trap.
 */
class Cell {

    final LevelBuilder owner;

    public int top;
    public int height;

    public Cell(LevelBuilder owner) {
        this.owner = owner;
        this.top = -1;
        this.height = -1;
    }

    public Cell(LevelBuilder owner, int top, int height) {
        this.owner = owner;
        this.top = top;
        this.height = height;
    }
}
