/*
 * Plays a timed intro cutscene and then hands over to level select. init builds a stage holding a
 * single "next" button and calls buildTimeline. That method creates the scene sprites and captions
 * fully transparent and schedules fade and move tweens on the game's shared TweenManager, each
 * with an absolute delay. update advances those tweens by the frame time in milliseconds and acts
 * on clicks that IntroClickListener records. render draws the scene layers, then the stage, and
 * starts the level-select transition once introDuration has passed. Back, Delete and Escape go to
 * mode select instead.
 */
package com.bralerix.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.gemserk.animation4j.transitions.sync.Synchronizers;
import com.gemserk.commons.gdx.GameStateImpl;
import com.bralerix.game.MainGame;
import com.bralerix.game.ScreenSize;
import com.bralerix.audio.AudioPlayer;
import com.bralerix.game.resources.ResourceCache;
import com.bralerix.ui.UiFactory;

import java.util.ArrayList;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Quad;

public class IntroScreen extends GameStateImpl implements InputProcessor {
	private Matrix4 projection;
	private Stage stage;
	private ClickListener clickListener;

	private Texture backgroundLoversTexture;
	private Texture foregroundLoversTexture;
	private Texture backgroundAbductionTexture;
	private Texture princeTexture;
	private Texture princessTexture;
	private Texture fadedCoinTexture;

	private Sprite foregroundLoversSprite;
	private Sprite backgroundAbductionSprite;
	private Sprite princeSprite;
	private Sprite princessSprite;
	private ArrayList<Sprite> coinSprites;

	private SpriteBatch batch;
	private BitmapFont font;
	private BitmapFontCache loversCaption;
	private BitmapFontCache villainCaption;
	private BitmapFontCache diamondsCaption;

	private long startTime;
	private int introDuration;
	/**
	 * Name of the last clicked actor, written by IntroClickListener. The empty string means no
	 * click is pending, and update resets it to that after handling.
	 */
	String clickedName = "";

	/**
	 * Top-based coin positions for the six coins buildTimeline creates. Both arrays need at least
	 * six entries, because that loop counts to a literal 6.
	 */
	private final int[] coinXs = {400, 502, 580, 654, 719, 778};
	private final int[] coinYs = {280, 262, 228, 171, 207, 181};

	/**
	 * Set once the automatic move to level select has started, so later render calls do not start
	 * it again.
	 */
	private boolean transitioned = false;

	final MainGame game;
	private ResourceCache<String> resources;
	private TweenManager tweens;
	private GL20 gl;

	public IntroScreen(MainGame game, ResourceCache<String> assets) {
		this.game = game;
		this.resources = assets;
		this.tweens = this.game.getTweenManager();
		this.gl = Gdx.graphics.getGL20();
	}

	@Override
	public void init() {
		this.transitioned = false;
		this.clickListener = new IntroClickListener(this);

		// Build background
		this.projection = new Matrix4();
		// The scene is drawn in a fixed 800 by 480 space with its origin at the bottom left,
		// separate from the stage's virtual size.
		this.projection.setToOrtho2D(0, 0, 800, 480);

		// Build stage
		this.stage = new Stage(new StretchViewport(ScreenSize.getVirtualWidth(),
				ScreenSize.getVirtualHeight()));
		Table table = new Table();
		table.setWidth(ScreenSize.getVirtualWidth());
		table.setHeight(ScreenSize.getVirtualHeight());
		this.stage.addActor(table);

		// Build UI
		TextureRegion nextButton = resources.getResourceValue("button-next");

		ImageButtonStyle nextStyle = UiFactory.createImageButtonStyle(nextButton);
		ImageButton next = new ImageButton(nextStyle);
		next.setName("next");
		ClickListener.add(next, this.clickListener);

		table.register("next", next);

		table.parse("align:right,bottom * align:right,bottom [next] ");

		this.buildTimeline();
	}

