/*
 * Turns sensor angles into named orientations for the widget: it updates the overlay's corner
 * placement and tells the page through the JS interface when the named orientation changes.
 */
package com.mobclix.android.sdk;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Orientation listener.
 * 
 */
class WidgetOrientationListener extends OrientationEventListener {
	final AdWidgetView widget;
	
    WidgetOrientationListener(AdWidgetView widget, Context context) {
        super(context);
    	this.widget = widget;
    }

	@Override
	public void onOrientationChanged(int orientation) {
		String newOrientation = "";
		try {
			// An unknown angle, as when the device lies flat.
			if(orientation == ORIENTATION_UNKNOWN) {
				newOrientation = "FaceUp";
			} 
			else {
				if(this.widget.deviceType.equals("tablet")) {
					// Tablets get 270 degrees added before reducing mod 360; for example, a
					// reading of 100 becomes 10, which is Portrait.
					orientation += 270;
				}
				orientation = orientation % 360;
				this.widget.overlayView.updateOrientation(orientation);
				
				if(orientation  > 45 && orientation <= 135) {
					newOrientation = "LandscapeRight";
				}
				else if(orientation  > 135 && orientation <= 225) {
					newOrientation = "PortraitUpsideDown";
				}
				else if(orientation  > 225 && orientation <= 315) {
					newOrientation = "LandscapeLeft";
				}
				else {
					newOrientation = "Portrait";
				}
			}
			// Reports only changes; any exception during the update is dropped.
			if(!newOrientation.equals(this.widget.currentOrientation)){
				this.widget.currentOrientation = newOrientation;
				this.widget.webView.jsInterface.deviceOrientationChange(this.widget.currentOrientation);
			}
		} catch (Exception e) {}
	}
}
