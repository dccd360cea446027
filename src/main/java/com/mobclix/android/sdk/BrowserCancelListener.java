/*
 * Closes the browser activity when its dialog is cancelled, for example with the back key.
 */
package com.mobclix.android.sdk;

import android.content.DialogInterface;

class BrowserCancelListener implements  DialogInterface.OnCancelListener{
	final MobclixBrowserActivity activity;
	
	BrowserCancelListener(MobclixBrowserActivity _activity){
		activity = _activity;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
