// Stand-in for the Mobclix ad service's analytics state: the event file and its upload status.
package com.mobclix.android.sdk;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

class MobclixAnalytics {
	static final int statusReady = 0;
	static final int statusSyncing = 1;
	static final int statusError = -1;
	static final String directoryName = "mobclix_analytics";
	static final String syncDirectoryName = "sync";

	static Mobclix controller;
	static volatile boolean fileLocked = false;
	static volatile boolean fileCreated = false;
	static volatile int syncStatus = statusReady;
	static int maxEventsPerFile = 100;
	/** Number of the next event in the current file, from 1. */
	static int eventCount = 0;
	static File currentFile;
	static String syncData;

	/** Writes one ad event ("load", "failure" or "click") on its own thread. */
	static void logEvent(String event, MobclixAdView view){
		JSONObject json = new JSONObject();
		try{
			json.put("event", event).put("size", view.adSize).put("time", System.currentTimeMillis());
		}catch(JSONException e){
		}
		new Thread(new AnalyticsWriteTask(json)).start();
	}

	/** Starts a new event file in the sync folder: a session header opening the event list. */
	static boolean createNewFile(){
		try{
			File dir = new File(controller.getContext().getDir(directoryName, Context.MODE_PRIVATE), syncDirectoryName);
			dir.mkdirs();
			File f = File.createTempFile("events", ".json", dir);
			FileOutputStream out = new FileOutputStream(f);
			out.write(("[{\"session\":\"" + controller.sessionId + "\",\"events\":[").getBytes());
			out.close();
			currentFile = f;
			eventCount = 1;
			fileCreated = true;
			return true;
		}catch(Exception e){
			return false;
		}
	}
}
