package com.solnetra.sdk;

import android.view.View;
import android.view.View.OnClickListener;

import com.solnetra.sdk.utils.MopanLogcat;

/**
 * 点击类型的本地监听
 */

final class ClickTypeListener implements OnClickListener {

	// 创建引用
	private SolneTraActivity activity = null;

	// 构造函数,对引用赋值
	ClickTypeListener(SolneTraActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

		MopanLogcat.d("clickType");
		// 执行下载弹出框
		activity.openAd();
	}
}
