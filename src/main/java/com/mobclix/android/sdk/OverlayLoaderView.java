/*
 * Draws the corner close control of the widget overlay: a close image and, until a custom image is
 * set, a spinning loading icon. A page-supplied image arrives as Base64 through setImageData,
 * which sizes the view around it and removes the spinner. Placement has two modes. Once
 * setSupportedOrientations records any orientation, updateOrientation snaps the control to a
 * corner and rotates the image as the device turns, and setPosition refuses to move it. Otherwise
 * setPosition places the control at the given coordinates, kept inside the screen's right and
 * bottom edges.
 */
package com.mobclix.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.view.OrientationEventListener;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Close button overlay for an expanded widget. It shows a spinning loading
 * icon until a close button image has been set.
 */
class OverlayLoaderView extends RelativeLayout {
	
	/**
	 * Sizes are in dp and are converted through toDIP; MIN_WIDTH and MIN_HEIGHT bound the smallest
	 * custom image that is accepted.
	 */
	static final int CLOSE_BUTTON_SIZE = 30;
	static final int CLOSE_BUTTON_MARGIN = 6;
	static final int MIN_WIDTH = 25;
	static final int MIN_HEIGHT = 25;
	
	final MobclixBrowserActivity browserActivity;

	ImageView closeButton = null;
	ImageView loadingIcon = null;

	/**
	 * Custom close image from setImageData; while it is null the spinner may run and setPosition
	 * uses a default square footprint.
	 */
	Bitmap contentBitmap = null;
	/**
	 * True when the custom image was too small in raw pixels, so its size is passed through toDIP
	 * whenever it is laid out.
	 */
	boolean useDensityScale = false;
	
	boolean hasSupportedOrientations  = false;
	boolean supportsPortrait = false;
	boolean supportsPortraitUpsideDown = false;
	boolean supportsLandscapeLeft = false;
	boolean supportsLandscapeRight = false;
	/**
	 * Added to every sensor angle in updateOrientation so that angles are read relative to the
	 * locked starting orientation.
	 */
	int rotationDegrees = 0;
	String orientation = "";

	/**
	 * Sizes this view to the content plus margin on every side; -1 selects CLOSE_BUTTON_MARGIN.
	 * Example: w=h=40 px with margin 6 gives 40 + toDIP(12) each way, with the image inset by
	 * toDIP(6). The margin is in dp but the content size is in pixels.
	 */
	void resizeLayout(int w, int h, int margin) {
		if(margin == -1) { margin = CLOSE_BUTTON_MARGIN; }
		RelativeLayout.LayoutParams layoutParams = 
			(RelativeLayout.LayoutParams) this.getLayoutParams();
		layoutParams.width = this.browserActivity.toDIP(2*margin) + w;
		layoutParams.height = this.browserActivity.toDIP(2*margin) + h;
		this.setLayoutParams(layoutParams);
		
		RelativeLayout.LayoutParams closeParams = 
			(RelativeLayout.LayoutParams) this.closeButton.getLayoutParams();
		closeParams.width = w;
		closeParams.height = h;
		closeParams.leftMargin = this.browserActivity.toDIP(margin);
		closeParams.topMargin = this.browserActivity.toDIP(margin);
	}
	
	/**
	 * Returns {width, height} of the bitmap, density-scaled when useDensityScale is set.
	 */
	int[] computeDimensions(Bitmap b) {
		int [] retArr = new int[2];
		if(this.useDensityScale) {
			retArr[0] = this.browserActivity.toDIP(b.getWidth());
			retArr[1] = this.browserActivity.toDIP(b.getHeight());
		} 
		else {
			retArr[0] = b.getWidth();
			retArr[1] = b.getHeight();
		}
		return retArr;
	}

	/**
	 * Rotates a copy of the content image, then resizes around the rotated size (width and height
	 * swap at 90 or 270 degrees) and shows it.
	 */
	void rotateContent(int degrees, int margin) {
		int w = this.contentBitmap.getWidth();
		int h = this.contentBitmap.getHeight();
		Matrix matx = new Matrix();
		matx.postRotate(degrees);
		Bitmap rotBitmap = Bitmap.createBitmap(contentBitmap, 0, 0, w, h, matx, true);
		
		int [] dimensions = this.computeDimensions(rotBitmap);

		this.resizeLayout(dimensions[0], dimensions[1], margin);
		this.closeButton.setImageBitmap(rotBitmap);
	}
	
