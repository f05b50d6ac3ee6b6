package com.solnetra.sdk.download;

import com.solnetra.sdk.pluginmgr.PlugInDesc;

/**
 * 插件下载任务
 * 
 */

public class DowloadTask
{
	public PlugInDesc desc;
	public IPluginDownloadNotifier notifier;
	
	//构造函数
	public DowloadTask(PlugInDesc desc, IPluginDownloadNotifier notifier) {
		
		this.desc = desc;
		//下载完成回调
		this.notifier = notifier;
	}
}
