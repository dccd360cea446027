/*
 * Background task that asks the ad view to turn the stored url into a full request url, tells any
 * debug listeners, then lets the base task send it. Any exception, including a collected view,
 * becomes a handleError call on the view if it still exists.
 */
package com.mobclix.android.sdk;

import android.os.Handler;

import java.lang.ref.WeakReference;

class AdRequestTask extends BaseAdTask {
	String url = "";
	WeakReference<MobclixAdView> viewRef = null;
	
	AdRequestTask(Handler _handler, MobclixAdView _view){
		super("", _handler);
		viewRef = new WeakReference<MobclixAdView>(_view);
	}
	
	@Override
	public void run(){
		try{
			//build the request url, then send the request
			setRequestUrl(viewRef.get().buildRequestUrl(url));
			if(viewRef.get().debugListeners != null)
				for(MobclixAdView.Debug d: viewRef.get().debugListeners){
					d.onAdRequested(viewRef.get());
				}
			super.run();
		}catch(Exception e){
			MobclixAdView view = viewRef.get();
			if(view != null)
				view.handleError(null);
			return;
		}
	}
	
	void setUrl(String url){
		this.url = (url == null) ? "" : url;
	}
}
