package com.solnetra.sdk.pluginmgr;

import android.content.Context;

import com.solnetra.sdk.download.IPluginDownloadNotifier;
import com.solnetra.sdk.taskmgr.TaskMgr;
import com.solnetra.sdk.utils.MyPlugInProfile;

/**
 * 插件下载完成的回调：加载插件，初始化引擎，再执行插件就绪前保存的任务
 */
final class PluginDownloadNotifier implements IPluginDownloadNotifier {

	@Override
	public final void onEventDownloadFinish(Boolean success, PlugInDesc desc) {
		if (!success || !LibMgr.getInstance().loadLib())
			return;

		LibMgr.getInstance().initEngineClass();
		Context context = AppProfile.getInstance().getAppContext();
		PlugInSpotCore.getInstance().init(context, MyPlugInProfile.getAppProdId(context),
				MyPlugInProfile.getAppSecret(context));
		TaskMgr.getInstance().execute();
	}
}
