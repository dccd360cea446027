package com.bralerix.level;

/**
 * Column and row of -1 mean no position has been set.
 */
class Cell {

    final LevelBuilder owner;

    public int column;
    public int row;

    public Cell(LevelBuilder owner) {
        this.owner = owner;
        this.column = -1;
        this.row = -1;
    }

    public Cell(LevelBuilder owner, int column, int row) {
        this.owner = owner;
        this.column = column;
        this.row = row;
    }
}
