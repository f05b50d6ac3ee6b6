/*
 * Button background that draws its state images through StateListDrawable, then strokes a grey
 * rounded border around the button.
 */
package com.norbevik.plugin.spot.smart.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.drawable.StateListDrawable;
import android.widget.Button;

final class ButtonBorderDrawable extends StateListDrawable { 
	private final Button button;
	private final float radius;

	ButtonBorderDrawable(DownloadActionButton downloadActionButton, Button button, float radius) {
		this.button = button;
		this.radius = radius;
	}

	public final void draw(Canvas canvas) {
		super.draw(canvas);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Style.STROKE);
		paint.setColor(Color.rgb(160, 176, 192));
		// The rectangle comes from the button's current size rather than the drawable bounds, and
		// both corner radii use the given radius.
		canvas.drawRoundRect(new RectF(0.0f, 0.0f, this.button.getWidth(), this.button.getHeight()), this.radius, this.radius, paint);
	}
}
