/*
 * Compact loading indicator built in code: a small indeterminate spinner beside an optional white
 * 12sp label, inside a padded, translucent black rounded box. Margins, padding and corner radii go
 * through ScreenCalc.scale, so they grow with density when the screen dpi is not the default.
 * setTextInfo toggles the label and keeps the spinner visible.
 */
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
		// With a non-default dpi and density 1.5, scale(3) gives round(4.5) = 5 pixels of margin;
		// at the default dpi it stays 3.
		ScreenCalc sc=ScreenCalc.makeInstance(context);
		// The same params object is used for both the spinner and the label.
		params.gravity = Gravity.CENTER;
		int margin=sc.scale(3);
		params.setMargins(margin, margin, margin, margin);
		container.addView(progressBar, params);
		textView = new TextView(context);
		container.addView(textView, params);
		styleConfig.setTextColor(Color.WHITE);
		textView.setTextColor(Color.WHITE);

		textView.setTextSize(12);
		styleConfig.setTextSize(12);
		int right = sc.scale(8);
		int bottom = sc.scale(8);
		int left = sc.scale(8);
		int top = sc.scale(8);
		// Eight values: an x and a y radius for each of the four corners.
		float[] cs = new float[] { sc.scale(5), sc.scale(5), sc.scale(5), sc.scale(5),
				sc.scale(5), sc.scale(5), sc.scale(5), sc.scale(5) };
		RoundRectShape s = new RoundRectShape(cs, null, null);
		ShapeDrawable sd = new ShapeDrawable(s);
		// Alpha 150 of 255 makes the black fill translucent.
		sd.getPaint().setColor(Color.argb(150, 0, 0, 0));
		container.setPadding(left, top, right, bottom);
		container.setBackgroundDrawable(sd);
	}
	public void setTextInfo(String info) {
		try {
			// A null message hides the label, leaving only the spinner.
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
