/*
 * Waits up to ten seconds for the config status to reach 1, then turns on cookie acceptance and
 * sends an empty message to the view's config handler.
 */
package com.mobclix.android.sdk;

import android.webkit.CookieManager;

import java.lang.ref.WeakReference;

class CookieInitRunnable implements Runnable{
	WeakReference<MobclixAdView> viewRef;
	
	void setView(MobclixAdView view){
		viewRef = new WeakReference<MobclixAdView>(view);
	}
	
	@Override
	public void run(){
		Long start = System.currentTimeMillis();
		try{
			while(Mobclix.getInstance().getConfigStatus() != 1){
				if(System.currentTimeMillis()-start >= 10000){
					//timeout
					break;
				}
			}
		}catch(Exception e){return;}
		CookieManager.getInstance().setAcceptCookie(true);
		if(viewRef.get() != null)
			viewRef.get().configHandler.sendEmptyMessage(0);
	}
};
