// Stand-in for the Mobclix ad service's banner view: takes its ad-size settings, requests ads from the
// ad server and tells its listeners.
package com.mobclix.android.sdk;

import android.content.Context;
import android.widget.FrameLayout;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Timer;

public class MobclixAdView extends FrameLayout {
	static final int REQUEST_FAILED = -1;

	interface Debug {
		void onAdRequested(MobclixAdView view);
		void onAdResponseReceived(MobclixAdView view);
	}

	final String adSize;
	final ArrayList<MobclixAdViewListener> listeners = new ArrayList<MobclixAdViewListener>();
	ArrayList<Debug> debugListeners = null;
	final AdConfigHandler configHandler = new AdConfigHandler();
	final AdViewResponseHandler responseHandler = new AdViewResponseHandler();
	final Tracker tracker = new Tracker();
	final String trackingKey = "adview" + System.identityHashCode(this);
	Timer timer;

	boolean skipNextConfig, configLoaded, testMode, autoplay, richMediaRequired, skipResponse;
	/** 0 until the first request, then 1: the refresh timer's requests run only after that. */
	int requestState = 0;
	long refreshTime, requestStartTime;
	String rawResponse;
	AdResponseJson adResponse, skippedResponse;
	MobclixCreative currentCreative, previousCreative;

	/** adSize as the service's settings name it, e.g. "320x50". */
	public MobclixAdView(Context context, String adSize){
		super(context);
		this.adSize = adSize;
		configHandler.setView(this);
		responseHandler.setView(this);
		Mobclix.start(context);
		CookieInitRunnable cookies = new CookieInitRunnable();
		cookies.setView(this);
		new Thread(cookies).start();
	}

	public void addMobclixAdViewListener(MobclixAdViewListener listener){
		listeners.add(listener);
	}

	void setRefreshTime(long ms){ refreshTime = ms; }
	void setAutoplay(boolean autoplay){ this.autoplay = autoplay; }
	void setRichMediaRequired(boolean required){ richMediaRequired = required; }

	/** Sends one request on its own thread; with a refresh time the timer asks for the next. */
	void requestAd(){
		requestState = 1;
		requestStartTime = System.currentTimeMillis();
		new Thread(new AdRequestTask(responseHandler, this)).start();
		if(refreshTime > 0){
			if(timer == null)
				timer = new Timer(true);
			timer.schedule(new RequestTimerTask(responseHandler), refreshTime);
		}
	}

	/** The given URL, or the controller's ad server when empty, with this view's parameters. */
	String buildRequestUrl(String url) throws Exception {
		Mobclix m = Mobclix.getInstance();
		StringBuilder b = new StringBuilder(url.length() > 0 ? url : m.getAdServer());
		b.append(b.indexOf("?") < 0 ? "?" : "&").append("p=android");
		b.append("&s=").append(URLEncoder.encode(adSize, "UTF-8"));
		b.append("&a=").append(URLEncoder.encode(m.getApplicationId(), "UTF-8"));
		b.append("&d=").append(URLEncoder.encode(m.getDeviceId(), "UTF-8"));
		if(testMode) b.append("&t=1");
		if(autoplay) b.append("&ap=1");
		if(richMediaRequired) b.append("&rm=1");
		for(MobclixAdViewListener l : listeners){
			if(l != null && l.a() != null) b.append("&la=").append(URLEncoder.encode(l.a(), "UTF-8"));
			if(l != null && l.b() != null) b.append("&lb=").append(URLEncoder.encode(l.b(), "UTF-8"));
		}
		return b.toString();
	}

	void handleError(String error){
		onRequestFailed();
	}

	void onRequestFailed(){
		MobclixAnalytics.logEvent("failure", this);
		responseHandler.notifyAdListeners(REQUEST_FAILED);
	}

	/** Step ids are paths, "key/step/substep"; nothing reads a record, so none is kept. */
	static class Tracker {
		String startGroup(String key){
			return key;
		}

		String startSubStep(String parent, String name){
			return parent + "/" + name;
		}

		String endStep(String id){
			int i = id.lastIndexOf('/');
			return i < 0 ? id : id.substring(0, i);
		}

		void endGroup(String key){
		}

		void addRawData(Object data, String name, String key){
		}
	}
}
