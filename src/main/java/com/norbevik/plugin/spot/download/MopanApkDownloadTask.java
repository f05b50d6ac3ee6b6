/*
 * Holds one APK download's fields and converts them to a MopanAkpCellInfo, whose temp data file is
 * where the download is stored. actionSouceMode decides what progress and completion do. In
 * preprocess mode both handlers return immediately. In force mode, progress updates a
 * notification, and a successful finish does several things: it posts a tap-to-install
 * notification, registers an install broadcast, records a MopanInstallInfo in
 * MopanSDKModel.tracInstalls, and starts the installer.
 */
package com.norbevik.plugin.spot.download;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.norbevik.plugin.spot.engine.MopanEngineUtils;
import com.norbevik.plugin.spot.model.MopanCpaAppItem;
import com.norbevik.plugin.spot.model.MopanInstallInfo;
import com.norbevik.plugin.spot.utils.MopanSDKClientProfile;
import com.norbevik.plugin.spot.utils.MopanSDKModel;
import com.norbevik.plugin.spot.utils.MopanSDKNotificationMan;

import java.io.File;
import java.util.Date;

/**
 * 一个APK下载任务的描述
 */
public class MopanApkDownloadTask {

    final public static Integer Action_Wifi = 0;

    final public static Integer Action_Gprs = 1;

    final public static Integer Action_All = 2;

    final public static Integer Action_Refuse = 3;

    // 当前的行为模式。 默认为wifi模式
    public Integer cacheType = Action_Wifi;

    public String apkName = "";

    public String packageName;

    public String apkVersion;

    public String apkUrl;

    public String downAppid;

    public String downAppidEncode;

    /**
     * Being a primitive, it becomes a non-null Integer in the descriptor, so saving the descriptor
     * cannot fail on it.
     */
    public int appSize;

    final public static int ActionSouceMode_Preprocess = 0;
    final public static int ActionSouceMode_Force = 1; // 强制安装。 请见下面注释描述

    //动作资源模式.
    //  0：预处理模式。 下载过程中和下载完毕后都不发通知，也不安装
    //  1: 强制模式。 下载时显示进度通知，下载完毕后发通知并启动安装。
    public int actionSouceMode = ActionSouceMode_Preprocess;

    public MopanApkDownloadTask(int actionSouceMode) {
        this.actionSouceMode = actionSouceMode;
    }

    public MopanAkpCellInfo toApkCellDesc() {
        // A fresh descriptor is built on each call, with both times set to now; only package name,
        // version and apkUrl affect its file paths.
        MopanAkpCellInfo cell = new MopanAkpCellInfo();
        {
            cell.downAppid = this.downAppid;
            cell.packageName = this.packageName;
            cell.apkVersion = this.apkVersion;
            cell.apkUrl = this.apkUrl;
            cell.startTime = new Date();
            cell.endTime = new Date();
            cell.downAppidEncode = this.downAppidEncode;
            cell.appSize = this.appSize;
            cell.apkName = this.apkName;
        }

        return cell;
    }

    public File getSaveDataFile() {
        // For package "a" and version "1" this is cm97_49_1.tmp in the cache temp directory.
        return this.toApkCellDesc().getTmpDataFile();
    }

    //-----------

    public IApkDownloadProgressNotifier iApkDownloadProgressNotifier;

    public void onPublishProgress(int progressZeroTo100) {

        // Expects 0 to 100, shown unchanged: 42 becomes "当前下载：42%". The notification carries no
        // intent.
        if (actionSouceMode == ActionSouceMode_Preprocess) { // 若为预处理下载模式，则跳过
            return;
        }

        Context ctx = MopanSDKModel.getInstance().getAppContext();
        MopanSDKNotificationMan.prepareNotificaion(ctx,
                this.getNotificationId(),
                android.R.drawable.stat_sys_download,
                this.apkName,
                this.apkName,
                "当前下载：" + progressZeroTo100 + "%",
                null,
                Notification.FLAG_AUTO_CANCEL);
    }

