// Stand-in for gemserk commons-artemis' AnimationComponent: an entity's animations, one of them
// current (the first at start).
package com.gemserk.commons.artemis.components;

import com.artemis.Component;
import com.gemserk.animation4j.gdx.Animation;

public class AnimationComponent extends Component {

	private final Animation[] animations;
	private int current;

	public AnimationComponent(Animation... animations) {
		this.animations = animations;
	}

	public Animation getCurrentAnimation() {
		return animations[current];
	}

	public void setCurrentAnimation(int index) {
		current = index;
	}
}
