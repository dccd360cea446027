// Stand-in for the Mobclix ad service's controller: ad-size settings, servers, app identity, session.
package com.mobclix.android.sdk;

import android.content.Context;
import android.provider.Settings;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.Scanner;
import java.util.UUID;

import org.json.JSONObject;

public class Mobclix {
	static final String VERSION = "1.0";
	static final long SESSION_TIMEOUT = 30000;
	static Mobclix instance;

	/** Base address of the ad service: the system property "mobclix.server" (default this machine). */
	String server = System.getProperty("mobclix.server", "http://127.0.0.1:8080");
	Context context;
	/** Per ad size ("320x50"): enabled, refresh (ms), autoplay, richMedia; and testMode. */
	JSONObject config = new JSONObject();
	/** 0 not loaded, 2 loading, 1 loaded, -1 failed. */
	volatile int configStatus = 0;
	boolean testMode = false;
	/** The web view of the ad on show, which an expanded widget takes over. */
	WeakReference<AdWebView> currentWebView = new WeakReference<AdWebView>(null);
	String deviceId, sessionId = UUID.randomUUID().toString();
	long sessionTime = System.currentTimeMillis();

	public static synchronized Mobclix getInstance(){
		if(instance == null)
			instance = new Mobclix();
		return instance;
	}

	/**
	 * A session start: keeps the app context, posts the stored analytics events and loads the
	 * settings from the config server once.
	 */
	static synchronized void start(Context c){
		final Mobclix m = getInstance();
		if(m.context == null)
			m.context = c.getApplicationContext();
		MobclixAnalytics.controller = m;
		new Thread(new AnalyticsUploadTask()).start();
		if(m.configStatus == 0){
			m.configStatus = 2;
			new Thread(new Runnable(){
				public void run(){ m.loadConfig(); }
			}).start();
		}
	}

	void loadConfig(){
		try{
			InputStream in = new URL(server + "/config").openStream();
			config = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			in.close();
			testMode = config.optBoolean("testMode");
			configStatus = 1;
		}catch(Exception e){
			configStatus = -1;
		}
	}

	JSONObject sizeConfig(String adSize){
		JSONObject s = config.optJSONObject(adSize);
		return s == null ? new JSONObject() : s;
	}

	boolean isEnabled(String adSize){ return sizeConfig(adSize).optBoolean("enabled"); }
	long getRefreshTime(String adSize){ return sizeConfig(adSize).optLong("refresh"); }
	boolean getAutoplay(String adSize){ return sizeConfig(adSize).optBoolean("autoplay"); }
	boolean getRichMediaRequired(String adSize){ return sizeConfig(adSize).optBoolean("richMedia"); }
	int getConfigStatus(){ return configStatus; }

	String getAdServer(){ return server + "/ad"; }
	String getAnalyticsServer(){ return server + "/analytics"; }

	Context getContext(){ return context; }
	String getApplicationId(){ return context.getPackageName(); }
	String getMobclixVersion(){ return VERSION; }

	String getApplicationVersion(){
		try{
			String v = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return v == null ? "" : v;
		}catch(Exception e){
			return "";
		}
	}

	synchronized String getDeviceId(){
		if(deviceId == null)
			deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if(deviceId == null)
			deviceId = UUID.randomUUID().toString();
		return deviceId;
	}

	/** A pause longer than SESSION_TIMEOUT starts a new session. */
	synchronized void updateSession(){
		long now = System.currentTimeMillis();
		if(now - sessionTime > SESSION_TIMEOUT)
			sessionId = UUID.randomUUID().toString();
		sessionTime = now;
	}
}