    public void onEventFinish(Boolean success) {

        if (actionSouceMode == ActionSouceMode_Preprocess) { // 若为预处理下载模式，则跳过
            return;
        }

        Context ctx = MopanSDKModel.getInstance().getAppContext();
        // success is unboxed here, so a null Boolean throws NullPointerException.
        if (success) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            String type = "application/vnd.android.package-archive";

            // Even a reported success becomes "下载失败" when the data file is not a regular file.
            File file = this.toApkCellDesc().getTmpDataFile();
            if ((file == null) || !file.isFile()) {
                MopanSDKNotificationMan.updateNotificationMessage(ctx,
                        this.getNotificationId(),
                        android.R.drawable.stat_sys_download_done,
                        this.apkName,
                        "下载失败");

                return;
            }

            intent.setDataAndType(Uri.fromFile(file), type);

            // clearInstallNotification chooses between an auto-cancel and a no-clear install
            // notification.
            int notifyType = (MopanSDKClientProfile.getInstance().clearInstallNotification) ? (Notification.FLAG_AUTO_CANCEL)
                    : Notification.FLAG_NO_CLEAR;

            MopanSDKNotificationMan.prepareNotificaion(ctx,
                    this.getNotificationId(),
                    android.R.drawable.stat_sys_download_done,
                    "下载完毕",
                    this.apkName,
                    "下载完毕,点击安装",
                    intent,
                    notifyType);

            // 读取安装包信息，注册安装广播
            final PackageManager pm = ctx.getPackageManager();
            // The archive is parsed to get its real package name. If parsing gives null, the
            // notification stays posted but broadcast registration, tracking and installer launch
            // are skipped.
            PackageInfo packageInfo = pm.getPackageArchiveInfo(file.getAbsolutePath(),
                    PackageManager.GET_ACTIVITIES);

            if (packageInfo != null) {
                //获取应用详情
                final ApplicationInfo appInfo = packageInfo.applicationInfo;
                // Filled from the APK label only when empty, after the notification above already
                // used the old value.
                if (TextUtils.isEmpty(this.apkName)) {
                    this.apkName = pm.getApplicationLabel(appInfo).toString();
                }
                final String pkgName = appInfo.packageName;

                // Uses the package name read from the archive, which can differ from
                // this.packageName.
                MopanEngineUtils.registInstallBoardCast(ctx, pkgName, this.downAppid);

                // 安装操作
                final Intent it = new Intent();
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                it.setAction(Intent.ACTION_VIEW);
                it.setDataAndType(Uri.fromFile(file),
                        "application/vnd.android.package-archive");

                {
                    final MopanInstallInfo installInfo = new MopanInstallInfo();
                    installInfo.apkVo = new MopanCpaAppItem();
                    installInfo.apkVo.appDownloadUrl = this.apkUrl;
                    installInfo.apkVo.appSize = this.appSize;
                    installInfo.apkVo.appUid = pkgName;
                    installInfo.apkVo.appVer = this.apkVersion;
                    installInfo.apkVo.downAppidEncode = this.downAppidEncode;
                    installInfo.apkVo.id = this.downAppid;
                    installInfo.startInstall = new Date();
                    installInfo.installFile = file;

                    // Keyed by the task's packageName, while appUid holds the package name read
                    // from the archive.
                    MopanSDKModel.getInstance().tracInstalls.put(this.packageName, installInfo);
                }

                //安装
                ctx.startActivity(it);
            }
        } else {

            MopanSDKNotificationMan.updateNotificationMessage(ctx,
                    this.getNotificationId(),
                    android.R.drawable.stat_sys_download_done,
                    this.apkName,
                    "下载失败");
        }
    }

    //返回通知的ID
    public int getNotificationId() {
        // Falls back to the downAppid hash. That requires a non-null downAppid when packageName is
        // null or empty.
        if ((this.packageName != null) && (this.packageName.length() > 0)) {
            return this.packageName.hashCode();
        }

        return this.downAppid.hashCode();
    }

    public static String computeDiskApkName(final String packageName, final String versionName) {
        // Package "a" with version "1" gives "My97_49.apk".
        return "My" + packageName.hashCode() + "_" + versionName.hashCode() + ".apk";
    }
}
