/*
 * Static factories for the scene2d styles, tables and background stages used by the game's screens
 * and HUD. Text and label styles all use the font cached under NeilRajahFont and differ only in
 * colour. Button styles share the EmptyNinePatch singleton as their background and shift their
 * content while pressed. Layout helpers size everything from ScreenSize's virtual width and
 * height, and the stages built here use a StretchViewport at that size, so placement is in virtual
 * units whatever the device resolution.
 */
package com.bralerix.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.EmptyNinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.bralerix.game.GameConstants;
import com.bralerix.game.ScreenSize;
import com.bralerix.game.resources.ResourceCache;

/** Creates controls with styles useful for the game. */
public class UiFactory {
	/**
	 * Normal and checked text use the night background colour, and pressed text uses the snow blue
	 * colour.
	 */
	public static TextButton.TextButtonStyle createTextButtonStyle(ResourceCache<String> resources) {
		return createStyledTextButton(resources,
				                              GameConstants.NIGHT_BACKGROUND_COLOR,
				                              GameConstants.SNOW_BLUE_COLOR);
	}
	
	/**
	 * Gray in every state, so pressing gives no colour change.
	 */
	public static TextButton.TextButtonStyle createGrayTextButtonStyle(ResourceCache<String> resources) {
		return createStyledTextButton(resources,
				                              GameConstants.GRAY_COLOR,
				                              GameConstants.GRAY_COLOR);
	}
	
	/** Creates an image button style which uses a plain empty nine-patch for
	 * the button background and shows the given image in the up, down and
	 * checked states.
	 *
	 * @return ImageButtonStyle
	 */
	public static ImageButton.ImageButtonStyle createImageButtonStyle(TextureRegion image) {
		EmptyNinePatch ninePatch = EmptyNinePatch.getInstance();
		ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle(ninePatch, ninePatch, ninePatch,
				                                    new TextureRegionDrawable(image),
				                                    new TextureRegionDrawable(image),
                                             new TextureRegionDrawable(image));
		// While pressed, the content shifts 2 units right and 2 units down.
		style.pressedOffsetX = 2;
		style.pressedOffsetY = -2;
		return style;
	}

	/** Creates an image button style like the one above, but with a larger
	 * offset while pressed.
	 */
	public static ImageButton.ImageButtonStyle createHudButtonStyle(TextureRegion image) {
		EmptyNinePatch ninePatch = EmptyNinePatch.getInstance();
		ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle(ninePatch, ninePatch, ninePatch,
				                                    new TextureRegionDrawable(image),
				                                    new TextureRegionDrawable(image),
				                                    new TextureRegionDrawable(image));
		// 4 units in each direction, against 2 in createImageButtonStyle.
		style.pressedOffsetX = 4;
		style.pressedOffsetY = -4;
		return style;
	}
	
	/**
	 * All four label factories read the same cached font; only the colour differs.
	 */
	public static Label.LabelStyle createLabelStyle(ResourceCache<String> resources) {
		BitmapFont font
			= resources.getResourceValue("NeilRajahFont");
		return new Label.LabelStyle(font,
				                        GameConstants.NIGHT_BACKGROUND_COLOR);
	}
	
	public static Label.LabelStyle createLightGrayLabelStyle(ResourceCache<String> resources) {
		BitmapFont font
			= resources.getResourceValue("NeilRajahFont");
		return new Label.LabelStyle(font,
				                        GameConstants.LIGHT_GRAY_COLOR);
	}

	public static Label.LabelStyle createGrayLabelStyle(ResourceCache<String> resources) {
		BitmapFont font
				= resources.getResourceValue("NeilRajahFont");
		return new Label.LabelStyle(font,
				                        GameConstants.GRAY_COLOR);
	}

	public static Label.LabelStyle createTitleLabelStyle(ResourceCache<String> resources) {
		BitmapFont font
				= resources.getResourceValue("NeilRajahFont");
		return new Label.LabelStyle(font,
				                        GameConstants.SNOW_BLUE_COLOR);
	}
	
	/**
	 * A button with no image or text: the empty nine-patch in all three states, with its children
	 * shifted 2 units right and down while pressed.
	 */
	public static Button.ButtonStyle createButtonStyle() {
		EmptyNinePatch ninePatch = EmptyNinePatch.getInstance();
		Button.ButtonStyle style = new Button.ButtonStyle(ninePatch, ninePatch, ninePatch);
		style.pressedOffsetX = 2;
		style.pressedOffsetY = -2;
		return style;
	}
	
