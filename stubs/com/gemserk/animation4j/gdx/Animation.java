// Stand-in for animation4j's gdx Animation: sprite frames shown for a fixed time each, looping or
// stopping on the last frame.
package com.gemserk.animation4j.gdx;

import com.badlogic.gdx.graphics.g2d.Sprite;

public class Animation {

	private final Sprite[] frames;
	private final float frameTime;
	private final boolean loop;
	private float time;

	/** frameTime in milliseconds. */
	public Animation(Sprite[] frames, float frameTime, boolean loop) {
		this.frames = frames;
		this.frameTime = frameTime;
		this.loop = loop;
	}

	public Sprite getFrame(int index) {
		return frames[index];
	}

	public Sprite getCurrentFrame() {
		int index = (int) (time / frameTime);
		return frames[loop ? index % frames.length : Math.min(index, frames.length - 1)];
	}

	/** delta in seconds. */
	public void update(float delta) {
		time += delta * 1000f;
	}

	public void restart() {
		time = 0;
	}
}
