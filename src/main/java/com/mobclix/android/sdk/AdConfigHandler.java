/*
 * Applies loaded configuration to an ad view when a message arrives. A pending skip flag swallows
 * exactly one message. If the view's ad size is disabled, every listener gets a failed load with
 * code -999999. Otherwise test mode, refresh time, autoplay and rich-media settings are copied
 * onto the view, and a request starts if requestState is 0.
 */
package com.mobclix.android.sdk;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class AdConfigHandler extends Handler{
	WeakReference<MobclixAdView> viewRef;
	
	void setView(MobclixAdView view){
		viewRef = new WeakReference<MobclixAdView>(view);
	}
	
	@Override
	public void handleMessage(Message msg){
		// setView must have run before any message arrives; if the view has been collected, the
		// message does nothing.
		MobclixAdView view = viewRef.get();
		if(view != null){
			if(view.skipNextConfig){
				view.skipNextConfig = false;
				return;
			}
			view.configLoaded = true;	
			//apply the config for this ad size, or report an error if it is not enabled
			if(!Mobclix.getInstance().isEnabled(view.adSize)){
				for(MobclixAdViewListener l : view.listeners){
					if(l != null){
						l.onFailedLoad(view, -999999);
					}
				}
				return;
			}
			if(Mobclix.getInstance().testMode)
			    view.testMode = true;
			view.setRefreshTime(Mobclix.getInstance().getRefreshTime(view.adSize));
			view.setAutoplay(Mobclix.getInstance().getAutoplay(view.adSize));
			view.setRichMediaRequired(Mobclix.getInstance().getRichMediaRequired(view.adSize));
			if(view.requestState == 0){
				view.requestAd();
			}
		}
	}
}
