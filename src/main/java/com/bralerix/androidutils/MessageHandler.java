/*
 * Handles, on its own thread, the toast and dialog messages that BaseActivity posts, reading the
 * same Bundle keys the sender wrote. A toast uses the activity's stored context and a long or
 * short length taken from the flag. A dialog is passed to showOkDialog.
 */
package com.bralerix.androidutils;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class MessageHandler extends Handler {
    final BaseActivity activity;

    MessageHandler(BaseActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        // Any other code is ignored.
        switch (msg.what) {
            case BaseActivity.TOAST_MESSAGE:
                String toast = msg.getData().getString("toast");
                final boolean longDuration = msg.getData().getBoolean("longDuration");
                Toast.makeText(activity.activity, toast, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
                break;
            case BaseActivity.DIALOG_MESSAGE:
                String title = msg.getData().getString("title");
                String message = msg.getData().getString("text");
                activity.showOkDialog(title, message);
                break;
        }
    }
}
