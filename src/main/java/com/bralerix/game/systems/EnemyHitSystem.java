/*
 * Takes latched enemy entities from death to removal. While an entity is unlatched, an enabled
 * toggle gets it hidden, latched and disabled, and an entity whose container still holds health is
 * left alone. On the frame its health reaches zero with a nonzero index, the index is added to the
 * player's score, the kill count is raised and a sound may play. A floating score label is then
 * shown and the body is knocked away under physics. The index is zeroed so this happens once, and
 * later frames deactivate the body once it falls below y -10.
 */
package com.bralerix.game.systems;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.gemserk.commons.artemis.components.PhysicsComponent;
import com.gemserk.commons.artemis.components.SpatialComponent;
import com.gemserk.commons.artemis.utils.EntityStore;
import com.gemserk.commons.gdx.games.Spatial;
import com.gemserk.commons.gdx.games.SpatialPhysicsImpl;
import com.bralerix.game.MainGame;
import com.bralerix.audio.AudioPlayer;
import com.bralerix.components.BooleanComponent;
import com.bralerix.components.ComponentTypes;
import com.bralerix.components.ContainerComponent;
import com.bralerix.components.DamageComponent;
import com.bralerix.components.EntityNames;
import com.bralerix.components.EntityType;
import com.bralerix.components.IndexComponent;
import com.bralerix.components.LatchComponent;
import com.bralerix.components.ScoreComponent;
import com.bralerix.components.TextComponent;
import com.bralerix.components.ToggleComponent;
import com.bralerix.components.ValueComponent;
import com.bralerix.game.data.GameSettings;
import com.bralerix.game.resources.ResourceCache;
import com.bralerix.platform.IntFormatter;

public class EnemyHitSystem extends com.artemis.EntityProcessingSystem {

    private ResourceCache<String> assets;
    private GameSettings settings;
    private EntityStore entityStore;
    private aurelienribon.tweenengine.TweenManager tweenManager;
    /**
     * One shared callback instance frees each score label when that label's fade finishes.
     */
    private aurelienribon.tweenengine.TweenCallback listener = new FreeOnCompleteListener(this);
    /**
     * Static and reused for every popup's text, so formatting builds no new string; every instance
     * of this system shares it.
     */
    private static final StringBuilder scoreText = new StringBuilder(32);

    public EnemyHitSystem(MainGame mainGame, ResourceCache<String> assets, com.artemis.World world, EntityStore entityStore) {
        super(LatchComponent.class);
        this.assets = assets;
        this.world = world;
        this.entityStore = entityStore;
        this.settings = mainGame.getProfile();
        this.tweenManager = mainGame.getTweenManager();
    }

    @Override
    protected void process(com.artemis.Entity entity) {
        LatchComponent latchComponent = ComponentTypes.getLatchComponent(entity);
        // Latched entities have already been deactivated and are skipped from then on.
        if (latchComponent.isLatched()) {
            return;
        }
        ToggleComponent toggleComponent = ComponentTypes.getToggleComponent(entity);
        if (toggleComponent.isEnabled()) {
            deactivate(entity);
            return;
        }

        ContainerComponent containerComponent = ComponentTypes.getContainerComponent(entity);
        if (containerComponent.getContainer().getCurrent() > 0.0f) {
            // still alive
            return;
        }

        IndexComponent indexComponent = ComponentTypes.getIndexComponent(entity);
        // The index doubles as the points value; zero means nothing is left to award, so only the
        // fall check runs.
        int points = indexComponent.getIndex();
        if (points == 0) {
            removeIfFallen(entity);
            return;
        }

        // just been killed
        EntityType entityType = ComponentTypes.getEntityTypeComponent(entity).getType();
        // The player lookup has no null check, so scoring a kill needs a tagged player.
        com.artemis.Entity player = world.getTagManager().getEntity(EntityNames.PLAYER);
        ScoreComponent scoreComponent = ComponentTypes.getScoreComponent(player);
        scoreComponent.addScore(points);
        // Zeroed right after scoring, so the next frame takes the fall branch instead of scoring
        // again.
        indexComponent.setIndex(0);
        if (entityType == EntityType.Enemy1) {
            scoreComponent.addEnemy1Kill();
        } else if (entityType == EntityType.Enemy2) {
            scoreComponent.addEnemy2Kill();
        }
        if (settings.isSoundsEnabled()) {
            BooleanComponent booleanComponent = ComponentTypes.getBooleanComponent(entity);
            // DamageSystem clears this flag when it uses up a latched entity, which silences that
            // entity's kill sound.
            if (booleanComponent.getFlag()) {
                if (entityType == EntityType.Enemy1) {
                    AudioPlayer.playSound("SnowEnemy1Sound");
                } else if (entityType == EntityType.Enemy2) {
                    AudioPlayer.playSound("SnowEnemy2Sound");
                }
            }
        }
        SpatialComponent spatialComponent = ComponentTypes.getSpatialComponent(entity);
        showScorePopup(points, spatialComponent);
        applyKnockback(entity, entityType, spatialComponent);
    }

