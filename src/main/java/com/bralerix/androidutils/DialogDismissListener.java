/*
 * Dismisses the given dialog when its button is clicked. The stored activity reference is kept but
 * not read by onClick.
 */
package com.bralerix.androidutils;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final BaseActivity activity;
    private final Dialog dialog;

    DialogDismissListener(BaseActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }
}
