/*
 * Handles the rating dialog's neutral button. It logs and dismisses, then resets the launch count
 * to zero and the first-launch time to now, so AppRater's thresholds start counting again from
 * this moment.
 */
package com.bralerix.androidutils;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class RemindLaterClickListener implements DialogInterface.OnClickListener {
	private final SharedPreferences.Editor editor;
	RemindLaterClickListener(SharedPreferences.Editor editor) {
		this.editor = editor;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		com.flurry.android.FlurryAgent.logEvent("remind me later");
		dialog.dismiss();
		if (editor != null) {
			editor.putLong("launch_count", 0);
			editor.putLong("date_firstlaunch", System.currentTimeMillis());
			editor.commit();
		}
	}
}
