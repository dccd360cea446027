/*
 * A mutable boolean flag; the field's true default is always replaced by the only constructor's
 * argument.
 */
package com.bralerix.components;

import com.artemis.Component;

public class BooleanComponent extends Component {

	private boolean flag = true;

	public BooleanComponent(boolean flag) {
		this.flag = flag;
	}
	
	public void setFlag(boolean flag) {
		this.flag = flag;
	}
	
	public boolean getFlag() {
		return this.flag;
	}
}
