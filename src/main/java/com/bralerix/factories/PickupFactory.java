/*
 * Builds a text-only entity on render layer 1750 that carries its store reference, with no physics
 * body and no sprite. Its TextComponent starts with null text and a white colour, so callers fill
 * in the text after creation.
 */
package com.bralerix.factories;

import com.artemis.Entity;
import com.artemis.World;
import com.badlogic.gdx.graphics.Color;
import com.gemserk.commons.artemis.components.RenderableComponent;
import com.gemserk.commons.artemis.utils.EntityStore;
import com.bralerix.components.EntityStoreComponent;
import com.bralerix.components.TextComponent;
import com.bralerix.render.RenderLayers;

public class PickupFactory implements EntityFactory {

    private final World entityBuilder;
    /**
     * Null until setEntityStore runs; it is copied into each entity's EntityStoreComponent.
     */
    private EntityStore entityStore;

    @Override
    public Object createObject() {
        return createEntity();
    }

    public PickupFactory(World entityBuilder) {
        this.entityBuilder = entityBuilder;
    }

    @Override
    public void setEntityStore(EntityStore entityStore) {
        this.entityStore = entityStore;
    }

    public Entity createEntity() {
        Entity e = entityBuilder.createEntity();
        e.addComponent(new RenderableComponent(RenderLayers.DEPTH_1750));
        e.addComponent(new EntityStoreComponent(entityStore));
        e.addComponent(new TextComponent(null, Color.WHITE));
        e.refresh();
        return e;
    }
}
