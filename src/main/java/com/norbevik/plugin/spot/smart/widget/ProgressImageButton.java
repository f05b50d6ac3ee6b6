/*
 * Clickable frame wrapping one image view. Its background is a state-list or single image loaded
 * by name through ImagerAssertResourceMan, and its image is set from a bitmap.
 */
package com.norbevik.plugin.spot.smart.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.norbevik.plugin.spot.smart.other.ImagerAssertResourceMan;

public class ProgressImageButton extends FrameLayout {
	private ImageView imageView = new ImageView(getContext());
	/**
	 * The image view uses the given layout params, so the caller controls its size and position
	 * within the frame.
	 */
	public ProgressImageButton(Context context, LayoutParams flp1) {
		super(context);
		imageView.setScaleType(ScaleType.CENTER_CROP );
		addView(imageView, flp1);
		setClickable(true);
		imageView.setAdjustViewBounds(true);
	}
	
	/**
	 * Callers pass the normal image first and the selected one second; they are handed on with the
	 * selected one first.
	 */
	@SuppressWarnings("deprecation")
	public void setBackgroundDrawable(String normalFile, String selectedFile) { 
		setBackgroundDrawable(ImagerAssertResourceMan.getStateListDrawable(getContext(), selectedFile, normalFile));
	}

	
	@SuppressWarnings("deprecation")
	public void setBackgroundDrawable(String fileName) { 
		setBackgroundDrawable(ImagerAssertResourceMan.getDrawable(getContext(), fileName)); 
	}
	
	public ProgressImageButton(Context context) {
		super(context);
		imageView.setScaleType(ScaleType.CENTER_CROP );
		imageView.setAdjustViewBounds(true);
		// Without params, the image fills the whole frame.
		addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setClickable(true);
	}
	
	public void setImageBitmap(Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
		// The scale type is set again after each new bitmap.
		imageView.setScaleType(ScaleType.CENTER_CROP);
	}
}
