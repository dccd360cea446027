/*
 * Builds the hard snow enemy's shot: a bullet-type Artemis entity with 30 damage, a dynamic Box2D
 * box body and the hard weapon sprite. Each createEntity call makes a fresh entity and a fresh
 * body, and createObject routes the store's requests to it. The body starts inactive at the
 * origin. The reference given to setEntityStore is copied into each entity's EntityStoreComponent,
 * so it must be set before any entity is built.
 */
package com.bralerix.factories;

import com.artemis.Entity;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.gemserk.commons.artemis.components.PhysicsComponent;
import com.gemserk.commons.artemis.components.RenderableComponent;
import com.gemserk.commons.artemis.components.SpatialComponent;
import com.gemserk.commons.artemis.components.SpriteComponent;
import com.gemserk.commons.artemis.utils.EntityStore;
import com.gemserk.commons.gdx.box2d.BodyBuilder;
import com.gemserk.commons.gdx.box2d.FixtureDefBuilder;
import com.gemserk.commons.gdx.games.SpatialPhysicsImpl;
import com.gemserk.componentsengine.utils.Container;
import com.bralerix.components.ContainerComponent;
import com.bralerix.components.DamageComponent;
import com.bralerix.components.EntityType;
import com.bralerix.components.EntityTypeComponent;
import com.bralerix.components.EntityStoreComponent;
import com.bralerix.components.HighlightComponent;
import com.bralerix.components.MarkerComponent;
import com.bralerix.components.ToggleComponent;
import com.bralerix.game.resources.ResourceCache;
import com.bralerix.render.RenderLayers;

public class HardSnowEnemyShotFactory implements EntityFactory {

    // Constants
    private static final float BODY_WIDTH = 3f / 2f;
    private static final float BODY_HEIGHT = 8f / 16f;

    private final com.artemis.World entityBuilder;
    private final ResourceCache<String> resources;
    /**
     * Null until setEntityStore runs, and entities built before then carry a null store.
     */
    private EntityStore entityStore;

    private final FixtureDefBuilder fixtureBuilder;
    private final BodyBuilder bodyBuilder;

    @Override
    public Object createObject() {
        return createEntity();
    }

    public HardSnowEnemyShotFactory(final World world, final com.artemis.World entityBuilder,
            final ResourceCache<String> resources) {
        this.entityBuilder = entityBuilder;
        this.resources = resources;

        this.fixtureBuilder = new FixtureDefBuilder();
        this.bodyBuilder = new BodyBuilder(world);
    }

    @Override
    public void setEntityStore(EntityStore entityStore) {
        this.entityStore = entityStore;
    }

    public Entity createEntity() {
        Entity e = entityBuilder.createEntity();
        e.addComponent(new ToggleComponent());
        e.addComponent(new MarkerComponent());
        e.addComponent(new EntityStoreComponent(entityStore));
        e.addComponent(new EntityTypeComponent(EntityType.Bullet));
        e.addComponent(new RenderableComponent(RenderLayers.DEPTH_750));
        e.addComponent(new HighlightComponent());
        e.addComponent(new ContainerComponent(new Container(10f,
                10f)));

        e.addComponent(new DamageComponent(30f));

        // Group index -3 is negative, so Box2D never lets fixtures that share it collide with one
        // another; the regular snow shot uses the same group.
        FixtureDef bulletFixtureDef = fixtureBuilder.boxShape(BODY_WIDTH / 2f, BODY_HEIGHT / 2f)
                .density(1f)
                .friction(0f)
                .groupIndex((short) -3)
                .build();

        // The body is flagged as a bullet for continuous collision. It is then deactivated so it
        // neither simulates nor collides at the origin until it is activated and placed.
        Body body = bodyBuilder.type(BodyType.DynamicBody).position(0, 0)
                .fixture(bulletFixtureDef).userData(e).bullet().build();
        body.setActive(false);

        e.addComponent(new PhysicsComponent(body));
        e.addComponent(new SpatialComponent(new SpatialPhysicsImpl(body, BODY_WIDTH,
                BODY_HEIGHT)));

        e.addComponent(new SpriteComponent(new Sprite((TextureRegion) resources.getResourceValue("SnowEnemy2HardWeapon"))));

        // Refresh only after all components are added, so Artemis systems see the finished entity.
        e.refresh();
        return e;
    }
}
