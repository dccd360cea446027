/*
 * Holds a changeable damage amount for an Artemis entity; the shot factories give 20 or 30.
 */
package com.bralerix.components;

import com.artemis.Component;

public class DamageComponent extends Component {

	private float damage;

	public DamageComponent(float damage) {
		this.damage = damage;
	}

	public float getDamage() {
		return damage;
	}

	public void setDamage(float damage) {
		this.damage = damage;
	}
}
