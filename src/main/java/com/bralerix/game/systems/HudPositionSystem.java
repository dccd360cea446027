/*
 * Converts each text entity's world-space offset into HUD coordinates for its font cache, using
 * the camera's left edge and zoom.
 */
package com.bralerix.game.systems;

import com.artemis.Entity;
import com.artemis.EntityProcessingSystem;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.bralerix.game.MainGame;
import com.bralerix.components.ComponentTypes;
import com.bralerix.components.TextComponent;

public class HudPositionSystem extends EntityProcessingSystem {

	private OrthographicCamera camera;

	@SuppressWarnings("unchecked")
	public HudPositionSystem(MainGame game, OrthographicCamera camera) {
		super(TextComponent.class);
		this.camera = camera;
	}

	@Override
	protected void process(Entity e) {
		TextComponent text = ComponentTypes.getTextComponent(e);

		float offsetX = text.getOffsetX();
		float offsetY = text.getOffsetY();

		// left edge of the camera view in world units
		float cameraX = camera.position.x
				- (camera.viewportWidth / 2 * camera.zoom);

		// With camera x 50, viewport 20 and zoom 2, the left edge is 30, so an offset of 45 lands
		// at 7.5. The y value is only divided by zoom and ignores the camera's y.
		float x = (offsetX - cameraX) / camera.zoom;
		float y = offsetY / camera.zoom;

		text.getCache().setPosition(x, y);
	}
}
