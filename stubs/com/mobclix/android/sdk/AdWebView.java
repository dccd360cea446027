// Stand-in for the Mobclix ad service's ad web view (collapsed in the ad view, or expanded in a widget).
package com.mobclix.android.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

class AdWebView extends WebView {
	final MobclixAdView adView;
	final Client client = new Client();
	JsInterface jsInterface = new JsInterface();
	EventHandler eventHandler = new EventHandler();
	boolean expanded = false;

	AdWebView(AdWidgetView widget, MobclixAdView adView){
		super(widget != null ? widget.getContext() : adView.getContext());
		this.adView = adView;
		client.widgetView = widget;
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(client);
		setWebChromeClient(new FullscreenController(getActivity()));
		addJavascriptInterface(jsInterface, "MOBCLIX");
	}

	Client getClient(){ return client; }
	MobclixAdView getAdView(){ return adView; }
	Activity getActivity(){ return (Activity) getContext(); }

	/**
	 * Shows the widget's spinner while a page loads; the browser's loading dialog goes once it has loaded.
	 * A link tapped in the banner is an ad click: the listeners hear it and the browser activity opens
	 * the link in a widget.
	 */
	static class Client extends WebViewClient {
		AdWidgetView widgetView;

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url){
			if(widgetView != null)
				return false;
			MobclixAdView adView = ((AdWebView) view).adView;
			for(MobclixAdViewListener l : adView.listeners){
				if(l != null)
					l.onAdClick(adView);
			}
			MobclixAnalytics.logEvent("click", adView);
			Intent intent = new Intent(view.getContext(), MobclixBrowserActivity.class);
			intent.putExtra("data", "{\"expandedUrl\":" + JSONObject.quote(url) + "}");
			view.getContext().startActivity(intent);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon){
			if(widgetView != null)
				widgetView.showLoading();
		}

		@Override
		public void onPageFinished(WebView view, String url){
			if(widgetView != null){
				widgetView.hideLoading();
				if(widgetView.browserActivity.loading != null)
					widgetView.browserActivity.loading.dismiss();
			}
		}
	}

	/** The page's window.MOBCLIX object. */
	class JsInterface {
		int closeButtonX, closeButtonY, closeButtonRotation;

		void deviceOrientationChange(String orientation){
			loadUrl("javascript:if(window.onOrientationChange)onOrientationChange('" + orientation + "');");
		}

		/** The page's supported orientations and close button image (Base64), each may be null. */
		@JavascriptInterface
		public void checkCloseWidgetButtonMetaTags(final String orientations, final String image){
			new Handler(Looper.getMainLooper()).post(new Runnable(){
				public void run(){
					AdWidgetView w = client.widgetView;
					if(w == null)
						return;
					if(orientations != null)
						w.overlayView.setSupportedOrientations(orientations);
					if(image != null)
						w.overlayView.setImageData(image);
				}
			});
		}
	}

	/** Holds the delegate that hears the page's events. */
	static class EventHandler {
		Object delegate;

		void setDelegate(Object delegate){
			this.delegate = delegate;
		}
	}
}
