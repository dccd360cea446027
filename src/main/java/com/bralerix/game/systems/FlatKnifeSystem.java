/*
 * Places a pooled knife at rest, flat and snapped to an even height, whenever an entity's trigger
 * component fires and its delay has passed. process checks the delay against the last launch time,
 * adds the trigger's x and y offsets to the entity position, rounds the height and passes the
 * result to launchKnife. launchKnife zeroes the pooled body's motion, resets its optional
 * container and timer, and enables it. It then stamps and resets the trigger, so the next delay
 * counts from this knife.
 */
package com.bralerix.game.systems;

import com.artemis.Entity;
import com.artemis.EntityProcessingSystem;
import com.badlogic.gdx.math.Vector2;
import com.gemserk.commons.artemis.components.PhysicsComponent;
import com.gemserk.commons.artemis.components.SpatialComponent;
import com.gemserk.commons.gdx.games.Spatial;
import com.bralerix.game.MainGame;
import com.bralerix.audio.AudioPlayer;
import com.bralerix.components.ComponentTypes;
import com.bralerix.components.ContainerComponent;
import com.bralerix.components.EntityStoreComponent;
import com.bralerix.components.TimerComponent;
import com.bralerix.components.TriggerComponent;
import com.bralerix.game.data.GameSettings;

public class FlatKnifeSystem extends EntityProcessingSystem {

	/**
	 * Reused scratch vector, overwritten on every launch.
	 */
	private Vector2 position = new Vector2();

	private GameSettings settings;

	@SuppressWarnings("unchecked")
	public FlatKnifeSystem(MainGame game) {
		super(TriggerComponent.class);
		this.settings = game.getProfile();
	}

	@Override
	protected void process(Entity e) {
		TriggerComponent componentTrigger = ComponentTypes
				.getTriggerComponent(e);

		if (!componentTrigger.isTriggered())
			return;

		long elapsed = System.currentTimeMillis()
				- componentTrigger.getTimestamp();

		// The delay is the minimum time in ms. An early trigger is discarded by reset().
		if (elapsed < componentTrigger.getDelay()) {
			componentTrigger.reset();
			return;
		}

		SpatialComponent spatialComponent = ComponentTypes
				.getSpatialComponent(e);
		Spatial spatial = spatialComponent.getSpatial();

		position.set(spatial.getPosition());
		position.x += componentTrigger.getX();
		position.y += componentTrigger.getY();

		// snap to an even row
		position.y = (((int) (position.y + 1) / 2) * 2);

		EntityStoreComponent poolComponent = ComponentTypes
				.getEntityStoreComponent(e);

		launchKnife(componentTrigger, poolComponent, position);

		// The sound plays only when the triggering entity also carries a sentinel component.
		if (settings.isSoundsEnabled() && ComponentTypes.getSentinelComponent(e) != null)
			AudioPlayer.playSound("KnifeSound");
	}

	/**
	 * Takes a knife from the store and places it at rest at the given
	 * position.
	 * 
	 * @param componentTrigger
	 *            trigger component to stamp and reset
	 * @param store
	 *            pool entity store
	 * @param position
	 *            world position
	 */
	private void launchKnife(TriggerComponent componentTrigger,
			EntityStoreComponent store, Vector2 position) {

		Entity knifeInstance = store.getStore().get();

		PhysicsComponent physicsComponent = ComponentTypes
				.getPhysicsComponent(knifeInstance);

		// Velocity and spin are cleared so a recycled knife does not keep motion from its previous
		// use.
		physicsComponent.getBody().setTransform(position, 0);
		physicsComponent.getBody().setLinearVelocity(0, 0);
		physicsComponent.getBody().setAngularVelocity(0);
		ComponentTypes.getToggleComponent(knifeInstance).disable();

		ContainerComponent containerComponent = ComponentTypes
				.getContainerComponent(knifeInstance);

		if (containerComponent != null)
			containerComponent.getContainer().reset();

		TimerComponent timerComponent = ComponentTypes
				.getTimerComponent(knifeInstance);

		if (timerComponent != null)
			timerComponent.restart();

		knifeInstance.enable();

		// The stamp sets the time the next trigger is measured against, and reset consumes the
		// current trigger.
		componentTrigger.stamp();
		componentTrigger.reset();
	}
}