    private void showScorePopup(int score, SpatialComponent spatialComponent) {
        // Takes a label entity from the store and loads its font the first time the label is used.
        com.artemis.Entity label = entityStore.get();
        TextComponent labelText = ComponentTypes.getTextComponent(label);
        if (!labelText.isLoaded()) {
            labelText.loadFont(world, assets);
        }
        BitmapFontCache labelCache = labelText.getCache();
        Color color = labelCache.getColor();
        // Alpha is reset to opaque because a reused label ended its last fade at zero.
        color.a = 1.0f;
        labelCache.setColor(color);
        scoreText.setLength(0);
        IntFormatter.appendInt(scoreText, score);
        GlyphLayout bounds = labelCache.setText(scoreText, 0.0f, 0.0f);
        // The text is centred on the enemy's x at 32 text units per world unit, so a 64-wide text
        // shifts left by 1.
        float textX = spatialComponent.getSpatial().getX() - bounds.width / 64.0f;
        float textY = spatialComponent.getSpatial().getY();
        // Raised by the text height in world units plus half a unit, so the label starts above the
        // enemy.
        textY += bounds.height / 32.0f;
        textY += 0.5f;
        labelText.setOffset(textX, textY);
        // Over 500 tween time units the label rises one unit; the fade below starts halfway
        // through and ends together with the rise.
        aurelienribon.tweenengine.Tween.to(labelText, 0, 500.0f).target(textX, textY + 1.0f).start(tweenManager);
        // The label rides along as user data so the shared listener knows which entity to free.
        aurelienribon.tweenengine.Tween.to(labelCache, 0, 250.0f).target(0.0f).delay(250.0f).setUserData(label).setCallback(listener).start(tweenManager);
    }

    private void applyKnockback(com.artemis.Entity entity, EntityType entityType, SpatialComponent spatialComponent) {
        float impulse = -5.0f;
        DamageComponent damageComponent = ComponentTypes.getDamageComponent(entity);
        // Cleared so the tumbling body no longer deals damage through DamageSystem.
        damageComponent.setDamage(0.0f);
        PhysicsComponent physicsComponent = ComponentTypes.getPhysicsComponent(entity);
        Body body = physicsComponent.getBody();
        Spatial spatial = spatialComponent.getSpatial();
        // A spatial not already of this type is replaced by one built on the body, so the entity's
        // position follows the body.
        if (!(spatial instanceof SpatialPhysicsImpl)) {
            spatialComponent.setSpatial(new SpatialPhysicsImpl(body, spatial.getWidth(), spatial.getHeight()));

        }
        // Made dynamic and free to rotate so the impulses below can move and spin the body.
        body.setType(BodyDef.BodyType.DynamicBody);
        body.setFixedRotation(false);
        ValueComponent valueComponent = ComponentTypes.getValueComponent(entity);
        if (valueComponent != null) {
            valueComponent.getValue().kill();
        }
        // Impulses scale with mass: a body of mass 2 gets a linear impulse of (20, 20). The spin
        // impulse stays -5 for Enemy1 and becomes -5 times the mass for any other type.
        float mass = body.getMass();
        Vector2 center = body.getWorldCenter();
        float forceX;
        float forceY;
        if (entityType == EntityType.Enemy1) {
            forceX = 10.0f * mass;
            forceY = 10.0f * mass;
        } else {
            forceX = 10.0f * mass;
            forceY = 10.0f * mass;
            impulse = -5.0f * mass;
        }
        body.applyLinearImpulse(forceX, forceY, center.x, center.y, true);
        body.applyAngularImpulse(impulse, true);
        entity.refresh();
    }

    private void removeIfFallen(com.artemis.Entity entity) {
        SpatialComponent spatialComponent = ComponentTypes.getSpatialComponent(entity);
        // Falling below y -10 counts as having left the level.
        if (spatialComponent.getPosition().y < -10.0f) {
            deactivate(entity);
        }
    }

    /**
     * Hides the entity, latches it so process skips it from now on, and disables it.
     */
    private void deactivate(com.artemis.Entity entity) {
        ComponentTypes.getRenderableComponent(entity).setVisible(false);
        ComponentTypes.getLatchComponent(entity).latch();
        entity.disable();
    }
}
