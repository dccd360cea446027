package com.bralerix.androidutils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.badlogic.gdx.utils.GdxRuntimeException;

/**
 * Encapsulates Android's Application Rating support.
 * Example usage in an Activity's onCreate() method:
<pre class="prettyprint">
AppRater.setup("App Name", LaunchIntent);
AppRater.appLaunched(this);
</pre>
 */
public class AppRater {
    private final static int DAYS_UNTIL_PROMPT = 3;
    private final static int LAUNCHES_UNTIL_PROMPT = 5;

    private static String appName = "";
    /**
     * Package-visible so that RateClickListener can start it.
     */
    static Intent launchIntent = null;

    /**
     * Set up the App Rater variables.
     * @param title application name shown in the rating dialog's message. Required.
     * @param launchIntent intent started when the user agrees to rate the app. Required.
     */
    public static void setup(String title, Intent launchIntent) {
        appName = title;
        AppRater.launchIntent = launchIntent;
    }

    /**
     * Invoke this method in an Activity's onCreate method. It will decide if the user
     * should be prompted to rate the application or not, based on the following variables:
     * 
     * DAYS_UNTIL_PROMPT - Prompt the user if at least X days have passed since the first launch.
     * LAUNCHES_UNTIL_PROMPT - Prompt the user if they've launched the app AT LEAST X times.
     * 
     * @param mContext The activity context raising this event
     */
    public static void appLaunched(Context mContext){
        // An empty title counts as not set up, just like a null intent.
        if (appName.equals("") || launchIntent == null) {
            throw new GdxRuntimeException("Must call setup before calling appLaunch");
        }
    	SharedPreferences prefs = mContext.getSharedPreferences("apprater", 0);
        // Once the user chose "No, thanks.", nothing is counted or shown again.
        if (prefs.getBoolean("dontshowagain", false)) { return ; }
        
        SharedPreferences.Editor editor = prefs.edit(); 
        
        // Increment launch counter
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);
        
        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // Zero means no first launch is stored yet, so this launch starts the waiting period.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }
        
        // Wait at least n days before opening
        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            // 3 * 24 * 60 * 60 * 1000 = 259,200,000 ms, which is three days and fits in an int.
            if (System.currentTimeMillis() >= date_firstLaunch + 
        			(DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
                // Shown only when both thresholds hold, such as on the fifth launch at least three
                // days after the first.
                showRateDialog(mContext, editor);
            }
        }
        
        // The launch count is committed whether or not the dialog appeared. The dialog's listeners
        // commit through the same editor later.
        editor.commit();
    }   
    
    /**
     * The editor may be null. In that case "Remind me later." and "No, thanks." only dismiss the
     * dialog.
     */
    public static void showRateDialog(Context mContext, final SharedPreferences.Editor editor){
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("Looks like you enjoy playing " + appName + ". " +
        		"Could you please take a moment to rate it? Thanks for your support!")
           .setCancelable(true)
           .setPositiveButton("Sure!",
                   new RateClickListener(mContext))
           .setNeutralButton("Remind me later.",
        		   new RemindLaterClickListener(editor))
           .setNegativeButton("No, thanks.",
        		   new NoThanksClickListener(editor))
           .show();
    }    
}
