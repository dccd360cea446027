/*
 * Builds a full-screen, half-transparent overlay that shows an ad web view inside the browser
 * activity, with a small corner control for closing and loading. The constructor locks the
 * activity to its current orientation and derives a device type from the display rotation. It then
 * starts an orientation listener and either reuses the shared current web view or creates a new
 * one for an expanded URL. The orientation listener and the web view's JS interface read and write
 * this view's orientation and overlay fields. Closing hides the overlay, detaches the event
 * delegate and finishes the browser activity after a delay.
 */
package com.mobclix.android.sdk;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class handles the ad content that is loaded in an expanded widget
 * overlay.  It handles orientation and closing of the view.
 * 
 */
class AdWidgetView extends RelativeLayout implements ExpandableWidget {
	/**
	 * Milliseconds that the click listeners pass to closeWidget before the browser activity
	 * finishes.
	 */
	final static int CLOSE_DELAY = 500;
	
	final MobclixBrowserActivity browserActivity;

	Activity activity = null;
	/**
	 * Named orientation the activity is locked to; currentOrientation starts equal to it, and the
	 * orientation listener then changes it and reports each change to the page.
	 */
	String requestedOrientation = "Portrait";
	String currentOrientation = "Portrait";
	/**
	 * Becomes "tablet" in the constructor when the display rotation does not match the plain case
	 * for the configured orientation; the orientation listener then adds 270 degrees to each
	 * sensor reading.
	 */
	String deviceType = "phone";
	
    AdWebView webView = null;

    ViewGroup originalParent;
    int originalWindowFlags;	
    
	OverlayLoaderView overlayView = null;
	
	OrientationEventListener orientationListener = null;

	boolean isExpanded = false;
	boolean active = true;
	boolean loading = false;
	boolean dismissed = false;

	public String getRequestedOrientation() {
		return this.requestedOrientation;
	}
	
	public String getCurrentOrientation() {
		return this.currentOrientation;
	}
	