	/**
	 * Shared by both text button factories; checked text reuses the normal colour, so only the
	 * pressed colour can differ.
	 */
	private static TextButton.TextButtonStyle
	   createStyledTextButton(ResourceCache<String> resources,
	            Color fontColour, Color fontDownColour) {
		BitmapFont font = resources.getResourceValue("NeilRajahFont");
		EmptyNinePatch ninePatch = EmptyNinePatch.getInstance();
		TextButton.TextButtonStyle style = new TextButton.TextButtonStyle(ninePatch, ninePatch, ninePatch, font);
		style.pressedOffsetX = 2;
		style.pressedOffsetY = -2;
		style.fontColor = fontColour;
		style.downFontColor = fontDownColour;
		style.checkedFontColor = fontColour;
		return style;
	}
	
	/**
	 * With an 800 by 480 virtual screen this gives a 440 by 384 table starting at x 360; y stays
	 * 0, so the top fifth of the screen is left uncovered.
	 */
	public static Table createSideTable() {
		// Create a table covering the right part of the screen
		Table table = new Table();
		table.setWidth(ScreenSize.getVirtualWidth() * 0.55f);
		table.setHeight(ScreenSize.getVirtualHeight() * 0.8f);
		table.setX(ScreenSize.getVirtualWidth() * 0.45f);
		return table;
	}

	public static Table createFullScreenTable() {
		// Create a table that stretches across the entire screen
		Table table = new Table();
		table.setWidth(ScreenSize.getVirtualWidth());
		table.setHeight(ScreenSize.getVirtualHeight());
		return table;
	}

	/**
	 * The overlay is added after the background, so it draws on top of it.
	 */
	public static Stage createTitleStage(ResourceCache<String> resources) {
		Stage background = createMenuBackgroundStage(resources);
		// Add the overlay image
		TextureAtlas.AtlasRegion princeRegion =
			                                  resources
				                                  .getResourceValue(
						                                  "prince-overlay");
		Image image = new Image(princeRegion);
		// Place it according to screen size/resolution
		image.setX(ScreenSize.getVirtualWidth() * 90 / 800);
		image.setWidth(ScreenSize.getVirtualWidth() * princeRegion.getRegionWidth() / 800);
		image.setHeight(ScreenSize.getVirtualHeight() * princeRegion.getRegionHeight() / 480);
		background.addActor(image);
		return background;
	}

	/**
	 * Returns the bare menu background stage, which is the title stage without its overlay.
	 */
	public static Stage createMenuStage(ResourceCache<String> resources) {
		return createMenuBackgroundStage(resources);
	}

	/**
	 * Unlike the menu background, this backdrop is an atlas region, not a standalone texture.
	 */
	public static Stage createBlackStage(ResourceCache<String> resources) {
		Stage background = createEmptyStage();
		// Add a black background covering the whole screen
		Image blackImage =
				new Image((TextureAtlas.AtlasRegion)
						                  resources
								                  .getResourceValue(
										                  "black-rectangle"));
		blackImage.setWidth(ScreenSize.getVirtualWidth());
		blackImage.setHeight(ScreenSize.getVirtualHeight());
		background.addActor(blackImage);
		return background;
	}
	
	/**
	 * The menu background comes from the cache as a whole Texture, which is why it is cast that
	 * way here.
	 */
	private static Stage createMenuBackgroundStage(ResourceCache<String> resources) {
		Stage background = createEmptyStage();
		// Add the menu background image
		Image backgroundImage =
			new Image((Texture) resources.getResourceValue("menu-background"));
		backgroundImage.setWidth(ScreenSize.getVirtualWidth());
		backgroundImage.setHeight(ScreenSize.getVirtualHeight());
		background.addActor(backgroundImage);
		return background;
	}
	
	/**
	 * Each stage gets its own StretchViewport at the virtual size, so content fills the screen and
	 * is distorted when the aspect ratio differs, unlike the HUD's ExtendViewport.
	 */
	private static Stage createEmptyStage() {
		return new Stage(new StretchViewport(ScreenSize.getVirtualWidth(), ScreenSize.getVirtualHeight()));
	}

}
