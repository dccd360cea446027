package com.bralerix.components;

import com.artemis.Component;

public class ScoreComponent extends Component {
	private int score = 0;
	/**
	 * Stays -1 until saveSnapshot first runs. subtractScore can make the score itself -1, so a -1
	 * snapshot alone does not prove none was saved.
	 */
	private int snapshot = -1;
	private int hits = 0;
	private int deaths = 0;
	private int pickups = 0;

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
		this.score -= score;
	}

	/**
	 * Clears only the score; snapshot, hits, deaths and pickups keep their values.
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

	public void addHit() {
		hits++;
	}

	public int getHits() {
		return hits;
	}

	public void addDeath() {
		deaths++;
	}

	public int getDeaths() {
		return deaths;
	}

	public void addPickup() {
		pickups++;
	}

	public int getPickups() {
		return pickups;
	}

}
