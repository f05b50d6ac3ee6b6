package com.norbevik.plugin.spot.smart;

import android.graphics.drawable.Drawable;

/**
 * Style values are accepted but not applied; every setter only returns this.
 */
public class ProgressStyleConfig {
	 
	/**
	 * The layout argument is not stored, so nothing here changes how a ProgressLayout looks.
	 */
	public ProgressStyleConfig(ProgressLayout progressLayout) {
	}

	public ProgressStyleConfig setTextColor(int color) {

		 
		return this;
	}

	public ProgressStyleConfig setTextSize(float ts) {

		 
		return this;
	}

	public ProgressStyleConfig setDrawable(Drawable drawable) {

		 
		return this;
	}
	
	public ProgressStyleConfig setDisplayMode(int mode) {

		 
		return this;
	}

	 
}
