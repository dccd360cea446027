/*
 * One-way flag: it starts unlatched, latch sets it, and nothing here clears it.
 */
package com.bralerix.components;

import com.artemis.Component;

public class LatchComponent extends Component {
	
	private boolean latched = false;
	
	public void latch(){
		latched = true;
	}
	
	public boolean isLatched(){
		return latched;
	}

}
