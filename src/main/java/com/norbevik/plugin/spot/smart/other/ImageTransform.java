/*
 * Loads bitmaps from assets or the app's files directory into a static cache keyed by file name.
 * It wraps them in density-scaled drawables, converts between pixels and dp, and scales bitmaps to
 * a width. Icons are fetched through MopanImageResourceMan, either synchronously or through
 * ImageLoadTask. The bitmap cache and the cached screen density are static, so all callers share
 * them, and no method here clears them.
 */
package com.norbevik.plugin.spot.smart.other;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.norbevik.plugin.spot.customad.MopanImageResourceMan;
import com.norbevik.plugin.spot.smart.widget.IRequestImageNotifier;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片转化类
 *
 */
public class ImageTransform {

	/**
	 * Maps file name to decoded Bitmap. Asset and file-directory images share one map, so a name
	 * cached by one source is returned for the other too.
	 */
	private static Map bitmaps = new HashMap();

	/**
	 * Screen densityDpi read once by zoom; 0 means not yet read.
	 */
	private static int densityDpi = 0;

	/**
	 * 获取摸个图片的位图数据
	 * 
	 * @param ctx
	 * @param key
	 *            文件名称
	 * @param fromAssets
	 *            为true时从assets目录读取，否则从应用文件目录读取
	 */
	public static Bitmap getBitmap(Context ctx, String key,
			boolean fromAssets) {
		// containsKey is used, so a null stored after a failed decode is returned on later calls
		// without a retry.
		if (bitmaps.containsKey(key)) {
			return (Bitmap) bitmaps.get(key);
		}

		Bitmap bmp = null;

		if (fromAssets) {
			InputStream in = null;
			try {

				AssetManager am = ctx.getAssets();
				// 直接进行获得
				in = am.open(key);
				bmp = BitmapFactory.decodeStream(in);
				bitmaps.put(key, bmp);
			} catch (OutOfMemoryError e) {

			} catch (IOException e) {

				// A missing or unreadable asset yields a blank 50x50 RGB_565 placeholder that is
				// not cached, so later calls try the asset again; an OutOfMemoryError leaves bmp
				// null and uncached.
				bmp = Bitmap.createBitmap(50, 50, Config.RGB_565);

			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
					}
				}
			}

		} else {

			// The directory path already ends in a slash, so key is appended as a plain file name;
			// a missing file returns null without caching.
			String filePath = getImagesAbsolutePath(ctx) + key;
			File f = new File(filePath);
			if (f.exists()) {
				bmp = BitmapFactory.decodeFile(filePath);
				bitmaps.put(key, bmp);

			}
		}
		return bmp;
	}

	protected static String getImagesAbsolutePath(Context ctx) {
		String strDir = ctx.getFilesDir().getAbsolutePath();
		strDir += "/";
		return strDir;
	}

	/**
	 * 获取图片的Drawable数据
	 * 
	 * @param ctx
	 * @param fileName
	 * @param fromAssets
	 *            图片存在那个路径下,true : asset目录下False:其他
	 */
	public static Drawable getZoomDrawable(Context ctx, String fileName,
			boolean fromAssets) {
		return ImageTransform.zoom(ctx, ImageTransform.getBitmap(ctx, fileName,
				fromAssets));
	}

	protected static Drawable zoom(Context ctx, Bitmap bmp) {

		if (densityDpi == 0) {
			DisplayMetrics dm = new DisplayMetrics();
			WindowManager wm = (WindowManager) ctx
					.getSystemService(Context.WINDOW_SERVICE);
			Display defaultDis = wm.getDefaultDisplay();
			defaultDis.getMetrics(dm);
			densityDpi = dm.densityDpi;
		}
		BitmapDrawable bitmapDrawable = new BitmapDrawable(bmp);
		// Target density is densityDpi squared over 240: at 320 dpi it is 320 * 1.333 = 426.67,
		// truncated to 426. A higher target density makes BitmapDrawable report a smaller
		// intrinsic size.
		bitmapDrawable.setTargetDensity((int) (densityDpi * (densityDpi / 240f)));
		return bitmapDrawable;
	}

	/**
	 * 获得应用icon的Bitmap形式数据
	 * 
	 * @param iconUrl
	 *            应用icon存在的地址
	 */
	public static Bitmap getIconBitmap(String iconUrl) {
		Bitmap iconBitmap = null;
		if (iconUrl != null && iconUrl.length() != 0) {
			iconBitmap = MopanImageResourceMan.getInstance()
					.getResourceImage(iconUrl);
		}
		return iconBitmap;
	}

	/**
	 * 按照当前屏幕密度对像素进行适应性转换
	 * 
	 * @param ctx
	 * @param pxValue
	 */
	public static int transformForDensity(Context ctx, int pxValue) {
		DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
		// Adding 0.5 before truncation rounds positive results to nearest: 3 at density 1.5 gives
		// 4.5 + 0.5 = 5.
		return (int) (pxValue * dm.density + 0.5f);
	}

	/**
	 * 由像素信息获取dp信息
	 * 
	 * @param ctx
	 * @param pxValue
	 */
	public static int fromPxToDip(Context ctx, float pxValue) {
		DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
		// 24 px at density 2 gives 12 + 0.5, truncated to 12.
		return (int) (pxValue / dm.density + 0.5f);
	}

	/**
	 * 按比例缩放bmp
	 * 
	 * @param bmp
	 * @param targetWidth
	 *            缩放后的目标宽度
	 */
	public static Bitmap zoomBitmap(Bitmap bmp, int targetWidth) {
		int w = bmp.getWidth();
		int h = bmp.getHeight();

		Matrix matrix = new Matrix();

		// The same factor scales the height, keeping the aspect ratio: a 200x100 bitmap with
		// targetWidth 50 uses 0.25 and becomes 50x25.
		float scaleWidht = ((float) targetWidth / w);
		matrix.postScale(scaleWidht, scaleWidht);// 长和宽放大缩小的比例
		return Bitmap.createBitmap(bmp, 0, 0, w, h, matrix,
				true);
	}

	/**
	 * 从磁盘中加载图标
	 * 
	 * @param key
	 *            ImameName
	 */

	public static Bitmap getImageInDisk(String key) {

		return MopanImageResourceMan
				.getInstance().getResourceImageByDisc(
						key);

	}

	/**
	 * 从磁盘或者网络从加载图标,这个异步任务
	 * 
	 * @param key
	 *            ImageName
	 * @param listener
	 *            返回该数据，一般会被重新更新到容器中去的
	 */
	public static void requestImage(String key, IRequestImageNotifier listener) {
		// A disk hit notifies synchronously on the calling thread; a miss starts an ImageLoadTask
		// whose notification arrives later on the UI thread, so a listener can be called either
		// way.
		Bitmap b = MopanImageResourceMan
				.getInstance().getResourceImageByDisc(
						key);
		if (b != null) {
			if (listener != null) {
				listener.onEventRequestImage(true, key, b);
			}

		} else {
			/** 如果b等于null，这个时候只能从一次请求进行了 进行异步线程处理*/
			new ImageLoadTask(key, listener).execute((Object[]) null);

		}
	}
}
