package com.bralerix.components;

import com.a.a_2;

public class ValueComponent extends a_2 {

	private b.a.i value;
	
	/**
	 * Set once here; there is no setter to replace the reference.
	 */
	public ValueComponent(b.a.i value) {
		this.value = value;
	}
	
	public b.a.i getValue() {
		return value;
	}

}
