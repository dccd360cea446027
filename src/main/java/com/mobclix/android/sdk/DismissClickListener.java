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
		// Closes with the widget's standard CLOSE_DELAY.
		this.widget.closeWidget(AdWidgetView.CLOSE_DELAY);
	}
}
