/*
 * Draws a filled pie wedge over a background image to show progress from 0 to 100. The bounds are
 * recomputed on each layout, and every setProgress requests a redraw.
 */
package com.norbevik.plugin.spot.smart.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.norbevik.plugin.spot.smart.other.ImagerAssertResourceMan;

/**
 * 圆形进度控件  
 * @ClassName: RoundProgressView 
 */
public class RoundProgressView extends View {
	
	private float progress;
	private RectF bounds;
	private Paint paint = new Paint();
	
	public RoundProgressView(Context context) {
		super(context);
		paint.setAntiAlias(true);
		paint.setColor(ImagerAssertResourceMan.progressBackgroundColor());
		setBackgroundDrawable(ImagerAssertResourceMan.getDrawable(getContext(), "progress_button_bg.png"));
	}
	
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Starts at the top (-90 degrees) and sweeps clockwise, so progress 25 gives a 90-degree
		// quarter wedge; the wedge is filled because useCenter is true.
		canvas.drawArc(bounds, -90, 360 * (progress / 100f), true, paint);
	}
	
	protected void onLayout(boolean changed, int left, int top, int right,int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		bounds = new RectF(0, 0, getWidth() - 1, getHeight() - 1);
	}
	/**
	 * 设置进度 0 - 100
	 * @param _progress 设置进度  0 - 100
	 */
	public void setProgress(float _progress) {
		this.progress = _progress;
		invalidate();
	}
}
