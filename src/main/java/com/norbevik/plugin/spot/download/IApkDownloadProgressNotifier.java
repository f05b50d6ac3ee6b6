/*
 * Callback through which one MopanApkDownloadTask reports percent progress and a final success
 * flag.
 */
package com.norbevik.plugin.spot.download;

/**
 * 一个APK下载任务的状态通知器
 */
public interface IApkDownloadProgressNotifier {

    public void onPublishProgress(final MopanApkDownloadTask task,
                                  final int progress);

    public void onEventFinish(final Boolean success, final MopanApkDownloadTask task);
}
