/*
 * Declares a public class with no members or behaviour.
 */
package com.bralerix.game;

public class ReservedConstants {
    
}
