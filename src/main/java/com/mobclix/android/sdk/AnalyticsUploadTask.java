/*
 * Uploads queued analytics files from the sync folder to the analytics server, one POST per file.
 * It sets the shared status to syncing so that writers hold off. For each file it builds a form
 * body from app and device fields plus the file's contents, and deletes the file only when the
 * server's first reply line is "1". The first failure sets status back to ready and stops, leaving
 * the remaining files for a later run. A full pass resets the shared counters and the file flag
 * before returning to ready.
 */
package com.mobclix.android.sdk;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

class AnalyticsUploadTask implements Runnable{
	@Override
	public synchronized void run() {
		//wait for no other write access
		while(MobclixAnalytics.fileLocked){/*do nothing*/}
		//take exclusive read access
		MobclixAnalytics.syncStatus = MobclixAnalytics.statusSyncing;

		try{
			File analyticsDir = MobclixAnalytics.controller.getContext().getDir(MobclixAnalytics.directoryName, Context.MODE_PRIVATE);
			File syncDir = new File(analyticsDir.getAbsolutePath()+"/"+MobclixAnalytics.syncDirectoryName);
			// Creates the folder on first use so that the listing has a directory to read.
			syncDir.mkdir();
			File[] files = syncDir.listFiles();
			for(int i = 0; i < files.length; i++){
				StringBuffer data = new StringBuffer();
				// The body is form-encoded. The file text goes into j, with "]}]" appended after it.
				data.append("p=android");
				data.append("&a=").append(URLEncoder.encode(MobclixAnalytics.controller.getApplicationId(), "UTF-8"));
				data.append("&m=").append(URLEncoder.encode(MobclixAnalytics.controller.getMobclixVersion()));
				data.append("&d=").append(URLEncoder.encode(MobclixAnalytics.controller.getDeviceId(), "UTF-8"));
				data.append("&v=").append(URLEncoder.encode(MobclixAnalytics.controller.getApplicationVersion(), "UTF-8"));
				data.append("&j=");
				// Get the object of DataInputStream
		        FileInputStream fstream = new FileInputStream(files[i]);
		        BufferedInputStream bufferedStream = new BufferedInputStream(fstream);
		        DataInputStream in = new DataInputStream(bufferedStream);
		        // Lines are URL-encoded one at a time with no separator between them, so line
		        // breaks in the file do not reach the upload.
		        while (in.available() !=0){
		        	data.append(URLEncoder.encode(in.readLine(), "UTF-8"));
		        }
		        in.close();
		        bufferedStream.close();
		        fstream.close();
		        data.append(URLEncoder.encode("]}]", "UTF-8"));
		        
				//post data
				MobclixAnalytics.syncData = data.toString();

				try{
					URL url = new URL(MobclixAnalytics.controller.getAnalyticsServer());
					HttpURLConnection uc = (HttpURLConnection)url.openConnection();
					uc.setDoOutput(true);
					uc.setDoInput(true);
					uc.setUseCaches(false);
					uc.setRequestMethod("POST");
					OutputStream os = uc.getOutputStream();
					PrintWriter pw = new PrintWriter(os);
					pw.print(MobclixAnalytics.syncData);
					pw.flush();
					pw.close();

					// Get the response
					BufferedReader rd = new BufferedReader(new InputStreamReader(uc.getInputStream()));
					String line;
					String response = null;
					// Only the first line of the reply is kept; the rest is read and discarded.
					while ((line = rd.readLine()) != null) {
						if(response == null){
							response = line;
						}
					}
					if(!"1".equals(response)){
						MobclixAnalytics.syncStatus = MobclixAnalytics.statusError;
					}
					rd.close();
				}catch(Exception e){
					MobclixAnalytics.syncStatus = MobclixAnalytics.statusError;
				}
				// On failure the method returns early, skipping the resets below, so eventCount,
				// fileCreated and the unsent file all stay as they are.
				if(MobclixAnalytics.syncStatus == MobclixAnalytics.statusError){
					//upload failed, error
					MobclixAnalytics.syncStatus = MobclixAnalytics.statusReady;
					return;
				}else{
					files[i].delete();
				}
			}
		}catch(Exception e){}
		MobclixAnalytics.syncData = null;
		MobclixAnalytics.eventCount = 0;
		MobclixAnalytics.fileCreated = false;
		MobclixAnalytics.syncStatus = MobclixAnalytics.statusReady;
	}
}
