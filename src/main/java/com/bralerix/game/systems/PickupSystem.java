package com.bralerix.game.systems;

import com.artemis.Entity;
import com.artemis.EntityProcessingSystem;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.gemserk.commons.artemis.components.PhysicsComponent;
import com.gemserk.commons.artemis.components.SpatialComponent;
import com.gemserk.commons.artemis.utils.EntityStore;
import com.bralerix.game.MainGame;
import com.bralerix.audio.AudioPlayer;
import com.bralerix.components.ComponentTypes;
import com.bralerix.components.EntityType;
import com.bralerix.components.IndexComponent;
import com.bralerix.components.ScoreComponent;
import com.bralerix.components.SentinelComponent;
import com.bralerix.components.TextComponent;
import com.bralerix.game.data.GameSettings;
import com.bralerix.game.resources.ResourceCache;
import com.bralerix.platform.IntFormatter;

/**
 * Collects coins and hearts touching each sentinel entity, then plays sound and removal
 * animations.
 */
public class PickupSystem extends EntityProcessingSystem {

	private ResourceCache<String> lookup;
	private aurelienribon.tweenengine.TweenManager tweenManager;
	private EntityStore entityStore;

	private aurelienribon.tweenengine.TweenCallback hideListener = new HideRenderableListener(this);
	private aurelienribon.tweenengine.TweenCallback freeListener = new FreeEntityListener(this);

	private GameSettings settings;

	/**
	 * Shared buffer for popup text. It is cleared before each use.
	 */
	private static final StringBuilder textBuilder = new StringBuilder(32);

	@SuppressWarnings("unchecked")
	public PickupSystem(MainGame game, ResourceCache<String> lookup,
			EntityStore entityStore) {
		super(SentinelComponent.class);
		this.lookup = lookup;
		this.entityStore = entityStore;
		this.settings = game.getProfile();
		this.tweenManager = game.getTweenManager();
	}

	@Override
	protected void process(Entity e) {
		// Coins are collected before hearts. Each collection takes at most one entity per frame.
		collectCoin(e);
		collectHeart(e);
	}

	/**
	 * Get the coin we are in contact with and collect it.
	 * 
	 * @param entity
	 *            entity to search
	 */
	private void collectCoin(Entity entity) {
		// See if collide with any coins
		PhysicsComponent physicsComponent = ComponentTypes
				.getPhysicsComponent(entity);

		Entity pickup = ContactFinder.findContactOfType(
				physicsComponent, EntityType.Coin);

		if (pickup == null)
			return;

		IndexComponent index = ComponentTypes
				.getIndexComponent(pickup);

		int value = index.getIndex();

		// An index of 0 marks a pickup already collected, so a contact that lasts several frames
		// counts once.
		if (value == 0)
			return;

		ScoreComponent score = ComponentTypes.getScoreComponent(entity);
		// Score is read from the index before it is zeroed below.
		score.addScore(value);
		score.addCoin();

		if (settings.isSoundsEnabled())
			AudioPlayer.playSound("CoinSound");

		// Zeroed before the animation starts, so contacts during the animation add nothing.
		index.setIndex(0);

		animateRemoval(pickup);

		showScorePopup(pickup, value);
	}

	/**
	 * Take a text entity from the store to show the score popup at the given
	 * entity's location.
	 * 
	 * @param entity
	 *            entity being collected (coin, diamond, etc.)
	 * @param score
	 *            score to display
	 */
	private void showScorePopup(Entity entity, int score) {
		// The popup comes from a store and is freed by freeListener on its event.
		Entity popup = entityStore.get();
		TextComponent text = ComponentTypes.getTextComponent(popup);

		// load font
		if (!text.isLoaded())
			text.loadFont(world, lookup);

		// set color
		BitmapFontCache cache = text.getCache();
		Color color = cache.getColor();
		// Alpha is forced to 1 because stored entities are reused and may keep an earlier colour.
		color.a = 1;
		cache.setColor(color);

		// set text
		textBuilder.setLength(0);
		IntFormatter.appendInt(textBuilder, score);
		GlyphLayout bounds = cache.setText(textBuilder, 0, 0);

		// set initial offsets
		SpatialComponent spatialComponent = ComponentTypes
				.getSpatialComponent(entity);
		// The offset is scaled down from font units. For example, a width of 64 shifts x left by 1
		// and a height of 32 raises y by 1 plus 0.5.
		float x = spatialComponent.getSpatial().getX() - (bounds.width / 64);
		float y = spatialComponent.getSpatial().getY()
				+ (bounds.height / 32) + 0.5f;
		text.setOffset(x, y);

		// animate text offset up by 1 unit
		aurelienribon.tweenengine.Tween.to(text, 0, 500).ease(aurelienribon.tweenengine.equations.Circ.IN).target(x, y + 1)
				.start(tweenManager);

		// animate font cache alpha
		aurelienribon.tweenengine.Tween.to(cache, 0, 250).ease(aurelienribon.tweenengine.equations.Circ.IN).target(0f).delay(250f).setUserData(popup)
				.setCallback(freeListener).start(tweenManager);
	}

	/**
	 * Get the heart we are in contact with and collect it.
	 * 
	 * @param entity
	 *            entity to search
	 */
	private void collectHeart(Entity entity) {
		// See if collide with any hearts
		PhysicsComponent physicsComponent = ComponentTypes.getPhysicsComponent(entity);

		Entity pickup = ContactFinder.findContactOfType(physicsComponent,
				EntityType.Health);

		if (pickup == null)
			return;

		IndexComponent index = ComponentTypes
				.getIndexComponent(pickup);

		int heart = index.getIndex();

		if (heart == 0)
			return;

		// The heart's index value is what gets added to the sentinel's container.
		ComponentTypes.getContainerComponent(entity).getContainer().add(heart);

		index.setIndex(0);

		if (settings.isSoundsEnabled())
			AudioPlayer.playSound("HeartSound");

		animateRemoval(pickup);
	}

	/**
	 * Animate removing rendered object. Dispatches to hide listener when
	 * completed.
	 * 
	 * @param entity
	 *            the entity to animate
	 */
	private void animateRemoval(Entity entity) {
		// stop the entity from updating the sprite while it is animated
		SpatialComponent spatialComponent = ComponentTypes
				.getSpatialComponent(entity);
		// The pickup is only hidden by hideListener, not freed. Its zeroed index keeps it from
		// being collected again.
		spatialComponent.getSpatial().enableSpriteUpdate(false);
		entity.refresh();

		// perform the animation
		Sprite sprite = ComponentTypes.getSpriteComponent(entity).getSprite();

		aurelienribon.tweenengine.Tween.to(sprite, 2, 100).target(1.5f, 1.5f).start(tweenManager);
		aurelienribon.tweenengine.Tween.to(sprite, 2, 250).target(0f, 0f).delay(100f).start(tweenManager);
		aurelienribon.tweenengine.Tween.to(sprite, 0, 250).target(0f).delay(100f).setUserData(entity)
				.setCallback(hideListener).start(tweenManager);
	}
}
