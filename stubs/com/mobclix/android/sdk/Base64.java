// Stand-in for the Mobclix ad service's Base64 helper: hands on to android.util.Base64.
package com.mobclix.android.sdk;

class Base64 {
	static byte[] decode(String s){
		return android.util.Base64.decode(s, android.util.Base64.DEFAULT);
	}
}
