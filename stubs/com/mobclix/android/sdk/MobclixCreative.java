// Stand-in for the Mobclix ad service's creative: shows one ad's HTML in the ad view and tells its listeners.
package com.mobclix.android.sdk;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

class MobclixCreative {
	AdWebView webView;

	MobclixCreative(MobclixAdView view, JSONObject json, boolean flag){
		String html = json.optString("html");
		if(html.length() == 0)
			return;
		webView = new AdWebView(null, view);
		webView.loadDataWithBaseURL(Mobclix.getInstance().server, html, "text/html", "UTF-8", null);
		view.removeAllViews();
		view.addView(webView);
		Mobclix.getInstance().currentWebView = new WeakReference<AdWebView>(webView);
		view.requestStartTime = 0;
		MobclixAnalytics.logEvent("load", view);
		for(MobclixAdViewListener l : view.listeners){
			if(l != null)
				l.onSuccessfulLoad(view);
		}
	}

	boolean isValid(){
		return webView != null;
	}
}
