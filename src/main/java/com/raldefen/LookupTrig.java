package com.raldefen;

/**
 * Uses memory lookup tables to very quickly return a
 * sine/cosine using only a simple memory look up.
 */
public class LookupTrig {
	private static final float DEG_TO_RAD = 0.017453292f;
	private static final float RAD_TO_DEG = 57.295776f;

    private static final int TABLE_BITS = 12;
    /**
     * TABLE_BITS 12 gives mask 4095 and 4096 entries.
     */
    private static final int TABLE_MASK = ~(-1 << TABLE_BITS);
    private static final int TABLE_SIZE = TABLE_MASK + 1;
    private static final float TAU = (float)Math.PI * 2f;
    private static final float FULL_DEGREES = 360f;
    /**
     * About 651.9 cells per radian. DEGREE_SCALE is about 11.38 cells per degree, so one cell
     * spans about 0.088 degrees.
     */
    private static final float TABLE_SCALE = TABLE_SIZE / TAU;
    private static final float DEGREE_SCALE = TABLE_SIZE / FULL_DEGREES;
    
    private static final float[] SIN_TABLE = new float[TABLE_SIZE];
    private static final float[] COS_TABLE = new float[TABLE_SIZE];
    
    static {
        // Generate the sin and cosine tables before using the lookups.
        for (int i = 0; i < TABLE_SIZE; i++) {
            // Sampled at the middle of each cell, since lookups truncate to the cell index.
            SIN_TABLE[i] = (float)Math.sin(((i + 0.5f) / TABLE_SIZE) * TAU);
            COS_TABLE[i] = (float)Math.cos(((i + 0.5f) / TABLE_SIZE) * TAU);
        }        
    }

    /**
     * Prints the cosine of PI radians and the cosine of 180 degrees.
     * 
     * @param args Unused.
     */
	public static void main(String[] args) {
		System.out.println(cos((float)Math.PI));
		System.out.println(cosDegrees(180f));
	}

    /**
     * Returns the Sine of the specified angle in radians.
     * 
     * @param a An angle in radians.
     * @return The sine of the value.
     */
    public static final float sin(float a) {
        // The mask wraps any index into the table, negative ones included: -1 & 4095 is 4095, the
        // cell just below a full turn. No range reduction is needed.
        return SIN_TABLE[(int)(TABLE_SCALE * a) & TABLE_MASK];
    }

    /**
     * Returns the Cosine of the specified angle in radians.
     * 
     * @param a An angle in radians.
     * @return The cosine of the value.
     */
    public static final float cos(float a) {
        return COS_TABLE[(int)(TABLE_SCALE * a) & TABLE_MASK];
    }

    /**
     * Returns the Sine of the specified angle in degrees.
     * 
     * @param a An angle in degrees.
     * @return The sine of the value.
     */
    public static final float sinDegrees(float a) {
        return SIN_TABLE[(int)(DEGREE_SCALE * a) & TABLE_MASK];
    }

    /**
     * Returns the Cosine of the specified angle in degrees.
     * 
     * @param a An angle in degrees.
     * @return The cosine of the value.
     */
    public static final float cosDegrees(float a) {
        // 180 degrees maps to 11.38 * 180 = 2048, the cell just past half a turn, so the result is
        // near -1.
        return COS_TABLE[(int)(DEGREE_SCALE * a) & TABLE_MASK];
    }
}
