/*
 * Writes an int's decimal digits into a StringBuilder, highest power of ten first, one digit-table
 * lookup per digit.
 */
package com.bralerix.platform;

public class IntFormatter {
	
	private static final String MINUS = "-";
	private static final String MIN_VALUE_STRING = "-2147483648";
	private static final String DIGITS[] = {"0","1","2","3","4","5","6","7","8","9"};
	
	public static void appendInt(StringBuilder sb, int value) {
		// Negating this value would overflow back to itself, so its text is appended directly.
		if (value == Integer.MIN_VALUE) {
			sb.append(MIN_VALUE_STRING);
			return;
		}
		// log10 of zero is negative infinity, so zero needs its own case.
		if (value == 0) {
			sb.append(DIGITS[value]);
			return;
		}
		int digit;
		if (value < 0) {
			sb.append(MINUS);
			value = -value;
		}
		// For 305: log10 is about 2.48, floor 2, power 100, giving digits 3, 0, 5.
		int powerOfTen = (int)Math.pow(10, Math.floor(Math.log10(value)));	
		
		while (powerOfTen > 0) {
			digit = value / powerOfTen;
			value -= powerOfTen * digit;
			sb.append(DIGITS[digit]);
			powerOfTen /= 10;
		}
  }
	
}
