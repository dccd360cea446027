// Stand-in for gemserk commons-artemis' PhysicsSystem: steps the Box2D world by the entity world's
// delta, keeps bodies active only while their entities are enabled, and fills each entity's
// contacts with the touching fixtures and the normal from its body to the other.
package com.gemserk.commons.artemis.systems;

import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.artemis.utils.ImmutableBag;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.WorldManifold;
import com.badlogic.gdx.utils.Array;
import com.gemserk.commons.artemis.components.Components;
import com.gemserk.commons.artemis.components.PhysicsComponent;

public class PhysicsSystem extends EntitySystem {

	private final World physicsWorld;
	private final Vector2 normal = new Vector2();

	@SuppressWarnings("unchecked")
	public PhysicsSystem(World physicsWorld) {
		super(PhysicsComponent.class);
		this.physicsWorld = physicsWorld;
	}

	@Override
	protected void added(Entity e) {
		Components.getPhysicsComponent(e).getBody().setActive(true);
	}

	@Override
	protected void removed(Entity e) {
		PhysicsComponent physicsComponent = Components.getPhysicsComponent(e);
		physicsComponent.getBody().setActive(false);
		physicsComponent.getContact().clear();
	}

	@Override
	protected boolean checkProcessing() {
		return true;
	}

	@Override
	protected void processEntities(ImmutableBag<Entity> entities) {
		physicsWorld.step(world.getDelta() / 1000f, 8, 3);
		for (int i = 0; i < entities.size(); i++)
			Components.getPhysicsComponent(entities.get(i)).getContact().clear();
		Array<Contact> contacts = physicsWorld.getContactList();
		for (int i = 0; i < contacts.size; i++) {
			Contact contact = contacts.get(i);
			if (!contact.isTouching())
				continue;
			WorldManifold manifold = contact.getWorldManifold();
			// Box2D's normal points from fixture A to fixture B; sensors have none.
			if (manifold.getNumberOfContactPoints() > 0)
				normal.set(manifold.getNormal());
			else
				normal.setZero();
			addContact(contact.getFixtureA(), contact.getFixtureB(), normal.x, normal.y);
			addContact(contact.getFixtureB(), contact.getFixtureA(), -normal.x, -normal.y);
		}
	}

	private void addContact(Fixture fixture, Fixture otherFixture, float normalX, float normalY) {
		Object userData = fixture.getBody().getUserData();
		if (!(userData instanceof Entity))
			return;
		PhysicsComponent physicsComponent = Components.getPhysicsComponent((Entity) userData);
		if (physicsComponent != null)
			physicsComponent.getContact().addContact(otherFixture, normalX, normalY);
	}
}
