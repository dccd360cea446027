// Stand-in for the Artemis entity framework's ComponentType.
package com.artemis;

public class ComponentType {

	private final int index;

	ComponentType(int index) {
		this.index = index;
	}

	int getIndex() {
		return index;
	}
}
