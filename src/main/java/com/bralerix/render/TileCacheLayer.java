/*
 * Draws tile geometry prebuilt in two SpriteCaches, limited to the 32-unit-wide columns the camera
 * can see. Each entity's int list holds a pair of cache ids per column. The first id is drawn from
 * overlayCache with GL blending off, and the second from cache with blending on.
 */
package com.bralerix.render;

import com.artemis.Entity;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.gemserk.commons.artemis.components.RenderableComponent;
import com.bralerix.components.ComponentTypes;
import com.bralerix.components.IntListComponent;

public class TileCacheLayer extends BaseRenderLayer {
    protected final SpriteCache cache;
    private SpriteCache overlayCache;
    private GL20 gl;

    public TileCacheLayer(int layer, OrthographicCamera camera, SpriteCache cache, SpriteCache overlayCache) {
        super(layer, camera);
        this.cache = cache;
        this.overlayCache = overlayCache;
        this.gl = Gdx.graphics.getGL20();
    }

    @Override
    public void render() {
        // With camera x 100, viewport 64 and zoom 1, the edges are 68 and 132, giving columns 2 to
        // 4; the clamp below keeps columns within 0 to 31.
        int leftCellIdx = ((int) (camera.position.x - camera.viewportWidth * camera.zoom / 2.0f)) / 32;
        int rightCellIdx = ((int) (camera.position.x + camera.viewportWidth * camera.zoom / 2.0f)) / 32;

        int left = Math.max(0, leftCellIdx);
        int right = Math.min(31, rightCellIdx);

        cache.setProjectionMatrix(camera.combined);
        overlayCache.setProjectionMatrix(camera.combined);

        Entity entity;
        RenderableComponent rc;
        IntListComponent list;
        for (int i = 0; i < entities.size(); i++) {
            entity = entities.get(i);
            rc = ComponentTypes.getRenderableComponent(entity);
            if (rc.isVisible()) {
                list = ComponentTypes.getIntListComponent(entity);

                if (list != null) {

                    // even cache ids are drawn without blending
                    gl.glDisable(GL20.GL_BLEND);

                    overlayCache.begin();
                    // Column c uses list entries 2c and 2c+1, so for columns 2 to 4 the overlay
                    // pass draws ids at 4, 6 and 8 and the second pass those at 5, 7 and 9; the
                    // list needs 2*right+2 entries.
                    for (int idx = 2 * left; idx <= 2 * right; idx += 2) {
                        overlayCache.draw(list.getValue(idx));
                    }
                    overlayCache.end();

                    // odd cache ids are drawn with blending
                    gl.glEnable(GL20.GL_BLEND);

                    cache.begin();
                    for (int idx = 2 * left; idx <= 2 * right; idx += 2) {
                        cache.draw(list.getValue(idx + 1));
                    }
                    cache.end();
                }
            }
        }
    }

    @Override
    public void dispose() {
        cache.dispose();
    }
}
