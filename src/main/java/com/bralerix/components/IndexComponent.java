/*
 * Holds one mutable integer index; no range is checked in the constructor or in setIndex.
 */
package com.bralerix.components;

import com.artemis.Component;

public class IndexComponent extends Component {
	private int index;

	public IndexComponent(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