	private void buildTimeline() {
		this.backgroundLoversTexture = this.resources
				.getResourceValue("BackgroundLovers");
		this.foregroundLoversTexture = this.resources
				.getResourceValue("ForegroundLovers");

		this.foregroundLoversSprite = new Sprite(this.foregroundLoversTexture);
		// Every scene element starts at alpha 0 and appears only through a fade tween below. Only
		// the lovers background texture is drawn without a fade.
		this.foregroundLoversSprite.setColor(1.0f, 1.0f, 1.0f, 0.0f);
		this.foregroundLoversSprite.setPosition(50, 0);

		this.backgroundAbductionTexture = this.resources
				.getResourceValue("BackgroundAbduction");
		this.backgroundAbductionSprite = new Sprite(
				this.backgroundAbductionTexture);
		this.backgroundAbductionSprite.setColor(1.0f, 1.0f, 1.0f, 0.0f);

		this.princeTexture = this.resources
				.getResourceValue("ForegroundAbductionPrince");
		this.princessTexture = this.resources
				.getResourceValue("ForegroundAbductionPrincess");

		this.princeSprite = new Sprite(this.princeTexture);
		this.princeSprite.setColor(1.0f, 1.0f, 1.0f, 0f);

		this.princessSprite = new Sprite(this.princessTexture);
		this.princessSprite.setColor(1.0f, 1.0f, 1.0f, 0f);
		this.princessSprite.setPosition(288, -32);

		this.fadedCoinTexture = this.resources.getResourceValue("FadedCoin");
		this.coinSprites = new ArrayList<Sprite>();

		for (int i = 0; i < 6; i++) {
			Sprite coinSprite = new Sprite(this.fadedCoinTexture);
			coinSprite.setColor(1.0f, 1.0f, 1.0f, 0f);
			// Coin y values are measured from the top, so they are flipped: the first coin, at
			// 400,280, is drawn at y = 480 - 280 = 200.
			coinSprite.setPosition(coinXs[i], 480 - coinYs[i]);
			this.coinSprites.add(coinSprite);
		}

		this.batch = new SpriteBatch();
		this.font = this.resources.getResourceValue("NeilRajahFont");
		this.loversCaption = new BitmapFontCache(this.font);
		this.loversCaption.setColor(0.15f, 0.15f, 0.15f, 0f);
		this.loversCaption.setText("Two Young Lovers", 170, 300);
		this.villainCaption = new BitmapFontCache(this.font);
		this.villainCaption.setColor(0.15f, 0.15f, 0.15f, 0f);
		this.villainCaption.setText("The Evil Abductor", 500, 350);
		this.diamondsCaption = new BitmapFontCache(this.font);
		this.diamondsCaption.setColor(0.15f, 0.15f, 0.15f, 0f);
		this.diamondsCaption.setText("A Trail of Diamonds", 200, 400);
		// startTime is read on the system clock and compared with introDuration in render, apart
		// from the tween clock that update advances.
		this.startTime = System.currentTimeMillis();

		int startMs = 1000;
		int transitionTime = 1000;
		// Each delay below is an offset in milliseconds from when the tween is added. startMs
		// carries the running schedule, so each step begins when the previous one ends.
		int delayBetween = 2000;

		// Build timeline; tween type 0 fades, type 1 moves and resizes
		Tween.to(this.loversCaption, 0, transitionTime)
		.target(1.0f)
		.delay(startMs)
		.start(this.tweens);

		startMs += transitionTime;

		Tween.to(this.loversCaption, 0, transitionTime)
		.target(0.0f)
		.delay(startMs)
		.start(this.tweens);

		startMs += transitionTime;

		Tween.to(this.foregroundLoversSprite, 0,
				transitionTime)
				.target(1.0f)
				.delay(startMs)
				.ease(Quad.INOUT)
				.start(this.tweens);

		startMs += 3 * transitionTime; // Hold the lovers scene

		// The captions fade in at 1000 and out at 2000, the lovers foreground fades in at 3000,
		// and the hold moves this step to 6000. The abduction background is drawn over the lovers
		// scene, so fading it in hides that scene.
		Tween.to(this.backgroundAbductionSprite, 0,
				transitionTime)
				.target(1.0f)
				.delay(startMs)
				.start(this.tweens);

		startMs += transitionTime;

		Tween.to(this.villainCaption, 0,
				transitionTime)
				.target(1.0f)
				.delay(startMs)
				.start(this.tweens);

		startMs += transitionTime;

		Tween.to(this.villainCaption, 0, transitionTime)
		.target(0f)
		.delay(startMs)
		.start(this.tweens);

		startMs += transitionTime;

		Tween.to(this.princeSprite, 0, transitionTime)
		.target(1.0f)
		.delay(startMs)
		.start(this.tweens);

		Tween.to(this.princessSprite, 0,
				transitionTime)
				.target(1.0f)
				.delay(startMs)
				.start(this.tweens);

		startMs += transitionTime;
		transitionTime = 3000;

		// From 10000 the princess moves for 3000 toward the four target values of tween type 1,
		// ending at 13000.
		Tween.to(this.princessSprite, 1, transitionTime)
		.target(736.0f, 416.0f, 64.0f, 64.0f)
		.delay(startMs)
		.start(this.tweens);

		transitionTime = 1500;
		startMs += transitionTime; // Start fading halfway through the move

		// This fade runs from 11500 to 13000, so it finishes exactly when the move does.
		Tween.to(this.princessSprite, 0,
				transitionTime)
				.target(0.0f)
				.delay(startMs)
				.start(this.tweens);

		startMs += transitionTime;
		transitionTime = 1000;

		Tween
		.to(this.diamondsCaption, 0, transitionTime)
		.target(1.0f)
		.delay(startMs)
		.start(this.tweens);

		startMs += transitionTime;

		Tween.to(this.diamondsCaption, 0,
				transitionTime)
				.target(0.0f)
				.delay(startMs)
				.start(this.tweens);

		startMs += transitionTime;
		transitionTime = 1000;

		// Coins fade in one after another, 500 apart (delayBetween / 4): at 15000, 15500 and so on
		// up to 17500. This leaves startMs at 18000.
		for (int i = 0; i < this.coinSprites.size(); i++) {
			Tween
			.to(this.coinSprites.get(i), 0,
					transitionTime).target(1.0f).delay(startMs)
					.start(tweens);
			startMs += delayBetween / 4;
		}

		// With the schedule above this is 19000, the point at which render moves on to level
		// select.
		this.introDuration = startMs + 1000;

		// Fade out prince; last person to be faded
		Tween.to(this.princeSprite, 0, transitionTime)
		.target(0.0f)
		.delay(16000)
		.start(this.tweens);
	}

