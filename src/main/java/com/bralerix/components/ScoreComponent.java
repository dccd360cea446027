/*
 * Tracks a running score plus a coin counter and two enemy-kill counters; saveSnapshot copies the
 * current score into a separate snapshot field.
 */
package com.bralerix.components;

import com.artemis.Component;

public class ScoreComponent extends Component {
	private int score = 0;
	/**
	 * Stays -1 until saveSnapshot first runs. The score can go negative through subtractScore, so
	 * -1 does not by itself mean no snapshot was taken.
	 */
	private int snapshot = -1;
	private int coinsCollected = 0;
	private int enemies1Killed = 0;
	private int enemies2Killed = 0;

	public int getScore() {
		return this.score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void addScore(int score) {
		this.score += score;
	}

	public void subtractScore(int score) {
		// There is no lower bound: a score of 3 minus 5 leaves -2.
		this.score -= score;
	}

	/**
	 * Clears only the score; snapshot and the three counts keep their values.
	 */
	public void resetScore() {
		this.score = 0;
	}

	public int getSnapshot() {
		return this.snapshot;
	}

	public void saveSnapshot() {
		this.snapshot = score;
	}

	public void addCoin() {
		coinsCollected++;
	}

	public int getCoinsCollected() {
		return coinsCollected;
	}

	public void addEnemy1Kill() {
		enemies1Killed++;
	}

	public int getEnemies1Killed() {
		return enemies1Killed;
	}

	public void addEnemy2Kill() {
		enemies2Killed++;
	}

	public int getEnemies2Killed() {
		return enemies2Killed;
	}

}
