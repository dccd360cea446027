/*
 * Holds one tween-engine Tween, fixed at construction and returned as is.
 */
package com.bralerix.components;

import com.artemis.Component;

public class ValueComponent extends Component {

	private aurelienribon.tweenengine.Tween value;
	
	public ValueComponent(aurelienribon.tweenengine.Tween value) {
		this.value = value;
	}
	
	public aurelienribon.tweenengine.Tween getValue() {
		return value;
	}

}