	@Override
	public void render() {
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		this.batch.getProjectionMatrix().set(this.projection);
		this.batch.begin();
		// Draw order sets the layering: the abduction background covers the lovers scene, the
		// coins come last, and the stage is drawn above everything after the batch ends.
		this.batch.draw(this.backgroundLoversTexture, 0, 0);
		this.loversCaption.draw(this.batch);
		this.foregroundLoversSprite.draw(this.batch);
		this.backgroundAbductionSprite.draw(this.batch);
		this.villainCaption.draw(this.batch);
		this.diamondsCaption.draw(this.batch);
		this.princeSprite.draw(this.batch);
		this.princessSprite.draw(this.batch);

		for (int i = 0; i < this.coinSprites.size(); i++) {
			this.coinSprites.get(i).draw(this.batch);
		}

		this.batch.end();

		this.stage.draw();

		// Once introDuration milliseconds have passed since buildTimeline ran, the transition
		// starts on the first frame at or after that point, for example at 19 seconds, and only
		// once.
		if (!transitioned
				&& System.currentTimeMillis() - this.startTime >= this.introDuration) {
			goToLevelSelect();
			transitioned = true;
		}
	}

	@Override
	public void update() {
		Synchronizers.synchronize(getDelta());
		this.tweens
		.update((int) (Gdx.graphics.getDeltaTime() * 1000.0f));
		this.stage.act(getDelta());

		// Only the "next" name has an action; any other recorded name is just cleared.
		if (!clickedName.equals("")) {
			if (clickedName.equals("next")) {
				// The hint appears only while the profile has not yet recorded it, so a player who
				// skips again goes straight to level select.
				if (!game.getProfile().isCutsceneSkipPrompted()) {
					game.getPlatformServices().showMessage(
							"You can disable the intro in the settings menu",
							false);

					// Make sure we only prompt once
					game.getProfile().setCutsceneSkipPrompted(true);
				}

				goToLevelSelect();
			}

			clickedName = "";
		}
	}

	@Override
	public void show() {
		super.show();
	}

	@Override
	public void resume() {
		super.resume();

		Gdx.input.setCatchBackKey(true);
		// Unlike the credits and settings screens, this screen turns analytics off. Music starts
		// only if the profile allows it.
		game.getPlatformServices().setAnalyticsEnabled(false);
		game.getPlatformServices().setAdsEnabled(false);

		Gdx.input.setInputProcessor(this);
		game.getPlatformServices().trackScreen(this.getClass());

		if (game.getProfile().isMusicEnabled()) {
			AudioPlayer.playMusic("MainMusic");
		}
	}

	@Override
	public void dispose() {
		this.stage.dispose();
		this.batch.dispose();
	}

	@Override
	public boolean keyDown(int keycode) {
		boolean consumed = true;

		// Back keys the stage leaves unhandled go to mode select rather than level select, and
		// other unhandled keys return false.
		if (!this.stage.keyDown(keycode)) {
			switch (keycode) {
			case Keys.BACK:
			case Keys.DEL:
			case Keys.ESCAPE:
				goToModeSelect();
				break;
			default:
				consumed = false;
			}
		}

		return consumed;
	}

	@Override
	public boolean keyUp(int keycode) {
		return this.stage.keyUp(keycode);
	}

	@Override
	public boolean keyTyped(char character) {
		return this.stage.keyTyped(character);
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return this.stage.touchDown(screenX, screenY, pointer, button);
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return this.stage.touchUp(screenX, screenY, pointer, button);
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return this.stage.touchDragged(screenX, screenY, pointer);
	}

	@Override
	public boolean touchMoved(int screenX, int screenY) {
		return this.stage.mouseMoved(screenX, screenY);
	}

	@Override
	public boolean scrolled(int amount) {
		return this.stage.scrolled(0, amount);
	}

	private void goToLevelSelect() {
		game.createTransition(game.getScreenByName("LevelSelect"))
		.width(ScreenSize.getVirtualWidth())
		.height(ScreenSize.getVirtualHeight())
		.leaveTime(500)
		.enterTime(500)
		.disposeCurrent()
		.restartScreen().start();
	}

	private void goToModeSelect() {
		game.createTransition(game.getScreenByName("ModeSelect"))
		.width(ScreenSize.getVirtualWidth())
		.height(ScreenSize.getVirtualHeight())
		.leaveTime(500)
		.enterTime(500)
		.disposeCurrent()
		.restartScreen().start();
	}
}
