package com.solnetra.sdk.download;

import com.solnetra.sdk.pluginmgr.PlugInDesc;

/**
*   下载功能的回调接口
*/
public interface IPluginDownloadNotifier
{
    void onEventDownloadFinish(Boolean success, PlugInDesc desc);
}
