/*
 * Builds the player's knife: a bullet-type entity with a fixed velocity vector of (25, 0), an
 * anti-gravity component, a non-rotating Box2D box body that starts inactive, and a sprite. On
 * each createEntity call the profile is read through MainGame to choose between the base knife and
 * the upgraded knife. The two differ in box size, damage and texture, so a purchase affects only
 * the knives created after it. setEntityStore must run before any entity is built, because its
 * value goes into each EntityStoreComponent.
 */
package com.bralerix.factories;

import com.artemis.Entity;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.gemserk.commons.artemis.components.AntiGravityComponent;
import com.gemserk.commons.artemis.components.PhysicsComponent;
import com.gemserk.commons.artemis.components.RenderableComponent;
import com.gemserk.commons.artemis.components.SpatialComponent;
import com.gemserk.commons.artemis.components.SpriteComponent;
import com.gemserk.commons.artemis.utils.EntityStore;
import com.gemserk.commons.gdx.box2d.BodyBuilder;
import com.gemserk.commons.gdx.box2d.FixtureDefBuilder;
import com.gemserk.commons.gdx.games.SpatialPhysicsImpl;
import com.bralerix.components.DamageComponent;
import com.bralerix.components.EntityType;
import com.bralerix.components.EntityTypeComponent;
import com.bralerix.components.EntityStoreComponent;
import com.bralerix.components.HighlightComponent;
import com.bralerix.components.MarkerComponent;
import com.bralerix.components.VelocityComponent;
import com.bralerix.components.ToggleComponent;
import com.bralerix.game.MainGame;
import com.bralerix.game.resources.ResourceCache;
import com.bralerix.render.RenderLayers;

public class KnifeFactory implements EntityFactory {

    // Constants
    private static final float SMALL_SIZE = 1f;
    private static final float THIN_HEIGHT = 4f / 16f;
    private static final float LONG_WIDTH = 5f / 4f;
    private static final float THICK_HEIGHT = 12f / 16f;
    private static final Vector2 VELOCITY = new Vector2(25f, 0);
    private static final int BASE_DAMAGE = 100;
    private static final int BOOSTED_DAMAGE = 300;

    private final com.artemis.World entityBuilder;
    private final ResourceCache<String> resources;
    private EntityStore entityStore;
    private MainGame settings;

    private final FixtureDefBuilder fixtureBuilder;
    private final BodyBuilder bodyBuilder;

    @Override
    public Object createObject() {
        return createEntity();
    }

    public KnifeFactory(final World world, final com.artemis.World entityBuilder,
            final ResourceCache<String> resources, final MainGame settings) {
        this.entityBuilder = entityBuilder;
        this.resources = resources;
        this.settings = settings;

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
        e.addComponent(new VelocityComponent(VELOCITY));
        e.addComponent(new AntiGravityComponent());
        e.addComponent(new HighlightComponent());

        // Read for each entity, so the upgrade state at creation time decides this knife's size,
        // damage and sprite.
        boolean boosted = settings.getProfile().isTripleKnifeUpgradePurchased();

        // Example: upgraded gives a 1.25 by 0.75 box and 300 damage; otherwise the box is 1 by
        // 0.25 with 100 damage.
        float fixtureWidth = boosted ? LONG_WIDTH : SMALL_SIZE;
        float fixtureHeight = boosted ? THICK_HEIGHT : THIN_HEIGHT;
        int damage = boosted ? BOOSTED_DAMAGE : BASE_DAMAGE;

        e.addComponent(new DamageComponent(damage));

        // boxShape takes half extents, so the base box becomes 0.5 by 0.125. Group -2 stops knives
        // colliding with each other, and it differs from the -3 used by snow shots.
        FixtureDef bulletFixtureDef = fixtureBuilder.boxShape(fixtureWidth / 2f, fixtureHeight / 2f)
                .density(1f)
                .friction(0f)
                .groupIndex((short) -2)
                .build();

        // fixedRotation keeps the body from spinning, and the sprite is set below not to follow
        // rotation. The body is deactivated so it does nothing at the origin until it is placed
        // and activated.
        Body body = bodyBuilder.fixedRotation().type(BodyType.DynamicBody).position(0, 0)
                .fixture(bulletFixtureDef).userData(e).bullet().build();
        body.setActive(false);

        e.addComponent(new PhysicsComponent(body));
        e.addComponent(new SpatialComponent(new SpatialPhysicsImpl(body, fixtureWidth,
                fixtureHeight)));

        // The base texture is always fetched, then swapped for the triple texture when upgraded.
        TextureRegion spriteTexture = (TextureRegion) resources.getResourceValue("knife");

        if (boosted) {
            spriteTexture = (TextureRegion) resources.getResourceValue("triple-knife");
        }

        SpriteComponent spriteComponent = new SpriteComponent(new Sprite(spriteTexture));
        spriteComponent.setUpdateRotation(false);
        e.addComponent(spriteComponent);

        // Refresh only once every component is in place, so systems pick up the complete entity.
        e.refresh();
        return e;
    }
}
