package com.bralerix.components;

import com.a.a_2;

/**
 * This component is used simply to mark an entity. In other words, it has no data.
 * @see a_2
 */

public class HighlightComponent extends a_2 {
	
}
