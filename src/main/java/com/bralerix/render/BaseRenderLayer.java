/*
 * Shared base for render layers: it keeps the camera, an enabled flag and a layer-ordered entity
 * list, and decides which entities a layer takes from their renderable layer number. Subclasses
 * supply render() and draw from that list.
 */
package com.bralerix.render;

import com.artemis.Entity;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.gemserk.commons.artemis.components.Components;
import com.gemserk.commons.artemis.components.RenderableComponent;
import com.gemserk.commons.artemis.systems.OrderedByLayerEntities;
import com.gemserk.commons.artemis.systems.RenderLayer;

public abstract class BaseRenderLayer implements RenderLayer {
    protected final OrthographicCamera camera;
    protected final OrderedByLayerEntities entities;
    protected boolean enabled;

    public BaseRenderLayer(int value, OrthographicCamera camera) {
        this.camera = camera;
        // The list is bounded 100 either side of the layer value, so a layer built with 500
        // accepts renderable layers from about 400 to 600 through belongs().
        entities = new OrderedByLayerEntities(value - 100, value + 100);
        enabled = true;
    }

    @Override
    public void init() {

    }

    @Override
    public boolean belongs(Entity e) {
        RenderableComponent rc = Components.getRenderableComponent(e);
        return entities.belongs(rc.getLayer());
    }

    @Override
    public void add(Entity e) {
        entities.add(e);
    }

    @Override
    public void remove(Entity e) {
        entities.remove(e);
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
