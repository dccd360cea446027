// Stand-in for gemserk commons-artemis' RenderableSystem: gives each renderable entity to the
// first layer that takes it and draws the enabled layers in order.
package com.gemserk.commons.artemis.systems;

import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.artemis.utils.ImmutableBag;
import com.gemserk.commons.artemis.components.RenderableComponent;
import com.gemserk.commons.artemis.render.RenderLayers;

public class RenderableSystem extends EntitySystem {

	private final RenderLayers layers;

	@SuppressWarnings("unchecked")
	public RenderableSystem(RenderLayers layers) {
		super(RenderableComponent.class);
		this.layers = layers;
	}

	@Override
	public void initialize() {
		for (RenderLayer layer : layers)
			layer.init();
	}

	@Override
	protected void added(Entity e) {
		for (RenderLayer layer : layers) {
			if (layer.belongs(e)) {
				layer.add(e);
				return;
			}
		}
	}

	@Override
	protected void removed(Entity e) {
		for (RenderLayer layer : layers) {
			if (layer.belongs(e)) {
				layer.remove(e);
				return;
			}
		}
	}

	@Override
	protected boolean checkProcessing() {
		return true;
	}

	@Override
	protected void processEntities(ImmutableBag<Entity> entities) {
		for (RenderLayer layer : layers) {
			if (layer.isEnabled())
				layer.render();
		}
	}

	@Override
	public void dispose() {
		for (RenderLayer layer : layers)
			layer.dispose();
	}
}
