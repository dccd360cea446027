/*
 * Pairs component classes with Artemis ComponentTypes and offers one typed static getter per
 * class. Each CLASS constant is handed to ComponentTypeManager.getTypeFor once, during class
 * initialization, and the resulting TYPE is reused by the matching getter, so no per-call lookup
 * by class happens here. Every getter asks the entity for the component under its TYPE and narrows
 * the result with Class.cast, which lets null through unchanged and throws ClassCastException on
 * an object of another class.
 */
package com.bralerix.components;

import com.gemserk.commons.artemis.components.Components;

/**
 * Component classes, their registered types and typed getters for entities.
 */
public class ComponentTypes extends Components {

	public static final Class<ToggleComponent> TOGGLE_COMPONENT_CLASS = com.bralerix.components.ToggleComponent.class;
	/**
	 * Must stay below TOGGLE_COMPONENT_CLASS, because static fields initialize in textual order
	 * and moving it above would hand getTypeFor a null class. The same ordering holds for every
	 * CLASS/TYPE pair below.
	 */
	public static final com.artemis.ComponentType TOGGLE_COMPONENT_TYPE = com.artemis.ComponentTypeManager.getTypeFor(TOGGLE_COMPONENT_CLASS);

	public static final Class<TimerComponent> TIMER_COMPONENT_CLASS = com.bralerix.components.TimerComponent.class;
	public static final com.artemis.ComponentType TIMER_COMPONENT_TYPE = com.artemis.ComponentTypeManager.getTypeFor(TIMER_COMPONENT_CLASS);

	public static final Class<IntListComponent> INT_LIST_COMPONENT_CLASS = com.bralerix.components.IntListComponent.class;
	public static final com.artemis.ComponentType INT_LIST_COMPONENT_TYPE = com.artemis.ComponentTypeManager.getTypeFor(INT_LIST_COMPONENT_CLASS);

	public static final Class<FontCacheComponent> FONT_CACHE_COMPONENT_CLASS = com.bralerix.components.FontCacheComponent.class;
	public static final com.artemis.ComponentType FONT_CACHE_COMPONENT_TYPE = com.artemis.ComponentTypeManager.getTypeFor(FONT_CACHE_COMPONENT_CLASS);


	public static final Class<DamageComponent> DAMAGE_COMPONENT_CLASS = com.bralerix.components.DamageComponent.class;
	public static final com.artemis.ComponentType DAMAGE_COMPONENT_TYPE = com.artemis.ComponentTypeManager.getTypeFor(DAMAGE_COMPONENT_CLASS);

	public static final Class<HighlightComponent> HIGHLIGHT_COMPONENT_CLASS = com.bralerix.components.HighlightComponent.class;
	public static final com.artemis.ComponentType HIGHLIGHT_COMPONENT_TYPE = com.artemis.ComponentTypeManager.getTypeFor(HIGHLIGHT_COMPONENT_CLASS);

	public static final Class<LatchComponent> LATCH_COMPONENT_CLASS = com.bralerix.components.LatchComponent.class;
	public static final com.artemis.ComponentType LATCH_COMPONENT_TYPE = com.artemis.ComponentTypeManager.getTypeFor(LATCH_COMPONENT_CLASS);

	public static final Class<HorizontalVelocityComponent> HORIZONTAL_VELOCITY_COMPONENT_CLASS = com.bralerix.components.HorizontalVelocityComponent.class;
	public static final com.artemis.ComponentType HORIZONTAL_VELOCITY_COMPONENT_TYPE = com.artemis.ComponentTypeManager.getTypeFor(HORIZONTAL_VELOCITY_COMPONENT_CLASS);

	public static final Class<VelocityComponent> VELOCITY_COMPONENT_CLASS = com.bralerix.components.VelocityComponent.class;
	public static final com.artemis.ComponentType VELOCITY_COMPONENT_TYPE = com.artemis.ComponentTypeManager.getTypeFor(VELOCITY_COMPONENT_CLASS);

	public static final Class<ContainerComponent> CONTAINER_COMPONENT_CLASS = com.bralerix.components.ContainerComponent.class;
	public static final com.artemis.ComponentType CONTAINER_COMPONENT_TYPE = com.artemis.ComponentTypeManager.getTypeFor(CONTAINER_COMPONENT_CLASS);

