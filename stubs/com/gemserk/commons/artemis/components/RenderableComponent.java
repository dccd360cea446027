// Stand-in for gemserk commons-artemis' RenderableComponent: the render layer value of an entity
// and whether it is drawn.
package com.gemserk.commons.artemis.components;

import com.artemis.Component;

public class RenderableComponent extends Component {

	private final int layer;
	private boolean visible = true;

	public RenderableComponent(int layer) {
		this.layer = layer;
	}

	public int getLayer() {
		return layer;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
