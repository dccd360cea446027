/*
 * Wraps an ArrayList of Integers. insertValue shifts later entries up, so inserting 5 and then 7
 * at index 0 gives 7, 5.
 */
package com.bralerix.components;

import com.artemis.Component;

import java.util.ArrayList;

public class IntListComponent extends Component {
	
	private ArrayList<Integer> values = new ArrayList<Integer>();
	
	public Integer getValue(int index){
		return values.get(index);
	}
	
	public void insertValue(int index, Integer value){
		values.add(index, value);
	}

}
