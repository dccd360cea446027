/*
 * Returns a String for a span of a char buffer, reusing an earlier instance when the same
 * characters were seen before. The chars are hashed to one of 512 slots, and each slot keeps one
 * string, so a collision replaces the old entry.
 */
package com.bralerix.json;

/**
 *
 * Simple String Pool Cache. It keeps Strings for up to 512 unique entries.
 * NOT thread safe!
 */
final class StringPool {

    private final String[] pool = new String[512];

    public String getCachedString(char[] buffer, int offset, int count) {
        int hash = 0;
        int charPos = offset;
        for (int i = 0; i < count; i++) {
            hash = 31 * hash + buffer[charPos++];
        }
        hash ^= (hash >>> 20) ^ (hash >>> 12);
        hash ^= (hash >>> 7) ^ (hash >>> 4);
        // Masking with length-1 works only while the pool size is a power of two. For "ab", the
        // hash 3105 mixes to 3323 and lands in slot 251.
        int index = hash & (pool.length - 1);
        String cachedString = pool[index];

        if (cachedString == null || cachedString.length() != count) {
            cachedString = new String(buffer, offset, count);
            pool[index] = cachedString;
        } else {
            charPos = offset;
            for (int i = 0; i < count; i++) {
                if (cachedString.charAt(i) != buffer[charPos++]) {
                    cachedString = new String(buffer, offset, count);
                    pool[index] = cachedString;
                    break;
                }
            }
        }
        return cachedString;
    }

}
