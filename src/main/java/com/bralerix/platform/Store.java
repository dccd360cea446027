/*
 * Exposes a name string, with four predefined name constants that an implementation may return.
 */
package com.bralerix.platform;

public interface Store {

	static final String GOOGLE = "google";
	static final String AMAZON = "amazon";
	static final String NOOK = "nook";
	static final String OTHER = "other";

	String getName();

}
