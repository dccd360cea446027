/*
 * The default render layer: it draws, in list order, each visible entity's sprite, font cache and
 * text cache through one SpriteBatch using the camera's combined matrix.
 */
package com.bralerix.render;

import com.artemis.Entity;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.gemserk.commons.artemis.components.RenderableComponent;
import com.gemserk.commons.artemis.components.SpriteComponent;
import com.bralerix.components.ComponentTypes;
import com.bralerix.components.FontCacheComponent;
import com.bralerix.components.TextComponent;

public class SpriteLayer extends BaseRenderLayer {

    /**
     * Supplied by the caller and not released by dispose, so its owner must dispose it.
     */
    protected final SpriteBatch batch;

    public SpriteLayer(int layer, OrthographicCamera camera, SpriteBatch batch) {
        super(layer, camera);
        this.batch = batch;
    }

    @Override
    public void render() {
        batch.setProjectionMatrix(this.camera.combined);
        batch.enableBlending();
        batch.begin();

        RenderableComponent rc;
        SpriteComponent sc;
        FontCacheComponent fontCacheComponent;
        TextComponent textComponent;
        Entity e;
        for (int i = 0; i < entities.size(); i++) {
            e = entities.get(i);
            rc = ComponentTypes.getRenderableComponent(e);
            // An entity may carry any mix of the three; each one present is drawn, sprite first,
            // then font cache, then text.
            if (rc.isVisible()) {
                sc = ComponentTypes.getSpriteComponent(e);
                if (sc != null) {
                    Sprite s = sc.getSprite();
                    // The component's color is pushed onto the sprite before every draw, so a
                    // color change shows on the next frame.
                    s.setColor(sc.getColor());
                    s.draw(batch);
                }
                fontCacheComponent = ComponentTypes.getFontCacheComponent(e);
                if (fontCacheComponent != null) {
                    fontCacheComponent.getCache().draw(batch);
                }

                textComponent = ComponentTypes.getTextComponent(e);
                if (textComponent != null) {
                    textComponent.getCache().draw(batch);
                }
            }
        }
        batch.end();
    }

    @Override
    public void dispose() {

    }

}
