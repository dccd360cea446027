/*
 * Draws each visible textured entity full screen in fixed virtual-screen coordinates. The
 * texture's horizontal source offset comes from the player's distance to the camera, so the image
 * follows the player. Nothing is drawn while the world has no entity tagged as the player.
 */
package com.bralerix.render;

import com.artemis.World;
import com.artemis.Entity;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.gemserk.commons.artemis.components.RenderableComponent;
import com.bralerix.components.ComponentTypes;
import com.bralerix.components.EntityNames;
import com.bralerix.components.TextureComponent;
import com.bralerix.game.ScreenSize;
import com.bralerix.game.resources.ResourceCache;

public class PlayerCameraLayer extends SpriteLayer {

    private World world;
    private Matrix4 matrix;

    public PlayerCameraLayer(int layer, OrthographicCamera camera, SpriteBatch batch, ResourceCache<String> resources, World world) {
        super(layer, camera, batch);
        this.world = world;
        matrix = new Matrix4();
        matrix.setToOrtho2D(0, 0, ScreenSize.getVirtualWidth(), ScreenSize.getVirtualHeight());
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void render() {
        Entity player = world.getTagManager().getEntity(EntityNames.PLAYER);

        if (player != null) {
            // Worked through with player x 10, camera x 12 and viewport width 640: 12 - 640/64 =
            // 2, then 10 - 2 - 5 = 3; times 32 and negated this gives -96, and the int cast
            // followed by halving gives -48.
            int sourceX = (int) ((ComponentTypes.getSpatialComponent(player).getPosition().x - (camera.position.x - camera.viewportWidth / 64f) - 5f) * 32f * -1) / 2;

            batch.enableBlending();
            batch.setProjectionMatrix(matrix);
            batch.begin();
            RenderableComponent renderableComponent;
            TextureComponent textureComponent;
            Texture texture;
            Entity e;
            for (int i = 0; i < entities.size(); i++) {
                e = entities.get(i);
                renderableComponent = ComponentTypes.getRenderableComponent(e);
                if (renderableComponent.isVisible()) {
                    textureComponent = ComponentTypes.getTextureComponent(e);
                    if (textureComponent != null) {

                        texture = textureComponent.getTexture();
                        // The source rectangle is half the virtual width and height, stretched
                        // over the full screen, so the texture appears at twice its size.
                        batch.draw(texture, 0, 0, ScreenSize.getVirtualWidth(), ScreenSize.getVirtualHeight(), sourceX, 0, ScreenSize.getVirtualWidth() / 2, ScreenSize.getVirtualHeight() / 2, false, false);
                    }
                }
            }
            batch.end();
        }
    }
}
