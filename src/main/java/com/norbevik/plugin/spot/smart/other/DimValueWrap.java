package com.norbevik.plugin.spot.smart.other;

import android.content.Context;
import android.text.format.Formatter;
import android.util.TypedValue;

/**
 * 其它工具类
 *
 */
public class DimValueWrap {
	/**
	 * 尺寸转换方法（dip转像素）
	 * 
	 * @param ctx
	 *            上下文
	 * @param dimValue
	 *            尺寸值
	 * @return 转换后尺寸值
	 */
	public static int wrapFloatToInt(Context ctx, float dimValue) {

		// The cast truncates: 10 dip at density 1.5 gives 15 px, but 1 dip at density 0.75 gives
		// 0.
		return (int) (TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dimValue, ctx.getResources()
						.getDisplayMetrics()));

	}

	/**
	 * 获取文件大小
	 * 
	 * @param ctx
	 *            上下文
	 * @param size
	 *            文件大小值，整形
	 * @return 文件大小值，字符串（和系统标准读写单位保持一致）
	 */
	public static String obtainFileSize(Context ctx, long size) {
		return Formatter.formatFileSize(ctx, size);
	}

}
