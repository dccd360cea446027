// Stand-in for gemserk commons-gdx's box2d Contacts: the touching contacts of one body, each with
// the other fixture and the normal pointing from this body to the other.
package com.gemserk.commons.gdx.box2d;

import java.util.ArrayList;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Fixture;

public class Contacts {

	public static class Contact {

		private Fixture otherFixture;
		private final Vector2 normal = new Vector2();

		public Fixture getOtherFixture() {
			return otherFixture;
		}

		/** A copy of the normal from this body to the other (zero for sensor contacts). */
		public Vector2 getNormal() {
			return new Vector2(normal);
		}
	}

	private final ArrayList<Contact> contacts = new ArrayList<Contact>();
	private int count;

	public int getContactCount() {
		return count;
	}

	public Contact getContact(int index) {
		return contacts.get(index);
	}

	public void addContact(Fixture otherFixture, float normalX, float normalY) {
		if (count == contacts.size())
			contacts.add(new Contact());
		Contact contact = contacts.get(count++);
		contact.otherFixture = otherFixture;
		contact.normal.set(normalX, normalY);
	}

	public void clear() {
		for (int i = 0; i < count; i++)
			contacts.get(i).otherFixture = null;
		count = 0;
	}
}
