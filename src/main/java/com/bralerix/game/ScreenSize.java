/*
 * Computes a virtual width that keeps the real aspect ratio at a fixed 480-unit height; it reads 0
 * until updateScreenWidth runs.
 */
package com.bralerix.game;

import com.badlogic.gdx.Gdx;

public class ScreenSize {
    
	private static int screenWidth;
	
    public static void updateScreenWidth() {
    
    	// Example: a 1280x720 display gives 1280 / (720 / 480) = 853.33, truncated to 853.
    	screenWidth = (int) (((float) Gdx.graphics.getWidth() / ((float) Gdx.graphics.getHeight() / (float) ScreenSize.getVirtualHeight())));

    }
    
    public static int getVirtualHeight() {
        
    	return GameConstants.VIEWPORT_HEIGHT;

    }

    public static int getVirtualWidth() {
        
    	return screenWidth;

    }
    
}
