/*
 * Creates regular snow enemy shots for either difficulty. The hard flag, fixed at construction,
 * picks 10 or 20 damage. Every entity also gets a horizontal velocity of -10, a timer and a circle
 * body whose bounce varies from shot to shot. Random values come from the given MersenneRandom,
 * with two draws per entity in a fixed order: lifetime, then restitution. The body starts inactive
 * at the origin, and setEntityStore must run before creation so the EntityStoreComponent holds the
 * store.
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
import com.bralerix.components.HorizontalVelocityComponent;
import com.bralerix.components.MarkerComponent;
import com.bralerix.components.TimerComponent;
import com.bralerix.components.ToggleComponent;
import com.bralerix.components.EntityStoreComponent;
import com.bralerix.game.resources.ResourceCache;
import com.bralerix.render.RenderLayers;
import com.bralerix.platform.MersenneRandom;

/**
 * Builds snow enemy shots: bouncing circles under gravity, with a randomised lifetime and bounce
 * drawn from the given random source.
 */
public class SnowEnemyShotFactory implements EntityFactory {

    // Constants
    private static final float HORIZONTAL_VELOCITY = -10f;
    /**
     * Circle diameter of 0.625: the shape gets radius 0.3125 and the spatial component uses the
     * full size on both axes.
     */
    private static final float BODY_SIZE = 5f / 8f;
    /**
     * Lifetime is LIFETIME_BASE plus nextInt(LIFETIME_RANGE). If nextInt(n) yields 0 to n-1, the
     * lifetime falls between 2000 and 2999.
     */
    private static final int LIFETIME_BASE = 2000;
    private static final int LIFETIME_RANGE = 1000;
    /**
     * Restitution is 0.6 plus nextFloat() times 0.2, so it lies between 0.6 and 0.8 when nextFloat
     * falls in [0, 1).
     */
    private static final float RESTITUTION_BASE = 0.6f;
    private static final float RESTITUTION_RANGE = 0.2f;

    private final com.artemis.World entityBuilder;
    private final ResourceCache<String> resources;
    private MersenneRandom random;
    private EntityStore entityStore;
    /**
     * Set once in the constructor; it selects the damage for every shot this factory makes.
     */
    private boolean hard;

    private final FixtureDefBuilder fixtureBuilder;
    private final BodyBuilder bodyBuilder;

    @Override
    public Object createObject() {
        return createEntity();
    }

    public SnowEnemyShotFactory(final World world, final com.artemis.World entityBuilder,
            final ResourceCache<String> resources, final MersenneRandom random,
            final boolean hard) {
        this.entityBuilder = entityBuilder;
        this.resources = resources;
        this.random = random;
        this.hard = hard;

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
        e.addComponent(new HorizontalVelocityComponent(HORIZONTAL_VELOCITY));
        e.addComponent(new TimerComponent(random.nextInt(LIFETIME_RANGE) + LIFETIME_BASE));
        e.addComponent(new ContainerComponent(new Container(10f,
                10f)));

        // Example: hard=true gives 20 damage, otherwise 10.
        if (!this.hard) {
            e.addComponent(new DamageComponent(10f));
        } else {
            e.addComponent(new DamageComponent(20f));
        }

        // This is the second random draw for each entity. A shot with restitution 0.65 bounces
        // less than one at 0.78. Group -3 is shared with the hard shot, and Box2D never collides
        // fixtures that share a negative group.
        FixtureDef bulletFixtureDef = fixtureBuilder.circleShape(BODY_SIZE / 2f)
                .density(1f)
                .friction(0f)
                .groupIndex((short) -3)
                .restitution(RESTITUTION_BASE + random.nextFloat() * RESTITUTION_RANGE)
                .build();

        // Unlike the knife there is no fixedRotation, so the circle may spin. The bullet flag
        // enables continuous collision, and the body stays inactive until something activates it.
        Body body = bodyBuilder.type(BodyType.DynamicBody).position(0, 0)
                .fixture(bulletFixtureDef).userData(e).bullet().build();
        body.setActive(false);

        e.addComponent(new PhysicsComponent(body));
        e.addComponent(new SpatialComponent(new SpatialPhysicsImpl(body, BODY_SIZE, BODY_SIZE)));

        e.addComponent(new SpriteComponent(new Sprite((TextureRegion) resources.getResourceValue("SnowEnemy1Weapon"))));

        // Refresh last, so systems register the entity with all its components attached.
        e.refresh();
        return e;
    }
}
