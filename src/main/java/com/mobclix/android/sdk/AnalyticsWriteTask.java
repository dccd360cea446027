/*
 * Appends one JSON event to the current analytics file while holding MobclixAnalytics.fileLocked,
 * after waiting until no upload is running. A file is created when none exists. Once eventCount
 * passes maxEventsPerFile, a fresh file is started for later events.
 */
package com.mobclix.android.sdk;

import java.io.FileOutputStream;

import org.json.JSONObject;

class AnalyticsWriteTask implements Runnable {
	JSONObject json;
	public AnalyticsWriteTask(JSONObject json){
		this.json = json;
	}

	@Override
	public void run() {
		try{
			//wait for exclusive write access
			while(MobclixAnalytics.fileLocked || MobclixAnalytics.syncStatus != MobclixAnalytics.statusReady){/*do nothing*/}
			MobclixAnalytics.fileLocked = true;
			if(!MobclixAnalytics.fileCreated){
				if(!MobclixAnalytics.createNewFile()){
					//error
					MobclixAnalytics.fileLocked = false;
					return;
				}
			}
			while(!MobclixAnalytics.fileCreated){/*do nothing*/}
			MobclixAnalytics.controller.updateSession();
			try{
				FileOutputStream out = new FileOutputStream(MobclixAnalytics.currentFile, true);
				if(MobclixAnalytics.eventCount > 1)
					out.write(",".getBytes());
				out.write(json.toString().getBytes());
				out.close();
				MobclixAnalytics.eventCount++;

				if(MobclixAnalytics.eventCount > MobclixAnalytics.maxEventsPerFile){
					MobclixAnalytics.fileCreated = false;
					MobclixAnalytics.createNewFile();
				}
			}catch(Exception e){
			}
			// The lock is released on every exit path, including the failed-create return and the
			// outer catch, so later writers and uploads do not wait on it.
			MobclixAnalytics.fileLocked = false;
		}catch (Exception e) {
			MobclixAnalytics.fileLocked = false;
		}
	}
}
