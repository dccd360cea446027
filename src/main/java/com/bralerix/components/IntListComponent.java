package com.bralerix.components;

import com.a.a_2;

import java.util.ArrayList;

public class IntListComponent extends a_2 {
	
	private ArrayList<Integer> values = new ArrayList<Integer>();
	
	public Integer getValue(int index){
		return values.get(index);
	}
	
	/**
	 * Shifts later values up; index must be from 0 to the current size inclusive.
	 */
	public void insertValue(int index, Integer value){
		values.add(index, value);
	}

}
