/*
 * Shows a bitmap in the detail dialog's screenshot view, scaled to the display width minus 60
 * pixels; any exception thrown there is swallowed and leaves the view unchanged.
 */
package com.norbevik.plugin.spot.smart.widget;

import android.graphics.Bitmap;

import com.norbevik.plugin.spot.smart.other.ImageTransform;

final class AdImageZoomTask implements Runnable {
	private AdDetailDialog dialog;
	private final Bitmap bitmap;
	
	AdImageZoomTask(AdDetailDialog dialog, Bitmap bitmap) {
		this.dialog = dialog;
		this.bitmap = bitmap;
	}

	public final void run() {
		try {
			this.dialog.screenshotView.setImageBitmap(ImageTransform.zoomBitmap(this.bitmap, dialog.dialog.getWindow().getWindowManager().getDefaultDisplay().getWidth() - 60));
		} catch (Exception e) {}
	}
}
