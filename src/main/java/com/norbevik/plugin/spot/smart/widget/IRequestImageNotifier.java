/*
 * Callback that receives the outcome, URL and bitmap of an image request.
 */
package com.norbevik.plugin.spot.smart.widget;

import android.graphics.Bitmap;

public interface IRequestImageNotifier {
	void onEventRequestImage(Boolean isOK,String url,Bitmap bitmap);
}
