package com.bralerix.components;

import com.a.a_2;

/**
 * Carries no data; only its presence on an entity can matter.
 */
public class GhostComponent extends a_2 {
	
}
