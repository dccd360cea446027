/*
 * Exposes a single on/off state query for implementers.
 */
package com.bralerix.platform;

public interface Toggle {

	boolean isOn();

}
