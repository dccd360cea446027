package com.bralerix.components;

import com.a.a_2;

public class LatchComponent extends a_2 {
	
	private boolean latched = false;
	
	/**
	 * One-way: nothing in this class clears the latch.
	 */
	public void latch(){
		latched = true;
	}
	
	public boolean isLatched(){
		return latched;
	}

}
