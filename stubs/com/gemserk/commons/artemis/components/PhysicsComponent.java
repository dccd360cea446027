// Stand-in for gemserk commons-artemis' PhysicsComponent: the entity's Box2D body and its current
// contacts (filled by PhysicsSystem).
package com.gemserk.commons.artemis.components;

import com.artemis.Component;
import com.badlogic.gdx.physics.box2d.Body;
import com.gemserk.commons.gdx.box2d.Contacts;

public class PhysicsComponent extends Component {

	private final Body body;
	private final Contacts contacts = new Contacts();

	public PhysicsComponent(Body body) {
		this.body = body;
	}

	public Body getBody() {
		return body;
	}

	public Contacts getContact() {
		return contacts;
	}
}
