/*
 * Updates a HUD entity's health bar and score text from the tagged player. Each is redrawn only
 * when its value has changed since the last redraw. The health bar is a sprite whose width scales
 * with current health. The score is written into a font cache after a fixed prefix. Both are
 * placed 20 from the left and 50 below the top of the virtual screen.
 */
package com.bralerix.game.systems;

import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.gemserk.componentsengine.utils.Container;
import com.bralerix.game.ScreenSize;
import com.bralerix.components.ComponentTypes;
import com.bralerix.components.ContainerComponent;
import com.bralerix.components.EntityNames;
import com.bralerix.components.GhostComponent;
import com.bralerix.components.ScoreComponent;
import com.bralerix.platform.IntFormatter;

public class ScoreHudSystem extends com.artemis.EntityProcessingSystem {

    private static final String SCORE_PREFIX = "Score: ";
    /**
     * Reused for every score redraw, so no new string is built each time.
     */
    private final StringBuilder scoreText = new StringBuilder(32);

    public ScoreHudSystem() {
        super(GhostComponent.class);
    }

    @Override
    protected void process(com.artemis.Entity entity) {

        // update health and score
        com.artemis.Entity player = world.getTagManager().getEntity(EntityNames.PLAYER);
        if (player != null) {
            ScoreComponent scoreComponent = ComponentTypes.getScoreComponent(player);
            ContainerComponent containerComponent = ComponentTypes.getContainerComponent(player);
            Container container = containerComponent.getContainer();
            int currentHealth = (int) container.getCurrent();
            // Compared as whole numbers, so a change of health within the same integer does not
            // cause a redraw.
            if (currentHealth != (int) container.getOld()) {
                Sprite sprite = ComponentTypes.getSpriteComponent(entity).getSprite();
                // A full bar is 150 wide at health 100; integer math gives health 60 a width of 90
                // and health 33 a width of 49.
                int width = 150 * currentHealth / 100;
                sprite.setRegionWidth(width);
                sprite.setSize(width, sprite.getHeight());
                sprite.setPosition(20, ScreenSize.getVirtualHeight() - 50);
                container.updateOld();
            }
            int currentScore = scoreComponent.getScore();
            // The snapshot is saved after each redraw, so the text changes only when the score
            // differs from the last value shown.
            if (currentScore != scoreComponent.getSnapshot()) {
                scoreText.setLength(0);
                scoreText.append(SCORE_PREFIX);
                IntFormatter.appendInt(scoreText, currentScore);
                BitmapFontCache cache = ComponentTypes.getFontCacheComponent(entity).getCache();
                cache.setText(scoreText, 0f, 0f);
                cache.setPosition(20, ScreenSize.getVirtualHeight() - 50);
                scoreComponent.saveSnapshot();
            }
        }
    }
}
