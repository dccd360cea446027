/*
 * Logs each Mobclix ad view event through the libGDX application logger under the "ads" tag, with
 * the view and any code or data in the message. It does not retry failed loads or change how ads
 * behave.
 */
package com.bralerix.androidutils;

import com.badlogic.gdx.Gdx;
import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixAdViewListener;

/**
 * Default implementation of a Mobclix ad view event listener.
 */
public class AdListener implements MobclixAdViewListener {

    @Override
    public String a() {
        return null;
    }

    @Override
    public String b() {
        return null;
    }

    @Override
    public void onAdClick(MobclixAdView view) {
        Gdx.app.log("ads", "onAdClick "+view);
    }

    @Override
    public void onCustomAdTouchThrough(MobclixAdView view, String data) {
        Gdx.app.log("ads", "onCustomAdTouchThrough "+view+", "+data);
    }

    @Override
    public void onFailedLoad(MobclixAdView view, int errorCode) {
        Gdx.app.log("ads", "onFailedLoad "+view+", "+errorCode);
    }

    @Override
    public boolean onOpenAllocationLoad(MobclixAdView view, int code) {
        Gdx.app.log("ads", "onOpenAllocationLoad "+view+", "+code);
        // The boolean goes back to the Mobclix SDK and is false on every call.
        return false;
    }

    @Override
    public void onSuccessfulLoad(MobclixAdView view) {
        Gdx.app.log("ads", "onSuccessfulLoad "+view);
    }
}
