// Stand-in for the Mobclix ad service's browser activity, which hosts an expanded ad widget.
package com.mobclix.android.sdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

public class MobclixBrowserActivity extends Activity {
	String logTag = "MobclixBrowserActivity";
	/** Handed to the widget's web view event handler. */
	Object delegate;
	AdWidgetView widget;
	/** Shown while an expanded page loads; cancelling it ends the activity. */
	ProgressDialog loading;

	int toDIP(int px){
		return (int) (px * getResources().getDisplayMetrics().density + 0.5f);
	}

	/** Shows the widget for the intent's "data"; its web view grows from the ad's size to the screen. */
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		widget = new AdWidgetView(this, this, getIntent().getStringExtra("data"));
		if(isFinishing())
			return;
		widget.setOnClickListener(new DismissClickListener(widget));
		AdWebView web = widget.webView;
		if(web.getParent() != null)
			((ViewGroup) web.getParent()).removeView(web);
		MobclixAdView ad = web.getAdView();
		widget.addView(web, 0, new RelativeLayout.LayoutParams(ad.getWidth(), ad.getHeight()));
		setContentView(widget);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		Animation grow = new ViewResizeAnimation(this, web, ad.getWidth(), dm.widthPixels, ad.getHeight(), dm.heightPixels);
		grow.setDuration(AdWidgetView.CLOSE_DELAY);
		web.startAnimation(grow);
		if(widget.isExpanded)
			loading = ProgressDialog.show(this, null, "Loading...", true, true, new BrowserCancelListener(this));
	}

	/** A collapsed ad's web view goes back to its ad view, and that window gets its flags back. */
	@Override
	protected void onDestroy(){
		if(loading != null)
			loading.dismiss();
		if(widget != null && !widget.isExpanded && widget.originalParent != null){
			widget.removeView(widget.webView);
			widget.originalParent.addView(widget.webView);
			widget.webView.getClient().widgetView = null;
			widget.webView.getActivity().getWindow().setFlags(widget.originalWindowFlags, -1);
		}
		super.onDestroy();
	}
}
