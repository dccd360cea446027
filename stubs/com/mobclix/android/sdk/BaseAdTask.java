// Stand-in for the Mobclix ad service's request task: fetches a URL and posts the answer to a handler.
package com.mobclix.android.sdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

class BaseAdTask implements Runnable {
	String requestUrl;
	final Handler handler;

	BaseAdTask(String url, Handler handler){
		this.requestUrl = url;
		this.handler = handler;
	}

	void setRequestUrl(String url){
		requestUrl = url;
	}

	/** Posts type "success" with the body as "response", or type "failure". */
	@Override
	public void run(){
		Bundle data = new Bundle();
		try{
			HttpURLConnection uc = (HttpURLConnection) new URL(requestUrl).openConnection();
			if(uc.getResponseCode() != 200)
				throw new Exception("HTTP " + uc.getResponseCode());
			InputStream in = uc.getInputStream();
			Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
			data.putString("response", s.hasNext() ? s.next() : "");
			in.close();
			data.putString("type", "success");
		}catch(Exception e){
			data.putString("type", "failure");
		}
		Message msg = handler.obtainMessage();
		msg.setData(data);
		handler.sendMessage(msg);
	}
}
