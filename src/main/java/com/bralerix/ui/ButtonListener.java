/*
 * Receives press and release events for buttons identified by a string name.
 */
package com.bralerix.ui;

public interface ButtonListener {
	void onButtonDown(String name);
	void onButtonUp(String name);
}
