package com.solnetra.sdk;

import android.view.View;
import android.view.View.OnClickListener;

/**
* 弹窗广告退出的点击本地监听
*/

final class ExitClickListener implements OnClickListener {

	// 创建引用
	private SolneTraActivity activity = null;

	// 构造函数,对引用赋值
	ExitClickListener(SolneTraActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

		// 获取当前系统时间（即：当前点击时间）
		long currentTime = System.currentTimeMillis();

		// 判断如果当前点击时间已达到允许关闭的时间
		if (currentTime >= activity.clickBlockUntil) {

			// 关闭当前activity
			activity.finish();
		}
	}
}