	AdWidgetView(MobclixBrowserActivity mbr, Activity activity, String data) {
		super(activity);
		this.browserActivity = mbr;
		String expandedUrl = null;
		try {
			this.activity = activity;
			try {
				if(data != null) {
					JSONObject jsonObject = new JSONObject(data);
					if(jsonObject.has("expandedUrl")) {
						expandedUrl = jsonObject.getString("expandedUrl");		
					}
					// An expanded URL counts only when it is present and is neither empty nor the
					// literal string "null"; a parse error only logs, and isExpanded stays false.
					if(expandedUrl != null && !expandedUrl.equals("null") && !expandedUrl.equals("")) {
						this.isExpanded = true;
					}
				}
			} 
			catch (JSONException je) {
				Log.v(mbr.logTag, "Exception parsing data: ", je);
			}
			this.setBackgroundColor(Color.argb(128, 255, 255, 255));
			this.setLayoutParams(new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, 
					LayoutParams.FILL_PARENT));

	        // Figure out orientation / rotation stuff
			DisplayMetrics dm  = new DisplayMetrics();
			this.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

			int rot, orientation;
			orientation = this.activity.getResources().getConfiguration().orientation;
			rot = this.activity.getWindowManager().getDefaultDisplay().getOrientation();

			// Locks the activity using ActivityInfo values (1 portrait, 9 reverse portrait, 0
			// landscape, 8 reverse landscape); the reverse values need API 9, so older devices
			// always get the plain value. Example: portrait configuration with rotation 90 on API
			// 9 or later gives PortraitUpsideDown and marks a tablet.
			if(orientation == Configuration.ORIENTATION_PORTRAIT) {
				if(Integer.parseInt(Build.VERSION.SDK) >= 9 && 
						rot != Surface.ROTATION_0 && rot != Surface.ROTATION_270) {
					this.activity.setRequestedOrientation(9);
					this.requestedOrientation = "PortraitUpsideDown";
					if(rot == Surface.ROTATION_90)
						deviceType = "tablet";
				}
				else {
					this.activity.setRequestedOrientation(1);
					this.requestedOrientation = "Portrait";
					if(rot == Surface.ROTATION_270)
						deviceType = "tablet";
				}
			}
			else {
				if((Integer.parseInt(Build.VERSION.SDK) >= 9) && 
						(rot != Surface.ROTATION_90 && rot != Surface.ROTATION_0)) {
					this.activity.setRequestedOrientation(8);
					this.requestedOrientation = "LandscapeRight";
					if(rot == Surface.ROTATION_180)
						deviceType = "tablet";
				} 
				else {
					this.activity.setRequestedOrientation(0);
					this.requestedOrientation = "LandscapeLeft";
					if(rot == Surface.ROTATION_0)
						deviceType = "tablet";
				}
			}
			this.currentOrientation = this.requestedOrientation; 

			// The listener reads overlayView and webView from this view on each callback.
			this.orientationListener = new WidgetOrientationListener(this, this.getContext().getApplicationContext());
			this.orientationListener.enable();
			
			RelativeLayout.LayoutParams loaderLayout = 
				new RelativeLayout.LayoutParams(
						mbr.toDIP(46), 
						mbr.toDIP(46));
			// A 46dp square holding the close button and spinner, created with the locked
			// orientation so that its content rotation starts out matching.
			this.overlayView = new OverlayLoaderView(mbr, mbr, this.requestedOrientation);
			this.overlayView.setLayoutParams(loaderLayout);
			this.overlayView.setOnClickListener(new WidgetCloseClickListener(this));
			this.addView(this.overlayView);
			
			if(!isExpanded) {
				// Reuses the ad's current web view: it points the view's client back at this
				// widget and records its parent and window flags. It then defines a JS helper that
				// returns a meta tag's content by case-insensitive name, which
				// checkCloseButtonMetaTags calls.
				this.webView = Mobclix.getInstance().currentWebView.get();
				this.webView.getClient().widgetView = this;
				this.originalParent = (ViewGroup) this.webView.getParent();
				this.originalWindowFlags = this.webView.getActivity().getWindow().getAttributes().flags;
				this.webView.loadUrl("javascript:function mAdViewObjectGetMetaContents(name) {name = name.toLowerCase();var m = document.getElementsByTagName('meta');for (var i in m) {if (m[i].name != null && m[i].name.toLowerCase() == name) {return m[i].content;}}return null;}");
				this.checkCloseButtonMetaTags();
			}
			else {
				// Expanded ads get a new web view bound to the same ad view and load the expanded
				// URL directly; no meta tag check runs on this path.
				this.webView = new AdWebView(this, Mobclix.getInstance().currentWebView.get().getAdView());
				this.webView.expanded = true;
				this.webView.loadUrl(expandedUrl);
			}
			if(this.webView.eventHandler != null) {
				this.webView.eventHandler.setDelegate(mbr.delegate);
			}
		} 
		catch (Exception e) {
			// Any failure during setup ends the hosting activity.
			activity.finish();
		}
	}
	
	/**
	 * Applies any close button position the JS interface already holds, then asks the page to
	 * report its supported orientations and close button image from meta tags; this relies on the
	 * helper function that the constructor injects first.
	 */
	void checkCloseButtonMetaTags() {
		if(this.webView.jsInterface != null) {
			this.overlayView.setPosition(
					this.webView.jsInterface.closeButtonX, 
					this.webView.jsInterface.closeButtonY,
					this.webView.jsInterface.closeButtonRotation);
		}
	    this.webView.loadUrl("javascript:window.MOBCLIX.checkCloseWidgetButtonMetaTags(mAdViewObjectGetMetaContents(\"MobileAdSupportedInterfaceOrientations\"), mAdViewObjectGetMetaContents(\"MobileAdCloseWidgetButtonImage\"));");
	}
	
	/**
	 * The loading flag keeps repeated calls from restarting the spinner; hideLoading clears the
	 * flag unconditionally.
	 */
	public synchronized void showLoading() {
		if(!this.loading) {
			this.loading = true;
			this.overlayView.startLoadingAnimation();
		}
	}

	public synchronized void hideLoading() {
		this.loading = false;
		this.overlayView.stopLoadingAnimation();
	}

	/** Ends the browser activity after the delay. */
	public synchronized void closeWidget(int delay) {
		this.overlayView.setVisibility(GONE);
		this.webView.eventHandler.setDelegate(null);
		try {
            // Calls this non-public WebView method by reflection; any exception, including the
            // method not existing, is ignored so that closing continues.
            Method method = WebView.class.getDeclaredMethod("removeAccessibilityApisFromJavaScript", null);
            method.setAccessible(true);
            method.invoke(this.webView);
        } catch (Exception e1) {
        }
		// Finishes the browser activity after delay milliseconds, posted through this view's
		// handler.
		this.postDelayed(new Runnable() {
			public void run() {
				browserActivity.finish();
			}
		}, delay);
	}
}
