/*
 * Accumulates caller-supplied time through advance and calls onComplete each time the total
 * reaches the duration, then either stops or restarts from zero. Pausing freezes it until reset
 * clears both pause and finish.
 */
package com.raldefen;

public abstract class IntervalTimer {

	private boolean finished;
	private boolean paused;
	private int duration;
	private boolean repeating;
	private int elapsed;

	public IntervalTimer(int duration, boolean repeating) {
		this.duration = duration;
		this.repeating = repeating;

		this.elapsed = 0;
	}

	public void advance(int deltaTime) {

		if (finished || paused)
			return;

		elapsed += deltaTime;

		// One call fires at most one completion, even when deltaTime spans several durations.
		if (elapsed >= duration) {
			elapsed -= duration;
			// For duration 100, elapsed 90 and deltaTime 30, elapsed becomes 20; a non-repeating
			// timer keeps 20, while a repeating one is reset to 0.
			if (repeating)
				reset();
			else finished = true;
			onComplete();
		} else return;
	}

	public void reset() {
		this.paused = false;
		this.finished = false;
		this.elapsed = 0;
	}

	public boolean isFinished() {
		return finished;
	}

	public boolean isRunning() {
		return !finished && elapsed < duration && !paused;
	}

	public void pause() {
		paused = true;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	// 0 to 1 while running, 0 when paused, 100 once finished
	public float getProgress() {
		// Duration 200 and elapsed 50 give 1 - 150/200 = 0.25.
		return (finished) ? 100f : (paused) ? 0 : 1f - (float) (duration - elapsed) / duration;
	}

	public int getDuration() {
		return duration;
	}

	public abstract void onComplete();
}
