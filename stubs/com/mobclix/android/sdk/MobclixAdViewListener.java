// Stand-in for the Mobclix ad service's ad view listener interface.
package com.mobclix.android.sdk;

public interface MobclixAdViewListener {
	/** Extra text sent with each ad request (parameter "la"), or null. */
	String a();
	/** Extra text sent with each ad request (parameter "lb"), or null. */
	String b();
	void onAdClick(MobclixAdView view);
	void onCustomAdTouchThrough(MobclixAdView view, String data);
	void onFailedLoad(MobclixAdView view, int errorCode);
	boolean onOpenAllocationLoad(MobclixAdView view, int code);
	void onSuccessfulLoad(MobclixAdView view);
}
