// Stand-in for the Mobclix ad service's full-screen video controller: the ad web view's chrome client,
// which shows a page's full-screen video in a FullscreenHolder over the activity.
package com.mobclix.android.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

class FullscreenController extends WebChromeClient {
	final Activity activity;
	WebChromeClient.CustomViewCallback customViewCallback;
	FullscreenHolder holder;

	FullscreenController(Activity activity){
		this.activity = activity;
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback){
		customViewCallback = callback;
		holder = new FullscreenHolder(activity, this);
		holder.addView(view);
		activity.addContentView(holder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void onHideCustomView(){
		if(holder == null)
			return;
		((ViewGroup) holder.getParent()).removeView(holder);
		holder = null;
		customViewCallback = null;
	}
}
