// Stand-in for the Mobclix ad service's ad response: a JSON array whose element 0 is the skip flag
// and whose later elements are the ads.
package com.mobclix.android.sdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AdResponseJson {
	final JSONArray array;
	int index;

	AdResponseJson(String raw, int index) throws JSONException {
		array = new JSONArray(raw);
		this.index = index;
	}

	boolean getBoolean(int i) throws JSONException {
		return array.getBoolean(i);
	}

	/** Number of ads. */
	int length(){
		return Math.max(0, array.length() - 1);
	}

	JSONObject getCurrent() throws JSONException {
		return array.getJSONObject(index + 1);
	}
}
