/*
 * Holds two integer name codes as shared static constants.
 */
package com.bralerix.game;

public class NameCodeConstants {

    public static final int NAME_CODE_A = 78;
    public static final int NAME_CODE_B = 105;
    
}
