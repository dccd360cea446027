/*
 * Holds the render layer names and a ladder of depth values spaced 250 apart, from 0 to 1750, as
 * shared constants.
 */
package com.bralerix.render;

public class RenderLayers {

    public static final String LAYER_BACKGROUND1 = "Background1";
    public static final String LAYER_BACKGROUND2 = "Background2";

    public static final String LAYER_STATIC_OBJECTS = "StaticObjects";

    public static final String LAYER_DYNAMIC_OBJECTS = "DynamicObjects";
    public static final String LAYER_PLAYER_OBJECTS = "PlayerObjects";
    public static final String LAYER_OVERLAY = "Overlay";

    public static final String LAYER_MASK = "Mask";

    public static final String LAYER_HUD = "HUD";

    /**
     * Combined with BaseRenderLayer's window of 100 either side, depths 250 apart give layer
     * ranges that do not overlap.
     */
    public static final int DEPTH_0 = 0;
    public static final int DEPTH_250 = 250;
    public static final int DEPTH_500 = 500;
    public static final int DEPTH_750 = 750;
    public static final int DEPTH_1000 = 1000;
    public static final int DEPTH_1250 = 1250;
    public static final int DEPTH_1500 = 1500;
    public static final int DEPTH_1750 = 1750;
}
