/*
 * Static lookups over a physics component's current Box2D contacts. Each returns the entity stored
 * as user data on the first other body that matches, or null when none does. All four skip
 * contacts whose other body is the searching body itself, and they cast user data to Entity. A
 * match is decided by entity type, by the presence of a damage component, or by type plus the
 * direction of the contact normal.
 */
package com.bralerix.game.systems;

import com.artemis.Entity;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.gemserk.commons.artemis.components.PhysicsComponent;
import com.gemserk.commons.gdx.box2d.Contacts;
import com.gemserk.commons.gdx.box2d.Contacts.Contact;
import com.bralerix.components.ComponentTypes;
import com.bralerix.components.EntityType;
import com.bralerix.components.EntityTypeComponent;

public class ContactFinder {

	/**
	 * Find a contact entity with the given {@link EntityType}
	 * 
	 * @param physics
	 *            component to search
	 * @return found entity
	 */
	public static Entity findContactOfType(final PhysicsComponent physics,
			final EntityType targetType) {
		Body body = physics.getBody();
		Contacts contacts = physics.getContact();
		int contactCount = contacts.getContactCount();
		for (int i = 0; i < contactCount; i++) {

			Contact contact = contacts.getContact(i);
			Body otherBody = contact.getOtherFixture().getBody();

			if (body == otherBody)
				continue;

			// Entities without a type component are skipped, so a type search never matches an
			// untyped body.
			Entity target = (Entity) otherBody.getUserData();
			EntityTypeComponent typeComponent = ComponentTypes
					.getEntityTypeComponent(target);
			if (typeComponent == null)
				continue;

			EntityType entityType = typeComponent.getType();

			if (entityType == targetType)
				return target;
		}

		return null;
	}

	/**
	 * Find a contact entity that has a damage component.
	 */
	public static Entity findContactEntity(PhysicsComponent physics) {
		Body body = physics.getBody();
		Contacts contacts = physics.getContact();
		int contactCount = contacts.getContactCount();
		for (int i = 0; i < contactCount; i++) {

			Contact contact = contacts.getContact(i);
			Body otherBody = contact.getOtherFixture().getBody();

			if (body == otherBody)
				continue;

			Entity target = (Entity) otherBody.getUserData();
			// Any entity type is accepted here; only the damage component decides.
			if (ComponentTypes.getDamageComponent(target) != null) {
				return target;
			}
		}

		return null;
	}

	/**
	 * Find a contact whose normal points straight down (y about -1),
	 * optionally filtered by {@link EntityType}.
	 */
	public static Entity findContactFromAbove(PhysicsComponent physics,
			EntityType targetType) {
		Body body = physics.getBody();
		Contacts contacts = physics.getContact();
		int contactCount = contacts.getContactCount();
		for (int i = 0; i < contactCount; i++) {

			Contact contact = contacts.getContact(i);
			Body otherBody = contact.getOtherFixture().getBody();

			if (body == otherBody)
				continue;

			Entity target = (Entity) otherBody.getUserData();
			EntityTypeComponent typeComponent = ComponentTypes
					.getEntityTypeComponent(target);
			// A missing type component gives a null type, which passes only when targetType is
			// null.
			EntityType entityType = typeComponent != null ? typeComponent
					.getType() : null;

			// A null targetType turns off the type filter and accepts any entity, typed or not.
			if (targetType != null && entityType != targetType)
				continue;

			Vector2 normal = contact.getNormal();

			// nor() normalizes the vector in place, so y below is the cosine of the angle to the
			// vertical axis whatever the normal's length.
			normal.nor();

			float y = normal.y;

			// After normalizing, y cannot fall below -1, so the band reduces to y ≤ -0.95. A
			// normal of (0.3, -1) gives y ≈ -0.958 and matches, while (0.4, -1) gives y ≈ -0.928
			// and is rejected.
			if (y >= -1.05f && y <= -0.95f) {
				return target;
			}
		}

		return null;
	}

	/**
	 * Find a contact whose normal points straight up (y about 1),
	 * optionally filtered by {@link EntityType}.
	 */
	public static Entity findContactFromBelow(PhysicsComponent physics,
			EntityType targetType) {
		Body body = physics.getBody();
		Contacts contacts = physics.getContact();
		int contactCount = contacts.getContactCount();
		for (int i = 0; i < contactCount; i++) {

			Contact contact = contacts.getContact(i);
			Body otherBody = contact.getOtherFixture().getBody();

			if (body == otherBody)
				continue;

			Entity target = (Entity) otherBody.getUserData();
			EntityTypeComponent typeComponent = ComponentTypes
					.getEntityTypeComponent(target);
			EntityType entityType = typeComponent != null ? typeComponent
					.getType() : null;

			if (targetType != null && entityType != targetType)
				continue;

			Vector2 normal = contact.getNormal();

			normal.nor();

			float y = normal.y;

			// This mirrors the test above: after normalizing only y ≥ 0.95 matters, which allows a
			// tilt of about 18 degrees from straight up.
			if (y <= 1.05f && y >= 0.95f) {
				return target;
			}
		}

		return null;
	}
}
