/*
 * Advances each animated entity's current animation by the frame's global time delta. It then
 * copies the animation's current frame into the entity's sprite component, so the sprite always
 * shows the frame the animation has reached.
 */
package com.bralerix.game.systems;

import com.gemserk.animation4j.gdx.Animation;
import com.gemserk.commons.artemis.components.AnimationComponent;
import com.gemserk.commons.gdx.GlobalTime;
import com.bralerix.components.ComponentTypes;

public class AnimationSystem extends com.artemis.EntityProcessingSystem {

	public AnimationSystem() {
		super(AnimationComponent.class);
	}

	@Override
	protected void process(com.artemis.Entity entity) {
		AnimationComponent animationComponent = ComponentTypes.getAnimationComponent(entity);
		Animation animation = animationComponent.getCurrentAnimation();
		animation.update(GlobalTime.getDelta());
		ComponentTypes.getSpriteComponent(entity).setSprite(animation.getCurrentFrame());
	}
}
