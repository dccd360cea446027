/*
 * Draws each visible textured entity full screen in fixed virtual-screen coordinates. It scrolls
 * the texture by time and camera position, moving the source rectangle diagonally as milliseconds
 * pass since init.
 */
package com.bralerix.render;

import com.artemis.Entity;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.gemserk.commons.artemis.components.RenderableComponent;
import com.bralerix.components.ComponentTypes;
import com.bralerix.components.TextureComponent;
import com.bralerix.game.ScreenSize;

public class ScrollingBackgroundLayer extends SpriteLayer {
    private Matrix4 matrix;
    /**
     * Milliseconds since init, recomputed at the start of each render.
     */
    private float elapsed;
    private long startTime;

    public ScrollingBackgroundLayer(int layer, OrthographicCamera camera, SpriteBatch batch) {
        super(layer, camera, batch);
        matrix = new Matrix4();
        matrix.setToOrtho2D(0, 0, ScreenSize.getVirtualWidth(), ScreenSize.getVirtualHeight());
    }
    @Override
    public void init() {
        super.init();
        // Resetting the start time here restarts the drift whenever the layer is initialised.
        elapsed = 0;
        startTime = System.currentTimeMillis();
    }

    @Override
    public void render() {
        elapsed = System.currentTimeMillis() - startTime;

        batch.enableBlending();
        batch.setProjectionMatrix(matrix);
        batch.begin();

        RenderableComponent rc;
        Entity e;
        TextureComponent textureComponent;

        int sourceX;
        int sourceY;
        for (int i = 0; i < entities.size(); i++) {
            e = entities.get(i);
            rc = ComponentTypes.getRenderableComponent(e);
            if (rc.isVisible()) {
                textureComponent = ComponentTypes.getTextureComponent(e);

                if (textureComponent != null) {
                    Texture texture = textureComponent.getTexture();

                    // With 2000 ms elapsed and camera x 10, sourceX is 5*2000/20 + 10*32/2 = 500 +
                    // 160 = 660 and sourceY is -100. The image therefore drifts 250 source pixels
                    // per second sideways and 50 per second vertically.
                    sourceX =(int) (5*elapsed / 20 + camera.position.x*32 / 2);
                    sourceY = (int) (-elapsed / 20);

                    batch.draw(texture, 0, 0, ScreenSize.getVirtualWidth(), ScreenSize.getVirtualHeight(), sourceX, sourceY, ScreenSize.getVirtualWidth(), ScreenSize.getVirtualHeight(), false, false);
                }
            }
        }
        batch.end();
    }
}
