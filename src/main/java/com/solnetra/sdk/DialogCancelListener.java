package com.solnetra.sdk;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

/**
 * 取消按钮的本地监听
 */

final class DialogCancelListener implements OnClickListener {

	// 构造函数
    DialogCancelListener(SolneTraActivity activity){
    }
    
        @Override
		public final void onClick(DialogInterface dialog, int which) {

			// 取消对话框
    		dialog.cancel();
		}
	}
