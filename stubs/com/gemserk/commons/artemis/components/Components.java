// Stand-in for gemserk commons-artemis' Components: typed getters of the commons components,
// null when the entity lacks one.
package com.gemserk.commons.artemis.components;

import com.artemis.ComponentType;
import com.artemis.ComponentTypeManager;
import com.artemis.Entity;

public class Components {

	private static final ComponentType RENDERABLE = ComponentTypeManager.getTypeFor(RenderableComponent.class);
	private static final ComponentType SPRITE = ComponentTypeManager.getTypeFor(SpriteComponent.class);
	private static final ComponentType SPATIAL = ComponentTypeManager.getTypeFor(SpatialComponent.class);
	private static final ComponentType PHYSICS = ComponentTypeManager.getTypeFor(PhysicsComponent.class);
	private static final ComponentType ANIMATION = ComponentTypeManager.getTypeFor(AnimationComponent.class);
	private static final ComponentType TAG = ComponentTypeManager.getTypeFor(TagComponent.class);
	private static final ComponentType PROPERTIES = ComponentTypeManager.getTypeFor(PropertiesComponent.class);

	public static RenderableComponent getRenderableComponent(Entity e) {
		return (RenderableComponent) e.getComponent(RENDERABLE);
	}

	public static SpriteComponent getSpriteComponent(Entity e) {
		return (SpriteComponent) e.getComponent(SPRITE);
	}

	public static SpatialComponent getSpatialComponent(Entity e) {
		return (SpatialComponent) e.getComponent(SPATIAL);
	}

	public static PhysicsComponent getPhysicsComponent(Entity e) {
		return (PhysicsComponent) e.getComponent(PHYSICS);
	}

	public static AnimationComponent getAnimationComponent(Entity e) {
		return (AnimationComponent) e.getComponent(ANIMATION);
	}

	public static TagComponent getTagComponent(Entity e) {
		return (TagComponent) e.getComponent(TAG);
	}

	public static PropertiesComponent getPropertiesComponent(Entity e) {
		return (PropertiesComponent) e.getComponent(PROPERTIES);
	}
}
