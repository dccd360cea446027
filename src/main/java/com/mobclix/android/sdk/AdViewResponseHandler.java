/*
 * Handles request and response messages for an ad view on the handler's thread. A "request"
 * message starts a new request only while requestState is nonzero. A "success" message decodes the
 * response into a creative, and a "failure" message goes to the view's failure path; both first
 * notify the debug listeners. Decoding is timed through the view's tracker as a group with nested
 * steps.
 */
package com.mobclix.android.sdk;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class AdViewResponseHandler extends Handler{
	WeakReference<MobclixAdView> viewRef;
	
	void setView(MobclixAdView view){
		viewRef = new WeakReference<MobclixAdView>(view);
	}
	
	@Override
	public void handleMessage(Message msg){
		// Every message must carry a type string, because it is compared with equals below.
		String type = msg.getData().getString("type");
		
		MobclixAdView view = viewRef.get();
		if(view != null){
			if(type.equals("request")){
				if(view.requestState != 0){
					view.requestAd();
				}
			}else{
				if(view.debugListeners != null)
					for(MobclixAdView.Debug d: view.debugListeners){
						d.onAdResponseReceived(view);
					}
				if(type.equals("success")){
					handleResponse(msg.getData().getString("response"));
				}else if(type.equals("failure")){
					view.onRequestFailed();
				}
			}
		}
	}
	
	void handleResponse(String _raw){
		MobclixAdView view = viewRef.get();
		if(view != null){
			String groupId = view.tracker.startGroup(view.trackingKey);
			String stepId = view.tracker.startSubStep(groupId, "handle_response");
			if(view.currentCreative != null){
				// Remember the outgoing creative before a new one replaces it.
				view.previousCreative = view.currentCreative;
			}

			try{
				stepId = view.tracker.startSubStep(stepId, "a_decode_json");
				view.rawResponse = _raw;
				view.tracker.addRawData(view.rawResponse, "raw_json", view.trackingKey);
				view.adResponse = new AdResponseJson(view.rawResponse, 0);
				// Index 0 is read as a skip flag. When it is set, the response is kept as
				// skippedResponse and treated as a failed request, and no creative is built.
				view.skipResponse = view.adResponse.getBoolean(0);
				if(view.adResponse.length() >= 1){
                    if(view.skipResponse){
                    	view.skippedResponse = view.adResponse;
                    	view.onRequestFailed();
    					view.tracker.endStep(stepId);
                    	return;
                    }
                    
                    view.tracker.addRawData(view.adResponse.getCurrent(), "decoded_json", view.trackingKey);
            		view.currentCreative = new MobclixCreative(view, view.adResponse.getCurrent(), false);
            		if(!view.currentCreative.isValid()){
	                	view.handleError(null);
	                }
				}
				stepId = view.tracker.endStep(stepId);
                if(view.adResponse.length() < 1){
                	view.handleError(null);
                }
			}catch(Exception e){
				// Close the decode step and the handle_response step it is nested in, then the
				// group, before reporting the error.
				String openStepId = view.tracker.endStep(stepId);
				openStepId = view.tracker.endStep(openStepId);
				view.tracker.endGroup(view.trackingKey);
				view.handleError(null);
				return;
			}
		}
	}
	
	/**
	 * Reports the event code to every non-null listener as a failed load, then clears
	 * requestStartTime.
	 */
	void notifyAdListeners(int event){
		MobclixAdView view = viewRef.get();
		if(view != null){
			for(MobclixAdViewListener l : view.listeners){
				if(l != null){
					l.onFailedLoad(view, event);
				}
			}
			view.requestStartTime = 0;
		}
	}
}
