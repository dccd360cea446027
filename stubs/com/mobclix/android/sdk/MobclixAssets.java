// Stand-in for the Mobclix ad service's built-in images: a close cross and a spinner arc.
package com.mobclix.android.sdk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

class MobclixAssets {
	static Bitmap closeImage, spinnerImage;

	static synchronized Bitmap getCloseImage(){
		if(closeImage == null){
			closeImage = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(closeImage);
			Paint p = paint(4);
			c.drawLine(8, 8, 22, 22, p);
			c.drawLine(22, 8, 8, 22, p);
		}
		return closeImage;
	}

	static synchronized Bitmap getSpinnerImage(){
		if(spinnerImage == null){
			spinnerImage = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
			new Canvas(spinnerImage).drawArc(1, 1, 9, 9, 0, 270, false, paint(2));
		}
		return spinnerImage;
	}

	static Paint paint(float width){
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setColor(Color.WHITE);
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(width);
		return p;
	}
}
