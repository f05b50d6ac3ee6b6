/*
 * Loads the bitmap named by imageName off the UI thread through MopanImageResourceMan, then
 * reports it from onPostExecute on the UI thread. Success is reported as true only when the bitmap
 * is non-null. ImageTransform.requestImage starts this task when its disk lookup misses.
 */
package com.norbevik.plugin.spot.smart.other;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.norbevik.plugin.spot.customad.MopanImageResourceMan;
import com.norbevik.plugin.spot.smart.widget.IRequestImageNotifier;

/**
 * 图片的加载任务
 *
 */
final class ImageLoadTask extends AsyncTask {

	private final String imageName;
	private final IRequestImageNotifier notifier;

	ImageLoadTask(String imageName, IRequestImageNotifier notifier) {
		
		this.imageName = imageName;
		this.notifier = notifier;
	}

	

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected final void onPostExecute(Object result) {
		
		Bitmap bmp = (Bitmap) result;
		super.onPostExecute(bmp);
		// With a null notifier the loaded bitmap is simply discarded.
		if (this.notifier != null) {
			this.notifier.onEventRequestImage(
					bmp != null, this.imageName,
					bmp);
		}

	}

	protected final Object doInBackground(Object... params) {
		return MopanImageResourceMan.getInstance()
				.getResourceImage(imageName);
	}

}
