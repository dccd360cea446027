/*
 * Lists six integer texture identifiers as shared static constants; the numbers carry no logic
 * here.
 */
package com.bralerix.game;

public class TextureIds {

    public static final int TextureIdA = 279;
    public static final int TextureIdB = 282;
    public static final int TextureIdC = 283;
    public static final int TextureIdD = 323;
    public static final int TextureIdE = 325;
    public static final int TextureIdF = 327;

}
