/*
 * Black full-screen container that consumes every touch. On each draw, it uses reflection to reach
 * the web view's HTML5 video player and attach a completion listener.
 */
package com.mobclix.android.sdk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.lang.reflect.Field;

class FullscreenHolder extends FrameLayout{
	final static String TAG = "FullscreenHolder";
	FullscreenController controller;
	
	public FullscreenHolder(Context context, FullscreenController controller) {
		super(context);
		this.controller = controller;
		setBackgroundColor(Color.BLACK);
		setWillNotDraw(false);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event){
		// Returning true claims every touch, so nothing beneath the holder receives it.
		return true;
	}
	
	@Override
	public void onDraw(Canvas c){
		//attach a completion listener to the HTML5 video player through reflection
		try {
			// Runs on every draw, so the listener is attached again each time; any reflection
			// failure is swallowed.
			Field mPlayerField;
			// this$0 is the synthetic field that links an inner class instance to its enclosing
			// object, which is then read as the HTML5VideoView that owns mPlayer.
			Field OuterReference = controller.customViewCallback.getClass().getDeclaredField("this$0");  
			OuterReference.setAccessible(true);
			Object outerInstance = OuterReference.get(controller.customViewCallback);  
			Class<?> HTML5VideoViewClass = Class.forName("android.webkit.HTML5VideoView");
			mPlayerField = HTML5VideoViewClass.getDeclaredField("mPlayer");  
			mPlayerField.setAccessible(true);
			MediaPlayer player = (MediaPlayer) mPlayerField.get(outerInstance);
			player.setOnCompletionListener(new VideoCompletionListener(this));
		} catch (Exception e) {}
		
	}
}
