/*
 * Carries no data, and ComponentTypes defines no type or getter for it.
 */
package com.bralerix.components;

import com.artemis.Component;

public class GhostComponent extends Component {
	
}
