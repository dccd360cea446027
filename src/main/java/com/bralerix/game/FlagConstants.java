/*
 * Exposes a single integer flag value as a shared static constant.
 */
package com.bralerix.game;

public class FlagConstants {

    public static final int FlagA = 258;
    
}
