/*
 * Launches a pooled knife at a fixed 45-degree tilt whenever an entity's spawn component has been
 * triggered and its delay has passed. process checks the trigger against the time of the last
 * launch, offsets the entity position by the spawner's x and y, and passes the knife store,
 * position and fixed throw values to launchKnife. launchKnife places the pooled body, resets its
 * optional container and timer, and enables it. It then stamps and resets the spawner, so the next
 * launch is measured from this one. The two Vector2 fields are reused scratch values, so a launch
 * allocates no vectors.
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
import com.bralerix.components.SpawnComponent;
import com.bralerix.components.TimerComponent;
import com.bralerix.game.data.GameSettings;

public class AngledKnifeSystem extends EntityProcessingSystem {

	private Vector2 position = new Vector2();
	private Vector2 throwVelocity = new Vector2();

	private GameSettings settings;

	@SuppressWarnings("unchecked")
	public AngledKnifeSystem(MainGame game) {
		super(SpawnComponent.class);
		this.settings = game.getProfile();
	}

	@Override
	protected void process(Entity e) {
		SpawnComponent componentSpawner = ComponentTypes
				.getSpawnComponent(e);

		if (!componentSpawner.isTriggered())
			return;

		// Elapsed time is wall-clock milliseconds since the spawner's last stamp. A trigger that
		// arrives sooner than the delay is cleared without a launch rather than kept for a later
		// frame.
		long elapsed = System.currentTimeMillis() - componentSpawner.getTimestamp();

		if (elapsed < componentSpawner.getDelay()) {
			componentSpawner.reset();
			return;
		}

		SpatialComponent spatialComponent = ComponentTypes
				.getSpatialComponent(e);
		Spatial spatial = spatialComponent.getSpatial();

		position.set(spatial.getPosition());
		position.x += componentSpawner.getX();
		position.y += componentSpawner.getY();

		// Fixed throw: 20 units per second to the left and 30 upward, spinning at 2 radians per
		// second.
		throwVelocity.set(-20, 30);
		float angularVelocity = 2;

		EntityStoreComponent poolComponent = ComponentTypes
				.getEntityStoreComponent(e);

		// -0.7853982 is minus a quarter of pi radians, which tilts the knife 45 degrees clockwise
		// because Box2D angles are counterclockwise-positive.
		launchKnife(componentSpawner, poolComponent, position, -0.7853982f,
				throwVelocity, angularVelocity);

		// The sound plays only for spawners that also carry a sentinel component.
		if (settings.isSoundsEnabled() && ComponentTypes.getSentinelComponent(e) != null)
			AudioPlayer.playSound("KnifeSound");
	}

	/**
	 * Takes a knife from the store and launches it with the given parameters.
	 * 
	 * @param componentSpawner
	 *            spawn component to stamp and reset
	 * @param store
	 *            pool entity store
	 * @param position
	 *            world position
	 * @param angle
	 *            knife rotation angle
	 * @param velocity
	 *            knife starting velocity
	 * @param angularVelocity
	 *            knife starting rotation angularVelocity
	 */
	private void launchKnife(SpawnComponent componentSpawner,
			EntityStoreComponent store, Vector2 position, float angle,
			Vector2 velocity, float angularVelocity) {

		Entity knifeInstance = store.getStore().get();

		PhysicsComponent physicsComponent = ComponentTypes
				.getPhysicsComponent(knifeInstance);

		// The body gets its pose and motion before the knife is enabled, so its first active step
		// starts from the new state.
		physicsComponent.getBody().setTransform(position, angle);
		physicsComponent.getBody().setLinearVelocity(velocity);
		physicsComponent.getBody().setAngularVelocity(angularVelocity);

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

		// The stamp records this launch time for the next delay check, and reset clears the
		// trigger so one trigger yields one knife.
		componentSpawner.stamp();
		componentSpawner.reset();
	}
}
