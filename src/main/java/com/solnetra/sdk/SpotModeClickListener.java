package com.solnetra.sdk;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 弹窗广告图片模式的点击本地监听
 */

final class SpotModeClickListener implements OnClickListener {

	// 创建引用
	private SolneTraActivity activity = null;

	// 构造函数,对引用赋值
	SpotModeClickListener(SolneTraActivity activity) {

		this.activity = activity;
	}
	
	/**
	 * 图片模式点击监听回调
	 */
	@Override
	public final void onClick(View v) {
		
		// 判断如果点击的模式是图片模式
		if ( activity.clickType == 1 ) {
			
			// 执行图片模式点击逻辑
			activity.showBigImageMode();
		}
		
		// 判断如果点击的模式是点击区域
		if ( activity.clickType == 2 ) {
			
			// 执行下载弹出框
			activity.openAd();
		}
	}
}
