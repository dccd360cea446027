/*
 * Draws each visible textured entity as a full-width background strip in fixed virtual-screen
 * coordinates. It scrolls the strip by changing the texture source offset from the camera
 * position, not by moving the camera. Layer 0 is drawn opaque at full screen height; any other
 * layer uses a strip 276 pixels tall.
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

public class BackgroundLayer extends SpriteLayer {
    private Matrix4 matrix;

    public BackgroundLayer(int layer, OrthographicCamera camera, SpriteBatch batch) {
        super(layer, camera, batch);
        matrix = new Matrix4();
        // An ortho projection over the virtual screen, independent of the camera, so draw
        // positions are screen pixels.
        matrix.setToOrtho2D(0, 0, ScreenSize.getVirtualWidth(), ScreenSize.getVirtualHeight());
    }
    @Override
    public void init() {
        super.init();
    }

    @Override
    public void render() {
        batch.setProjectionMatrix(matrix);
        batch.begin();

        int layer;
        int textureHeight;
        int sourceX;
        int sourceY;
        Entity e;
        RenderableComponent rc;
        for (int i = 0; i < entities.size(); i++) {
            e = entities.get(i);
            rc = ComponentTypes.getRenderableComponent(e);
            if (rc.isVisible()) {
                layer = rc.getLayer();
                if (layer == 0) {
                    // skip blending for full height opaque textures
                    batch.disableBlending();
                }
                TextureComponent textureComponent = ComponentTypes.getTextureComponent(e);
                if (textureComponent != null) {
                    if (layer == 0) {
                        textureHeight = ScreenSize.getVirtualHeight();
                    } else {
                        textureHeight = 276; // hardcoded
                    }

                     Texture texture = textureComponent.getTexture();

                     // The cast applies to the camera's left edge before halving: with camera x
                     // 1000 and virtual width 800, the left edge is 600 and sourceX is 300, so the
                     // background moves at half the camera speed.
                     sourceX =(int) (camera.position.x - ScreenSize.getVirtualWidth()/2) / 2;
                     // Takes the rows that end at source row 1024, so the strip shows the bottom
                     // of that area.
                     sourceY = 1024 - textureHeight;

                    batch.draw(texture, 0, 0, ScreenSize.getVirtualWidth(), textureHeight, sourceX, sourceY, ScreenSize.getVirtualWidth(), textureHeight, false, false);
                }
                // Runs after every visible entity, so blending turned off for layer 0 never
                // carries over to the next one.
                batch.enableBlending();
            }
        }
        batch.end();
    }
}