	public static final Class<StateTimerComponent> STATE_TIMER_COMPONENT_CLASS = com.bralerix.components.StateTimerComponent.class;
	public static final com.artemis.ComponentType STATE_TIMER_COMPONENT_TYPE = com.artemis.ComponentTypeManager.getTypeFor(STATE_TIMER_COMPONENT_CLASS);

	public static final Class<EntityTypeComponent> ENTITY_TYPE_COMPONENT_CLASS = com.bralerix.components.EntityTypeComponent.class;
	public static final com.artemis.ComponentType ENTITY_TYPE_COMPONENT_TYPE = com.artemis.ComponentTypeManager.getTypeFor(ENTITY_TYPE_COMPONENT_CLASS);
	
	public static final Class<OrthoCameraComponent> ORTHO_CAMERA_COMPONENT_CLASS = com.bralerix.components.OrthoCameraComponent.class;
	public static final com.artemis.ComponentType ORTHO_CAMERA_COMPONENT_TYPE = com.artemis.ComponentTypeManager.getTypeFor(ORTHO_CAMERA_COMPONENT_CLASS);
	
	public static final Class<SentinelComponent> SENTINEL_COMPONENT_CLASS = com.bralerix.components.SentinelComponent.class;
	public static final com.artemis.ComponentType SENTINEL_COMPONENT_TYPE = com.artemis.ComponentTypeManager.getTypeFor(SENTINEL_COMPONENT_CLASS);
	
	public static final Class<BooleanComponent> BOOLEAN_COMPONENT_CLASS = com.bralerix.components.BooleanComponent.class;
	public static final com.artemis.ComponentType BOOLEAN_COMPONENT_TYPE = com.artemis.ComponentTypeManager.getTypeFor(BOOLEAN_COMPONENT_CLASS);

	public static final Class<IndexComponent> INDEX_COMPONENT_CLASS = com.bralerix.components.IndexComponent.class;
	public static final com.artemis.ComponentType INDEX_COMPONENT_TYPE = com.artemis.ComponentTypeManager.getTypeFor(INDEX_COMPONENT_CLASS);

	public static final Class<ScoreComponent> SCORE_COMPONENT_CLASS = com.bralerix.components.ScoreComponent.class;
	public static final com.artemis.ComponentType SCORE_COMPONENT_TYPE = com.artemis.ComponentTypeManager.getTypeFor(SCORE_COMPONENT_CLASS);

	public static final Class<EntityStoreComponent> ENTITY_STORE_COMPONENT_CLASS = com.bralerix.components.EntityStoreComponent.class;
	public static final com.artemis.ComponentType ENTITY_STORE_COMPONENT_TYPE = com.artemis.ComponentTypeManager.getTypeFor(ENTITY_STORE_COMPONENT_CLASS);

	public static final Class<TextureComponent> TEXTURE_COMPONENT_CLASS = com.bralerix.components.TextureComponent.class;
	public static final com.artemis.ComponentType TEXTURE_COMPONENT_TYPE = com.artemis.ComponentTypeManager.getTypeFor(TEXTURE_COMPONENT_CLASS);

	public static final Class<ValueComponent> VALUE_COMPONENT_CLASS = com.bralerix.components.ValueComponent.class;
	public static final com.artemis.ComponentType VALUE_COMPONENT_TYPE = com.artemis.ComponentTypeManager.getTypeFor(VALUE_COMPONENT_CLASS);

	public static final Class<TriggerComponent> TRIGGER_COMPONENT_CLASS = com.bralerix.components.TriggerComponent.class;
	public static final com.artemis.ComponentType TRIGGER_COMPONENT_TYPE = com.artemis.ComponentTypeManager.getTypeFor(TRIGGER_COMPONENT_CLASS);
	
	public static final Class<SpawnComponent> SPAWN_COMPONENT_CLASS = com.bralerix.components.SpawnComponent.class;
	public static final com.artemis.ComponentType SPAWN_COMPONENT_TYPE = com.artemis.ComponentTypeManager.getTypeFor(SPAWN_COMPONENT_CLASS);
	
