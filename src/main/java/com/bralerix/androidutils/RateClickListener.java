/*
 * Handles the rating dialog's positive button by logging a Flurry event, dismissing the dialog and
 * starting the intent stored by AppRater.setup.
 */
package com.bralerix.androidutils;

import android.content.Context;
import android.content.DialogInterface;

class RateClickListener implements DialogInterface.OnClickListener {
	private final Context context;
	
	RateClickListener(Context context) {
		this.context = context;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		com.flurry.android.FlurryAgent.logEvent("sure");
		dialog.dismiss();
	    context.startActivity(AppRater.launchIntent);
	}
}
