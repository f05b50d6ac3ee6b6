package com.solnetra.sdk;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

/**
 * 确认按钮的本地监听
 */

final class DialogConfirmListener implements OnClickListener {

	// 创建引用
    private SolneTraActivity activity = null;
    
    // 构造函数,对引用赋值
    DialogConfirmListener(SolneTraActivity activity){
        
    	this.activity = activity;
    }
    
    @Override
	public final void onClick(DialogInterface dialog, int which) {

		// 执行下载弹出框
    	activity.openAd();
	}
}
