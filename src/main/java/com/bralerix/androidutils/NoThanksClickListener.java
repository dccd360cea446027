/*
 * Handles the rating dialog's negative button. It logs a Flurry event, dismisses the dialog and
 * saves dontshowagain, so that AppRater.appLaunched returns early on every later launch. A null
 * editor skips the save.
 */
package com.bralerix.androidutils;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class NoThanksClickListener implements DialogInterface.OnClickListener {
	private final SharedPreferences.Editor editor;
	NoThanksClickListener(SharedPreferences.Editor editor) {
		this.editor = editor;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		com.flurry.android.FlurryAgent.logEvent("no thanks");
		dialog.dismiss();
		if (editor != null) {
			editor.putBoolean("dontshowagain", true);
			editor.commit();
		}
	}
}