	public static final Class<ZoomCameraComponent> ZOOM_CAMERA_COMPONENT_CLASS = com.bralerix.components.ZoomCameraComponent.class;
	public static final com.artemis.ComponentType ZOOM_CAMERA_COMPONENT_TYPE = com.artemis.ComponentTypeManager.getTypeFor(ZOOM_CAMERA_COMPONENT_CLASS);
	
	public static final Class<TextComponent> TEXT_COMPONENT_CLASS = com.bralerix.components.TextComponent.class;
	public static final com.artemis.ComponentType TEXT_COMPONENT_TYPE = com.artemis.ComponentTypeManager.getTypeFor(TEXT_COMPONENT_CLASS);
	
	public static ToggleComponent getToggleComponent(com.artemis.Entity entity) {
		// Returns null when the entity's lookup yields null, since Class.cast(null) is null.
		// Callers must check before calling enable or isEnabled.
		return TOGGLE_COMPONENT_CLASS.cast(entity.getComponent(TOGGLE_COMPONENT_TYPE));
	}

	public static TimerComponent getTimerComponent(com.artemis.Entity entity) {
		// The returned TimerComponent exposes only lifetime and start time, so callers compute
		// elapsed time themselves from getStartTime.
		return TIMER_COMPONENT_CLASS.cast(entity.getComponent(TIMER_COMPONENT_TYPE));
	}

	public static IntListComponent getIntListComponent(com.artemis.Entity entity) {
		// IntListComponent reads from an ArrayList by index, so values read through the returned
		// component are bound by that list's size.
		return INT_LIST_COMPONENT_CLASS.cast(entity.getComponent(INT_LIST_COMPONENT_TYPE));
	}

	public static FontCacheComponent getFontCacheComponent(com.artemis.Entity entity) {
		// TextComponent, though a subclass of FontCacheComponent, has its own TYPE below and its
		// own getter.
		return FONT_CACHE_COMPONENT_CLASS.cast(entity.getComponent(FONT_CACHE_COMPONENT_TYPE));
	}

	public static DamageComponent getDamageComponent(com.artemis.Entity entity) {
		return DAMAGE_COMPONENT_CLASS.cast(entity.getComponent(DAMAGE_COMPONENT_TYPE));
	}

	public static HighlightComponent getHighlightComponent(com.artemis.Entity entity) {
		// HighlightComponent has no fields, so a non-null result is itself the only information.
		return HIGHLIGHT_COMPONENT_CLASS.cast(entity.getComponent(HIGHLIGHT_COMPONENT_TYPE));
	}

	public static LatchComponent getLatchComponent(com.artemis.Entity entity) {
		// A returned LatchComponent can only move from unlatched to latched; it has no method to
		// clear the latch.
		return LATCH_COMPONENT_CLASS.cast(entity.getComponent(LATCH_COMPONENT_TYPE));
	}

	public static HorizontalVelocityComponent getHorizontalVelocityComponent(com.artemis.Entity entity) {
		// Returns the component under HORIZONTAL_VELOCITY_COMPONENT_TYPE. VELOCITY_COMPONENT_TYPE
		// is a separate type with its own getter below.
		return HORIZONTAL_VELOCITY_COMPONENT_CLASS.cast(entity.getComponent(HORIZONTAL_VELOCITY_COMPONENT_TYPE));
	}

	public static VelocityComponent getVelocityComponent(com.artemis.Entity entity) {
		return VELOCITY_COMPONENT_CLASS.cast(entity.getComponent(VELOCITY_COMPONENT_TYPE));
	}

	public static ContainerComponent getContainerComponent(com.artemis.Entity entity) {
		// The Container is returned by reference from ContainerComponent, which has no setter to
		// swap it.
		return CONTAINER_COMPONENT_CLASS.cast(entity.getComponent(CONTAINER_COMPONENT_TYPE));
	}

	public static StateTimerComponent getStateTimerComponent(com.artemis.Entity entity) {
		// StateTimerComponent keeps two status fields, state and status. Both start as Ended and
		// change independently.
		return STATE_TIMER_COMPONENT_CLASS.cast(entity.getComponent(STATE_TIMER_COMPONENT_TYPE));
	}

