// Stand-in for the Mobclix ad service's browser activity, which hosts an expanded ad widget.
package com.mobclix.android.sdk;

import android.app.Activity;

public class MobclixBrowserActivity extends Activity {
	String logTag = "MobclixBrowserActivity";
	/** Handed to the widget's web view event handler. */
	Object delegate;

	int toDIP(int px){
		return (int) (px * getResources().getDisplayMetrics().density + 0.5f);
	}
}
