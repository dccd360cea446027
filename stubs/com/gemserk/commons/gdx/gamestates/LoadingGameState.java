// Stand-in for gemserk commons-gdx's LoadingGameState: render runs a few queued tasks per frame.
package com.gemserk.commons.gdx.gamestates;

import com.gemserk.commons.gdx.GameStateImpl;
import com.gemserk.resources.progress.TaskQueue;

public class LoadingGameState extends GameStateImpl {

	private static final int TASKS_PER_FRAME = 4;

	private TaskQueue taskQueue;

	@Override
	public void init() {
		taskQueue = new TaskQueue();
	}

	@Override
	public void render() {
		for (int i = 0; i < TASKS_PER_FRAME && !taskQueue.isDone(); i++)
			taskQueue.runNext();
	}

	public TaskQueue getTaskQueue() {
		return taskQueue;
	}
}
