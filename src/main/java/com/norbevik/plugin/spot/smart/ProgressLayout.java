package com.norbevik.plugin.spot.smart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Rounded translucent box with a small indeterminate spinner and a text label side by side.
 */
public class ProgressLayout extends LinearLayout {
	private ProgressStyleConfig styleConfig;
	private ProgressBar progressBar;
	private TextView textView;
	private LinearLayout container;
	public ProgressLayout(Context context) {
		super(context);
		styleConfig = new ProgressStyleConfig(this);
		progressBar = new ProgressBar(context, null,
				android.R.attr.progressBarStyleSmall);
		container = this;
		container.setOrientation(LinearLayout.HORIZONTAL);
		progressBar.setIndeterminate(true);
		styleConfig.setDisplayMode(0);
		styleConfig.setDrawable(progressBar.getIndeterminateDrawable());
		LayoutParams params = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ScreenCalc sc=ScreenCalc.makeInstance(context);
		params.gravity = Gravity.CENTER;
		int dd=sc.scale(3);
		params.setMargins(dd, dd, dd, dd);
		container.addView(progressBar, params);
		textView = new TextView(context);
		// One params object, centered with scaled margins of 3, is shared by the spinner and the
		// text.
		container.addView(textView, params);
		// The styleConfig setters store nothing, so the text view is also styled directly.
		styleConfig.setTextColor(Color.WHITE);
		textView.setTextColor(Color.WHITE);

		textView.setTextSize(12);
		styleConfig.setTextSize(12);
		int right = sc.scale(8);;
		int bottom = sc.scale(8);;
		int left = sc.scale(8);;
		int top = sc.scale(8);;
		float c1 = sc.scale(5);
		float c2 = sc.scale(5);
		float c3 = sc.scale(5);
		float c4 = sc.scale(5);
		float c5 = sc.scale(5);
		float c6 = sc.scale(5);
		float c7 = sc.scale(5);
		float c8 = sc.scale(5);
		// Eight radii are four corners times x and y, all equal, so every corner rounds the same.
		// A null inset gives a filled shape.
		float[] cs = new float[] { c1, c2, c3, c4, c5, c6, c7, c8 };
		RoundRectShape s = new RoundRectShape(cs, null, null);
		ShapeDrawable sd = new ShapeDrawable(s);
		int s_alpha = 150;
		int s_r = 0;
		int s_g = 0;
		int s_b = 0;
		// Black at alpha 150 of 255, about 59% opaque.
		int sd_color = Color.argb(s_alpha, s_r, s_g, s_b);
		sd.getPaint().setColor(sd_color);
		container.setPadding(left, top, right, bottom);
		container.setBackgroundDrawable(sd);
	}
	/**
	 * A null info hides the label, while the spinner is always made visible. Any error thrown here
	 * is swallowed.
	 */
	public void setTextInfo(String info) {
		try {
			if (info == null) {
				textView.setVisibility(View.GONE);
			} else {
				textView.setVisibility(View.VISIBLE);
			}
			textView.setText(info);
			progressBar.setVisibility(View.VISIBLE);
		} catch (Throwable e) {
			
		}
	}
	public ProgressStyleConfig getStyleConfig() {
		return styleConfig;
	}
	
}
