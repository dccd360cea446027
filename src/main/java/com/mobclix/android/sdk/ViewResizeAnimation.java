/*
 * Animates a view's layout width and height linearly between two sizes by rewriting its layout
 * params on each frame.
 */
package com.mobclix.android.sdk;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class ViewResizeAnimation extends Animation {
	
	final MobclixBrowserActivity activity;
	View view;
	float startHeight, heightDelta, startWidth, widthDelta;
	
	ViewResizeAnimation(MobclixBrowserActivity _activity, View _view, float _fromWidth, float _toWidth, float _fromHeight, float _toHeight){
		activity = _activity;
		view = _view;
		startHeight = _fromHeight;
		heightDelta = _toHeight - startHeight;
		startWidth = _fromWidth;
		widthDelta = _toWidth - startWidth;
	}
	
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		ViewGroup.LayoutParams l = view.getLayoutParams();
		// For example, growing from 100 to 300 high at interpolatedTime 0.5 gives 100 + 200 * 0.5
		// = 200; the int cast drops any fraction.
		l.height = (int) (startHeight + (heightDelta * interpolatedTime));
		l.width = (int) (startWidth + (widthDelta * interpolatedTime));
		view.setLayoutParams(l);
	}
}