	public static EntityTypeComponent getEntityTypeComponent(com.artemis.Entity entity) {
		// EntityTypeComponent has no setter, so the EntityType read here is the one chosen at
		// construction.
		return ENTITY_TYPE_COMPONENT_CLASS.cast(entity.getComponent(ENTITY_TYPE_COMPONENT_TYPE));
	}
	
	public static OrthoCameraComponent getOrthoCameraComponent(com.artemis.Entity entity) {
		// OrthoCameraComponent's setX writes position.x directly, unlike ZoomCameraComponent's
		// setX further down, which goes through clampPositionX.
		return ORTHO_CAMERA_COMPONENT_CLASS.cast(entity
				.getComponent(ORTHO_CAMERA_COMPONENT_TYPE));
	}
	
	public static SentinelComponent getSentinelComponent(com.artemis.Entity entity) {
		// SentinelComponent carries no data, so its presence is tested by comparing this result
		// with null.
		return SENTINEL_COMPONENT_CLASS.cast(entity
				.getComponent(SENTINEL_COMPONENT_TYPE));
	}
	
	public static BooleanComponent getBooleanComponent(com.artemis.Entity entity) {
		// The flag holds the constructor argument until setFlag changes it.
		return BOOLEAN_COMPONENT_CLASS.cast(entity
				.getComponent(BOOLEAN_COMPONENT_TYPE));
	}

	public static IndexComponent getIndexComponent(com.artemis.Entity entity) {
		// The returned IndexComponent is mutable through setIndex, and no range is checked on the
		// new index.
		return INDEX_COMPONENT_CLASS.cast(entity
				.getComponent(INDEX_COMPONENT_TYPE));
	}

	public static ScoreComponent getScoreComponent(com.artemis.Entity entity) {
		// The returned ScoreComponent lets the score go below zero, since subtractScore has no
		// floor.
		return SCORE_COMPONENT_CLASS.cast(entity.getComponent(SCORE_COMPONENT_TYPE));
	}

	public static EntityStoreComponent getEntityStoreComponent(com.artemis.Entity e) {
		// EntityStoreComponent also returns its store by reference; this getter only adds the
		// typed cast.
		return ENTITY_STORE_COMPONENT_CLASS.cast(e.getComponent(ENTITY_STORE_COMPONENT_TYPE));
	}

	public static TextureComponent getTextureComponent(com.artemis.Entity e) {
		// TextureComponent has no setter, so the texture obtained here is the one passed at
		// construction.
		return TEXTURE_COMPONENT_CLASS.cast(e.getComponent(TEXTURE_COMPONENT_TYPE));
	}

	public static ValueComponent getValueComponent(com.artemis.Entity e) {
		// ValueComponent returns its Tween as is; neither this getter nor the component starts or
		// updates it.
		return VALUE_COMPONENT_CLASS.cast(e.getComponent(VALUE_COMPONENT_TYPE));
	}

	public static TriggerComponent getTriggerComponent(com.artemis.Entity entity) {
		// A SpawnComponent, though a TriggerComponent subclass, has its own TYPE and is read with
		// getSpawnComponent below.
		return TRIGGER_COMPONENT_CLASS.cast(entity.getComponent(TRIGGER_COMPONENT_TYPE));
	}

	public static SpawnComponent getSpawnComponent(com.artemis.Entity entity) {
		return SPAWN_COMPONENT_CLASS.cast(entity.getComponent(SPAWN_COMPONENT_TYPE));
	}	
	
	public static ZoomCameraComponent getZoomCameraComponent(com.artemis.Entity entity) {
		// ZoomCameraComponent exposes zoom and x, and its setX routes through
		// BoundedCamera.clampPositionX instead of assigning position.x.
		return ZOOM_CAMERA_COMPONENT_CLASS.cast(entity.getComponent(ZOOM_CAMERA_COMPONENT_TYPE));
		
	}
	
	public static TextComponent getTextComponent(com.artemis.Entity entity) {
		// The returned TextComponent keeps its construction font until loadFont runs, so check
		// isLoaded first when the font matters.
		return TEXT_COMPONENT_CLASS.cast(entity.getComponent(TEXT_COMPONENT_TYPE));
		
	}
}
