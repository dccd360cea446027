package com.bralerix.components;

import com.artemis.Component;

/**
 * This component is used simply to mark an entity. In other words, it has no data.
 * @see Component
 */

public class MarkerComponent extends Component {
	
}
