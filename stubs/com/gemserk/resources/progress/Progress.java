// Stand-in for gemserk resources' task progress: the share of tasks done, in percent.
package com.gemserk.resources.progress;

public class Progress {

	float percentage;

	public float getPercentage() {
		return percentage;
	}
}
