// Stand-in for gemserk commons-artemis' Components: typed getters of the commons components,
// null when the entity lacks one.
package com.gemserk.commons.artemis.components;

import com.artemis.ComponentType;
import com.artemis.ComponentTypeManager;
import com.artemis.Entity;

public class Components {

	private static final ComponentType RENDERABLE = ComponentTypeManager.a(RenderableComponent.class);
	private static final ComponentType SPRITE = ComponentTypeManager.a(SpriteComponent.class);
	private static final ComponentType SPATIAL = ComponentTypeManager.a(SpatialComponent.class);
	private static final ComponentType PHYSICS = ComponentTypeManager.a(PhysicsComponent.class);
	private static final ComponentType ANIMATION = ComponentTypeManager.a(AnimationComponent.class);
	private static final ComponentType TAG = ComponentTypeManager.a(TagComponent.class);
	private static final ComponentType PROPERTIES = ComponentTypeManager.a(PropertiesComponent.class);

	public static RenderableComponent getRenderableComponent(Entity e) {
		return (RenderableComponent) e.b(RENDERABLE);
	}

	public static SpriteComponent getSpriteComponent(Entity e) {
		return (SpriteComponent) e.b(SPRITE);
	}

	public static SpatialComponent getSpatialComponent(Entity e) {
		return (SpatialComponent) e.b(SPATIAL);
	}

	public static PhysicsComponent getPhysicsComponent(Entity e) {
		return (PhysicsComponent) e.b(PHYSICS);
	}

	public static AnimationComponent getAnimationComponent(Entity e) {
		return (AnimationComponent) e.b(ANIMATION);
	}

	public static TagComponent getTagComponent(Entity e) {
		return (TagComponent) e.b(TAG);
	}

	public static PropertiesComponent getPropertiesComponent(Entity e) {
		return (PropertiesComponent) e.b(PROPERTIES);
	}
}
