/*
 * Builds drawables and bitmaps from asset files and combines them into StateListDrawables for
 * buttons with pressed, disabled and normal images. The AssetManager comes from the first Context
 * passed in and stays in a static field for all later calls. Read failures become null results
 * instead of exceptions, and a null drawable is still added to a state list.
 */
package com.norbevik.plugin.spot.smart.other;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * 加载资源图片
 *
 */
public class ImagerAssertResourceMan {

	private static AssetManager am = null;

	public static Drawable getDrawable(Context ctx, String fileName) {
		Drawable dr = null;
		if (am == null) {
			am = ctx.getResources().getAssets();
		}
		// try-with-resources closes the asset stream on success and on failure alike.
		try (InputStream in = am.open(fileName)) {
			Bitmap bmp = BitmapFactory.decodeStream(in);
			dr = new BitmapDrawable(bmp);
		} catch (IOException e) {
			dr = null;
		} catch (Exception e) {
			dr = null;
		}
		return dr;
	}

	public static Bitmap getBitmap(Context ctx, String fileName) {
		Bitmap bmp = null;
		if (am == null) {
			am = ctx.getResources().getAssets();
		}

		// Only IOException is caught here, unlike getDrawable, so other exceptions reach the
		// caller.
		try (InputStream in = am.open(fileName)) {
			bmp = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			bmp = null;
		}

		return bmp;
	}

	public static StateListDrawable getStateListDrawable(Context ctx,
			String pressedFilePath, String normalFilePath,
			String unenableFilePath) {

		StateListDrawable drawable = new StateListDrawable();
		if (!TextUtils.isEmpty(pressedFilePath)) {

			Drawable pressedDrawable = getDrawable(ctx,
					pressedFilePath);

			// StateListDrawable uses the first entry whose states match, and the empty set added
			// last matches every state, so pressed and disabled must be added before it.
			drawable.addState(new int[] {
					android.R.attr.state_pressed,
					android.R.attr.state_enabled}, pressedDrawable);
		}
		// A pressed button that is disabled fails the first entry's state_enabled requirement and
		// falls through to this disabled entry.
		if (!TextUtils.isEmpty(unenableFilePath)) {

			Drawable unEnableDrawable = getDrawable(ctx,
					unenableFilePath);

			drawable.addState(
					new int[] { -android.R.attr.state_enabled },
					unEnableDrawable);
		}
		if (!TextUtils.isEmpty(normalFilePath)) {

			Drawable normalDrawable = getDrawable(ctx, normalFilePath);

			// If normalFilePath is empty there is no catch-all entry, so any state not matched
			// above draws nothing.
			drawable.addState(new int[] {}, normalDrawable);
		}

		return drawable;
	}

	public static StateListDrawable getStateListDrawable(Context ctx,
			String pressedFilePath, String normalFilePath) {

		// Passing null as the disabled path skips the disabled entry entirely.
		return getStateListDrawable(ctx, pressedFilePath,
				normalFilePath, null);
	}

	public static String uninstalledPressResourceName() {

		return "dianjin_uninstalled_press.9.png";

	}

	public static String uninstalledNormalResourceName() {

		return "dianjin_uninstalled_normal.9.png";

	}

	/**
	 * 获取统一的颜色进度条的背景色
	 */
	public static int progressBackgroundColor() {
		// Six hex digits parse to a fully opaque ARGB int.
		return Color.parseColor("#1f91f8");
	}
}
