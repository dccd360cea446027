// Stand-in for gemserk commons-gdx's AverageFPS: frames per second averaged over each second.
package com.gemserk.commons.gdx;

import com.badlogic.gdx.Gdx;

public class AverageFPS {

	private int frames;
	private float time;
	private float average;

	public void update() {
		frames++;
		time += Gdx.graphics.getDeltaTime();
		if (time >= 1f) {
			average = frames / time;
			frames = 0;
			time = 0;
		}
	}
}