	public OverlayLoaderView(MobclixBrowserActivity mbr, Context context, String orientation) {
		super(context);

		this.browserActivity = mbr;
		if(orientation != null) {
			this.orientation = orientation;
		}
		// Maps the locked orientation to the angle that updateOrientation adds; Portrait or any
		// other name leaves it at 0.
		if(this.orientation.equals("PortraitUpsideDown")) {
			this.rotationDegrees = 180;
		}
		else if(this.orientation.equals("LandscapeLeft")) {
			this.rotationDegrees = 90;
		}
		else if(this.orientation.equals("LandscapeRight")) {
			this.rotationDegrees = 270;
		}

		// Default close image, 30dp square and inset 6dp; it stays empty if the asset is
		// unavailable.
		this.closeButton = new ImageView(mbr);
		RelativeLayout.LayoutParams closeLayout = new RelativeLayout.LayoutParams(
				mbr.toDIP(CLOSE_BUTTON_SIZE), 
				mbr.toDIP(CLOSE_BUTTON_SIZE));
		closeLayout.setMargins(
				mbr.toDIP(CLOSE_BUTTON_MARGIN), 
				mbr.toDIP(CLOSE_BUTTON_MARGIN), 
				0, 0);
		this.closeButton.setLayoutParams(closeLayout);
		if(MobclixAssets.getCloseImage() != null) {
			this.closeButton.setImageBitmap(MobclixAssets.getCloseImage());
		}
		this.addView(this.closeButton);
		
		// A 10dp spinner inset 16dp left and 14dp top; loadingIcon stays null when there is no
		// spinner asset, and the animation methods check for that.
		this.loadingIcon = new ImageView(mbr);
		RelativeLayout.LayoutParams loadingLayout = new RelativeLayout.LayoutParams(
				mbr.toDIP(10), 
				mbr.toDIP(10));
		loadingLayout.setMargins(
				mbr.toDIP(16), 
				mbr.toDIP(14), 
				0, 0);
		this.loadingIcon.setLayoutParams(loadingLayout);
		if(MobclixAssets.getSpinnerImage() != null) {
			this.loadingIcon.setImageBitmap(MobclixAssets.getSpinnerImage());
			this.addView(this.loadingIcon);
		} else {
			this.loadingIcon = null;
		}
	}

	/**
	 * Accepts a comma-separated list such as "Portrait, LandscapeLeft", ignoring case and spaces
	 * and skipping unknown names. Flags are only ever set, so repeated calls accumulate, and any
	 * match switches the view into corner-snapping mode.
	 */
	public void setSupportedOrientations(String orientations) {
		String [] orientationArray = orientations.toLowerCase().split(",");
		for(int j = 0; j<orientationArray.length; j++) {
			orientationArray[j]=orientationArray[j].replaceAll(" ", "");
			if(orientationArray[j].equals("Portrait".toLowerCase()))
				this.supportsPortrait = true;
			else if(orientationArray[j].equals("PortraitUpsideDown".toLowerCase()))
				this.supportsPortraitUpsideDown = true;
			else if(orientationArray[j].equals("LandscapeLeft".toLowerCase()))
				this.supportsLandscapeLeft = true;
			else if(orientationArray[j].equals("LandscapeRight".toLowerCase()))
				this.supportsLandscapeRight = true;
		}
		if(this.supportsPortrait || 
		   this.supportsPortraitUpsideDown || 
		   this.supportsLandscapeLeft ||
		   this.supportsLandscapeRight)
			this.hasSupportedOrientations = true;
	}
	
