/*
 * Reads the display metrics once and offers a short side, a long side, dpi values and a scale
 * helper that turns base values into pixels. makeInstance is the only public way to build one, and
 * it returns null if reading the metrics fails. Whether scale multiplies by density depends on
 * whether a non-default dpi was found at construction.
 */
package com.norbevik.plugin.spot.smart;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.lang.reflect.Field;

/**
 * 计算参考数值的类
 * 
 */
public class ScreenCalc {

	/**
	 * 屏幕短边 永远指真实边
	 */
	private int shortSide;

	/**
	 * 屏幕长边 永远指真实边
	 */
	private int longSide;

	/**
	 * 是否是不缩放模式
	 */
	private boolean unscaled = true;
	/**
	 * 当前屏幕的分辨率比例，以160dpi为基准
	 */
	private float density = 1f;
	/**
	 * 应用变更后的DPI
	 */
	private int densityDpi = DisplayMetrics.DENSITY_DEFAULT;

	/**
	 * 真实DPI
	 */
	private int rawDpi = DisplayMetrics.DENSITY_DEFAULT;

	/**
	 * 真实宽
	 */
	private int rawWidth;
	/**
	 * 真实高
	 */
	private int rawHeight;

	/**
	 * 真实宽
	 */
	public int getRawWidth() {
		return this.rawWidth;
	}

	/**
	 * 真实高
	 */
	public int getRawHeight() {
		return this.rawHeight;
	}

	/**
	 * 真实DPI
	 */
	public int getRawDpi() {
		return this.rawDpi;
	}

	/**
	 * 应用变更后的DPI
	 */
	public int getDensityDpi() {
		return this.densityDpi;
	}

	/**
	 * 当前屏幕的分辨率比例，以160dpi为基准
	 */
	public float getDensity() {
		return this.density;
	}

	/**
	 * 创建新的计算对象，失败时返回null
	 */
	public static ScreenCalc makeInstance(final Context context) {
		return ScreenCalc.createInstance(context);
	}

	/**
	 * 创建新的计算对象，失败时返回null
	 */
	private static ScreenCalc createInstance(final Context context) {
		ScreenCalc calc = null;
		try {
			DisplayMetrics dmWm = new DisplayMetrics();
			WindowManager window = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			window.getDefaultDisplay().getMetrics(dmWm);

			DisplayMetrics dmRes = context.getResources().getDisplayMetrics();

			calc = new ScreenCalc(dmRes, dmWm);
		} catch (Throwable e) {
			calc = null;
		}
		return calc;
	}

	/**
	 * 构造计算类
	 * 
	 * @param dmRes
	 * @param dmWm
	 */
	protected ScreenCalc(final DisplayMetrics dmRes, final DisplayMetrics dmWm) {

		// 真实宽度高度
		this.rawWidth = dmRes.widthPixels;

		this.rawHeight = dmRes.heightPixels;

		// 应用定义的大小比例
		this.density = dmRes.density;

		// 获得真实dpi
		this.rawDpi = DisplayMetrics.DENSITY_DEFAULT;
		// densityDpi is read by reflection; if the field cannot be read, rawDpi stays at the
		// default of 160.
		try {
			Class<?> drc = dmRes.getClass();
			Field df = drc.getField("densityDpi");
			if (df != null) {
				this.rawDpi = df.getInt(dmRes);
			}
		} catch (Throwable e) {
			// NOP
		}

		// 获得dpi值
		this.densityDpi = DisplayMetrics.DENSITY_DEFAULT;
		// The same lookup on the window metrics; a failure leaves densityDpi at the default.
		try {
			Class<?> drc = dmWm.getClass();
			Field df = drc.getField("densityDpi");
			if (df != null) {
				this.densityDpi = df.getInt(dmWm);
			}
		} catch (Throwable e) {
			// NOP
		}

		// A default dpi selects unscaled mode and takes the sides from the window metrics
		// multiplied by density, so 480 x 800 at density 1 gives 480 and 800. Otherwise the raw
		// resource size is used and scaling is on.
		if (this.rawDpi == DisplayMetrics.DENSITY_DEFAULT) {
			this.shortSide = Math.round(dmWm.widthPixels * dmWm.density);
			this.longSide = Math.round(dmWm.heightPixels * dmWm.density);
			this.unscaled = true;
		} else {

			this.shortSide = this.rawWidth;
			this.longSide = this.rawHeight;
			this.unscaled = false;
		}

		// The swap guarantees shortSide <= longSide whatever the orientation.
		if (this.shortSide > this.longSide) {
			final int tmp = this.shortSide;
			this.shortSide = this.longSide;
			this.longSide = tmp;
		}
	}

	/**
	 * 返回较短的边
	 * 
	 * @return int
	 */
	public int getShortSide() {
		return this.shortSide;
	}

	/**
	 * 返回较长的边
	 * 
	 * @return int
	 */
	public int getLongSide() {
		return this.longSide;
	}

	/**
	 * 根据当前的分辨率比例计算出对应值
	 * 
	 * @param d
	 *            int 待计算值
	 * @return int 计算值
	 */
	public int scale(final int d) {
		int dd = d;
		// Zero or negative input is treated as 1, so the result is always at least 1. With density
		// 1.5 in scaled mode, scale(0) gives round(1.5) = 2 and scale(5) gives round(7.5) = 8.
		if(dd <= 0){
			dd = 1;
		}
		if (this.unscaled) {
			return dd;
		} else {
			int scaleD = Math.round(dd * this.density);
			return scaleD > 0 ? scaleD : 1;
		}
	}

	/**
	 * 根据当前的分辨率比例计算出对应值
	 * 
	 * @param d
	 *            float 待计算值
	 * @return float 计算值
	 */
	public float scale(final float d) {
		float dd = d;
		// The float version follows the same rules without rounding, so 5f at density 1.5 gives
		// 7.5f.
		if(dd <= 0){
			dd = 1;
		}
		if (this.unscaled) {
			return dd;
		} else {
			final float scaleD = dd * this.density;
			return scaleD > 0 ? scaleD : 1;
		}
	}

}
