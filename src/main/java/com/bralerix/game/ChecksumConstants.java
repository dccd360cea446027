/*
 * Holds an integer salt and a string hash value as shared static constants.
 */
package com.bralerix.game;

public class ChecksumConstants {

    public static final int ChecksumSalt = 319;
    public static final String ChecksumHash = "CHECKSUM_HASH_PLACEHOLDER";

}