	public void updateOrientation(int browserOrientation) {
		if(this.hasSupportedOrientations && browserOrientation != OrientationEventListener.ORIENTATION_UNKNOWN) {
			String o = "";
			// Offsets the sensor angle, then picks a band: (45,135] LandscapeRight, (135,225]
			// PortraitUpsideDown, (225,315] LandscapeLeft, else Portrait. Example: rotationDegrees
			// 90 and sensor 100 give 190, which is PortraitUpsideDown.
			browserOrientation = (this.rotationDegrees+browserOrientation) % 360;

			if(browserOrientation > 45 && browserOrientation <= 135)
				o = "LandscapeRight";
			else if(browserOrientation > 135 && browserOrientation <= 225)
				o = "PortraitUpsideDown";
			else if(browserOrientation > 225 && browserOrientation <= 315)
				o = "LandscapeLeft";
			else
				o = "Portrait";

			// Acts only when the band changes. The new params carry only the current width and
			// height, so margins set earlier are not kept. If the band's orientation is
			// unsupported, no alignment rule is added and rotation stays 0, but the band is still
			// recorded.
			if(!o.equals(this.orientation)) {
				int rotation = 0; // degrees to rotate content
				RelativeLayout.LayoutParams layoutParams = 
					new RelativeLayout.LayoutParams(
							this.getLayoutParams().width, 
							this.getLayoutParams().height);
				if(o.equals("Portrait") && this.supportsPortrait) {
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);					
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					rotation = 0;
				}
				else if(o.equals("PortraitUpsideDown") && this.supportsPortraitUpsideDown) {
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					rotation = 180;
				}
				else if(o.equals("LandscapeLeft") && this.supportsLandscapeLeft) {
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					rotation = 90;

				}
				else if(o.equals("LandscapeRight") && this.supportsLandscapeRight) {
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					rotation = -90;
				}

				this.setLayoutParams(layoutParams);
				if(this.contentBitmap != null) {
					this.rotateContent(rotation, CLOSE_BUTTON_MARGIN);
				}
				this.orientation = o;
			}
		}
	}
	
	/**
	 * Returns false without moving anything in corner-snapping mode. Otherwise it keeps the
	 * control inside the display's right and bottom edges and rotates the image by the given angle
	 * with no margin. Example: width 480, w 50 and x 450 gives x 430. Any exception returns false.
	 */
	public boolean setPosition(int x, int y, int orientation) {
		boolean valid = false;
		int w, h;
		DisplayMetrics dm;
		RelativeLayout.LayoutParams layoutParams;

		if(this.hasSupportedOrientations) {
			valid = false;			
		}
		else {
			orientation = orientation % 360;
			try {
				if(this.contentBitmap != null) {
					int [] dimensions = this.computeDimensions(this.contentBitmap);
					w = dimensions[0];
					h = dimensions[1];
				}
				else {
					// With no custom image the footprint is the button plus one margin, 36dp
					// square.
					w = h = this.browserActivity.toDIP(CLOSE_BUTTON_SIZE+CLOSE_BUTTON_MARGIN);
				}

				dm  = new DisplayMetrics();
				((Activity)this.getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);

				if(x+w > dm.widthPixels) {
					x = dm.widthPixels - w;
				}
				if(y+h > dm.heightPixels) {
					y = dm.heightPixels - h;
				}

				layoutParams = (RelativeLayout.LayoutParams) this.getLayoutParams();
				layoutParams.leftMargin = x;
				layoutParams.topMargin = y;
				this.setLayoutParams(layoutParams);
       
				if(this.contentBitmap != null) {
					this.rotateContent(orientation, 0);
				}
				valid = true;
			} 
			catch (Exception ex) {
				valid = false;
			}
		}
		return valid;
    }

	/**
	 * Decodes Base64 image data. If either side is under the minimum in pixels, it retries with
	 * density-scaled sizes and returns without change, keeping the spinner, if the image is still
	 * too small. A failed decode gives a null bitmap, which throws on getHeight, and the catch
	 * clears the content state.
	 */
	public void setImageData(String imageData) {
		byte[] data;
		int w, h;
		Bitmap b = null;
		
		try {
			data = Base64.decode(imageData);
			b = BitmapFactory.decodeByteArray(data, 0, data.length);
			this.useDensityScale = false;

			// Deal with hdpi safe sizes
			h = b.getHeight();
			w = b.getWidth();
			if(h < this.browserActivity.toDIP(MIN_WIDTH) ||
			   w < this.browserActivity.toDIP(MIN_HEIGHT)) {

				h = this.browserActivity.toDIP(h);
				w = this.browserActivity.toDIP(w);
				if(h < this.browserActivity.toDIP(MIN_WIDTH) ||
						   w < this.browserActivity.toDIP(MIN_HEIGHT)) {
					return;
				}
				this.useDensityScale = true;
			}
			
			this.resizeLayout(w, h, CLOSE_BUTTON_MARGIN);

			this.closeButton.setImageBitmap(b);

			// Must run before contentBitmap is assigned, since stopLoadingAnimation does nothing
			// once content exists.
			this.stopLoadingAnimation();
			this.removeView(this.loadingIcon);
			this.loadingIcon = null;

			this.contentBitmap = b;
		} 
		catch (Exception e) {
			this.contentBitmap = null;
			this.useDensityScale = false;
		}
	}
	
	public void startLoadingAnimation() {
		// One full turn every 700 ms, repeating forever, pivoting at 5dp, the centre of the 10dp
		// icon; skipped when there is no spinner asset or custom content is already set.
		if(this.loadingIcon != null && this.contentBitmap == null) {
			//currently 5x5
			RotateAnimation turn = new RotateAnimation
				(0, 360, 
				 this.browserActivity.toDIP(5), this.browserActivity.toDIP(5));
	    	turn.setInterpolator(new LinearInterpolator());
			turn.setRepeatCount(Animation.INFINITE);
			turn.setDuration(700);
			this.loadingIcon.startAnimation(turn);
		}
	}
	
	public void stopLoadingAnimation() {
		if(this.loadingIcon != null && this.contentBitmap == null) {
			this.loadingIcon.setAnimation(null);
		}
	}
}
