package com.mobclix.android.sdk;

import android.view.View;

/**
 * Handles the case of the widget being closed.
 * 
 */
class DismissClickListener implements View.OnClickListener{
	final ExpandableWidget widget;
	
	DismissClickListener(ExpandableWidget widget) {
		this.widget = widget;
	}
	
	@Override
	public void onClick(View v) {
		// Uses 500, the same value as AdWidgetView.CLOSE_DELAY.
		this.widget.closeWidget(500);
	}
}
