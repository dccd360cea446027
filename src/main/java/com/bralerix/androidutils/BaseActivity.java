/*
 * Serves as a libGDX Android activity base that implements the shared Services interface.
 * Game-side requests for a toast or dialog are packed into a Bundle and posted through a
 * MessageHandler, so the widgets are built on the handler's thread rather than the caller's. The
 * link methods log a Flurry event and then start an ACTION_VIEW intent for a social page, the
 * website or the privacy policy. trackEvent forwards analytics events to Flurry. The activity
 * field is set in onCreate and read by MessageHandler, so toasts rely on onCreate having run
 * first.
 */
package com.bralerix.androidutils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.bralerix.platform.Services;

import java.util.List;
import java.util.Map;

public abstract class BaseActivity extends AndroidApplication implements Services {

    /**
     * Created during field initialisation, so it binds to the Looper of the thread that constructs
     * the activity, which is the main thread. Messages sent from the game thread are handled
     * there.
     */
    private final Handler handler = new MessageHandler(this);

    /**
     * The message codes that MessageHandler switches on.
     */
    static final int TOAST_MESSAGE = 101;
    static final int DIALOG_MESSAGE = 102;
    Activity activity;

    /**
     * ************ LIFECYCLE METHODS ****************
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MessageHandler passes this field to Toast.makeText as the context.
        activity = this;
    }


    @Override
    public void onStop() {
        super.onStop();
        // Ends the Flurry session each time the activity stops.
        com.flurry.android.FlurryAgent.onEndSession(this);
    }

    /**
     * Construct a toast object on the AndroidUI thread using the android Toast.makeText
     *
     * @param toast        String - the message to display
     * @param longDuration boolean - true sets toast duration to LONG, otherwise it is short
     */
    @Override
    public final void showMessage(String toast, boolean longDuration) {
        Bundle extras = new Bundle();
        extras.putString("toast", toast);
        extras.putBoolean("longDuration", longDuration);
        // The extras keys "toast" and "longDuration" must match the keys MessageHandler reads
        // back.
        Message message = handler.obtainMessage();
        message.what = TOAST_MESSAGE;
        message.setData(extras);
        handler.sendMessage(message);
    }

    /**
     * Construct a dialog object on the AndroidUI thread with a title and message.
     * the dialog has a simple "OK" button that dismisses it.
     *
     * @param title String - the dialog title
     * @param message String - the message to display
     */
    @Override
    public final void showDialog(String title, String message) {
        Bundle extras = new Bundle();
        extras.putString("title", title);
        extras.putString("text", message);
        Message msg = handler.obtainMessage();
        msg.what = DIALOG_MESSAGE;
        msg.setData(extras);
        handler.sendMessage(msg);
    }

    /**
     * ************ WEB METHODS ****************
     */
    @Override
    public final void openFacebook() {
        com.flurry.android.FlurryAgent.logEvent("facebook");
        Intent goBrowser = new Intent(Intent.ACTION_VIEW);
        goBrowser.setData(Uri.parse("fb://page/100000000000001"));
        List<ResolveInfo> list = getPackageManager().queryIntentActivities(goBrowser,
                PackageManager.MATCH_DEFAULT_ONLY);
        if (list.size() == 0) {
            goBrowser.setData(
                    Uri.parse("https://www.facebook.com/pages/Example-Studio/100000000000001"));
        }
        startActivity(goBrowser);
    }

    @Override
    public final void openTwitter() {
        com.flurry.android.FlurryAgent.logEvent("twitter");
        Intent twitterIntent = new Intent(Intent.ACTION_VIEW);
        twitterIntent.setData(Uri.parse("http://twitter.com/#!/ExampleStudio"));
        startActivity(twitterIntent);
    }

    @Override
    public final void openFeed() {
        com.flurry.android.FlurryAgent.logEvent("blog");
        Intent goBrowser = new Intent(Intent.ACTION_VIEW);
        goBrowser.setData(Uri.parse("http://www.studio.example/"));
        startActivity(goBrowser);
    }

    /**
     * ************ Flurry methods ****************
     */
    @Override
    public final void trackEvent(String eventName, Map<String, String> data) {
        // A null map logs only the event name. Otherwise the key/value pairs are sent along as
        // event parameters.
        if (data == null) {
            com.flurry.android.FlurryAgent.logEvent(eventName);
        } else {
            com.flurry.android.FlurryAgent.logEvent(eventName, data);
        }
    }

    @Override
    public final void openPrivacyPolicy() {
        com.flurry.android.FlurryAgent.logEvent("privacy");
        Intent goBrowser = new Intent(Intent.ACTION_VIEW);
        goBrowser.setData(Uri.parse("http://www.studio.example/mobile-privacy-policy"));
        startActivity(goBrowser);
    }

    /**
     * Called from the DIALOG_MESSAGE case on the handler's thread. It builds a vertical layout
     * with the message text (width 400, padding 4/0/4/10) above an OK button that dismisses the
     * dialog.
     */
    final void showOkDialog(String title, String message) {
        final Dialog dialog = new Dialog(this);
        dialog.setTitle(title);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView tv = new TextView(this);
        tv.setText(message);
        tv.setWidth(400);
        tv.setPadding(4, 0, 4, 10);
        layout.addView(tv);
        Button ok = new Button(this);
        ok.setText("OK");
        ok.setOnClickListener(new DialogDismissListener(this, dialog));
        layout.addView(ok);
        dialog.setContentView(layout);
        dialog.show();
    }
}
