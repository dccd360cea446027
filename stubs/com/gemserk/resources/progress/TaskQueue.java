// Stand-in for gemserk resources' TaskQueue: tasks run one at a time, in the order added.
package com.gemserk.resources.progress;

import java.util.ArrayList;

public class TaskQueue {

	private final ArrayList<Runnable> tasks = new ArrayList<Runnable>();
	private int done;
	private final Progress progress = new Progress();

	/** The description is not shown by any caller. */
	public void add(Runnable task, String description) {
		tasks.add(task);
	}

	public boolean isDone() {
		return done == tasks.size();
	}

	public void runNext() {
		tasks.get(done++).run();
	}

	public Progress getProgress() {
		progress.percentage = tasks.isEmpty() ? 100f : 100f * done / tasks.size();
		return progress;
	}
}
