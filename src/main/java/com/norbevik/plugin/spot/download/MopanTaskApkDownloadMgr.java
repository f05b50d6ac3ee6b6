/*
 * Holds one queue of APK download tasks and runs at most one MopanTaskApkDownloadAction at a time.
 * startTask(task) rejects duplicates and, for preprocess tasks, refused cache types or a failed SD
 * card check. It then queues the task under lock, shows a preparing notification and calls
 * startTask() to launch a download if none is running. The action calls back onPublishProgress and
 * onEventFinish. onEventFinish removes the finished task, clears busy and activeAction and starts
 * the next eligible task, so the queue drains by chaining. Without network pickNextTask finds
 * nothing, and queued tasks wait for a later startTask call.
 */
package com.norbevik.plugin.spot.download;

import android.app.Notification;
import android.content.Context;

import com.norbevik.plugin.spot.utils.MopanSDKDeviceProfile;
import com.norbevik.plugin.spot.utils.MopanSDKLog;
import com.norbevik.plugin.spot.utils.MopanSDKModel;
import com.norbevik.plugin.spot.utils.MopanSDKNetUtil;
import com.norbevik.plugin.spot.utils.MopanSDKNotificationMan;
import com.norbevik.plugin.spot.utils.MopanSDKSDCardUtil;

import java.util.ArrayList;

public class MopanTaskApkDownloadMgr implements IApkDownloadProgressNotifier {
	private static final String LOG_TAG = "----->";

	private static MopanTaskApkDownloadMgr instance = null;

	private ArrayList<MopanApkDownloadTask> pendingTasks = new ArrayList<MopanApkDownloadTask>();
	/**
	 * busy is true from launch until onEventFinish; while it is set, new tasks are only queued.
	 */
	private boolean busy = false;
	private MopanTaskApkDownloadAction activeAction = null;
	private Object lock = new Object();

	public static final synchronized MopanTaskApkDownloadMgr getInstance() {
		if (null == instance) {
			instance = new MopanTaskApkDownloadMgr();
		}
		return instance;
	}

	private MopanTaskApkDownloadMgr() {
	}

	/**
	 * 启动下载
	 */
	public boolean startTask() {
		// Returns false when no task is eligible now, meaning the queue is empty, there is no
		// network or no network type matches; queued tasks stay in the list.
		if (null == pickNextTask()) {
			return false;
		}

		// 有任务下载中...
		if (busy) {
			// A running download will chain to the queued task when it finishes, so this still
			// counts as started.
			return true;
		}

		busy = true;
		MopanApkDownloadTask task = pickNextTask();
		if (null == task) {
			return false;
		}
		Context context = MopanSDKModel.getInstance().getAppContext();
		// This manager is passed as notifier so the action reports back to onPublishProgress and
		// onEventFinish.
		activeAction = new MopanTaskApkDownloadAction(context, task, this);
		activeAction.execute(new Void[] { null });
		return true;
	}

	/**
	 * 增加任务，并且启动任务执行
	 */
	public boolean startTask(MopanApkDownloadTask task) {

		// 1. 先判断去重
		// 1.1 非重复性下载才添加
		boolean canAdd = false;
		// Only preprocess tasks face the refuse and SD card checks; other modes are only checked
		// for duplicates.
		if (task.actionSouceMode == MopanApkDownloadTask.ActionSouceMode_Preprocess) {
			if (task.cacheType == MopanApkDownloadTask.Action_Refuse) {
				canAdd = false;
			} else {
				if (!MopanSDKSDCardUtil.checkSdCapability()) {
					// sdcard 空间不足
					canAdd = false;
				} else {
					canAdd = !isDuplicateTask(task);
				}
			}
		} else {
			canAdd = !isDuplicateTask(task);
		}

		if (!canAdd) {
			// >>> exit...
			return false;
		}

		// 1.2 同步更改状态
		synchronized (lock) {
			if (task.actionSouceMode == MopanApkDownloadTask.ActionSouceMode_Preprocess) {
				Context appContext = MopanSDKModel.getInstance().getAppContext();
				this.pendingTasks.add(task);

				// 显示状态栏提示
				showPreparingNotification(appContext, task);
			} else {
				Context appContext = MopanSDKModel.getInstance().getAppContext();

				this.pendingTasks.add(task);
				// 显示状态栏提示
				showPreparingNotification(appContext, task);
			}
		}
		// 2. 启动任务
		return startTask();
	}

	/**
	 * 查询是否有可执行的下载任务
	 */
	public boolean taskCapability() {
		return null != pickNextTask();
	}

	/**
	 * 查询任务管理器是否有指定Url的下载任务
	 */
	public boolean checkActivedTaskByUrl(String url) {
		// Only the running download is checked, not the pending tasks.
		if (null == activeAction) {
			return false;
		}
		if (null == activeAction.getTask()) {
			return false;
		}
		MopanApkDownloadTask task = activeAction.getTask();
		return task.apkUrl.equalsIgnoreCase(url);
	}

	/**
	 * 查询任务管理器是否有指定应用ID和软件版本的下载任务
	 */
	public boolean checkActivedTask(String appid, String version) {
		if (null == activeAction) {
			return false;
		}
		if (null == activeAction.getTask()) {
			return false;
		}
		MopanApkDownloadTask task = activeAction.getTask();
		// The appid argument is matched against packageName, and both comparisons ignore case.
		return task.packageName.equalsIgnoreCase(appid) && task.apkVersion.equalsIgnoreCase(version);
	}

	public void setActivedTaskMode(String appid, String version, int actionSouceMode) {
		if (null == activeAction) {
			return;
		}
		if (null == activeAction.getTask()) {
			return;
		}
		// Nothing happens when no action is running.
		activeAction.getTask().actionSouceMode = actionSouceMode;
	}

	/**
	 * 判断是否存在重复的下载任务
	 */
	private boolean isDuplicateTask(MopanApkDownloadTask task) {
		boolean ret = false;
		if (null == task) {
			return ret;
		}

		try {
			for (MopanApkDownloadTask save : this.pendingTasks) {
				// A duplicate needs both downAppid and apkUrl to match, ignoring case. An
				// exception during the scan is logged and treated as no duplicate.
				if ((task.downAppid.compareToIgnoreCase(save.downAppid) == 0)
						&& (task.apkUrl.compareToIgnoreCase(save.apkUrl) == 0)) {
					ret = true;
					break;
				}
			}
		} catch (Exception e) {
			MopanSDKLog.e(LOG_TAG, "[MopanTaskApkDownloadMgr] reduplicate() failed!" + e);
		}
		return ret;
	}

	private MopanApkDownloadTask pickNextTask() {
		// Tasks stay in pendingTasks while downloading and leave only in onEventFinish, so the
		// duplicate check also covers the active task.
		if (this.pendingTasks.size() == 0) {
			return null;
		}

		// 先判断网络
		Context context = MopanSDKModel.getInstance().getAppContext();
		MopanSDKNetUtil netUtil = new MopanSDKNetUtil(context);
		if (!netUtil.getNetSataus()) {
			return null;
		}

		// 在判断网络类型
		int netFlag = MopanSDKDeviceProfile.getInstance().getNetChannel(context);

		// The scan follows insertion order and returns the first eligible task. Any non-preprocess
		// task qualifies; a preprocess task qualifies if its cacheType is Action_All, or is below
		// Action_All and equals netFlag. Other preprocess tasks are skipped.
		for (int i = 0; i < this.pendingTasks.size(); i++) {
			MopanApkDownloadTask task = this.pendingTasks.get(i);
			// actionSouceMode 非 0 的任务优先
			if (task.actionSouceMode != MopanApkDownloadTask.ActionSouceMode_Preprocess) {
				return task;
			}
			if (task.cacheType == MopanApkDownloadTask.Action_All) {
				return task;
			} else if (task.cacheType.intValue() < MopanApkDownloadTask.Action_All && task.cacheType.intValue() == netFlag) {
				return task;
			}
		}
		return null;
	}

	private static void showPreparingNotification(Context context, MopanApkDownloadTask task) {
		// FLAG_NO_CLEAR keeps the notification from being dismissed; it is keyed by the task's
		// notification id.
		MopanSDKNotificationMan.prepareNotificaion(context, task.getNotificationId(),
				android.R.drawable.stat_sys_download, task.apkUrl, task.apkName, "准备下载中 ........", null, Notification.FLAG_NO_CLEAR);
	}

	@Override
	public void onPublishProgress(MopanApkDownloadTask task, int value) {
		if (task != null) {
			// Called from the action's onProgressUpdate; the task handles the value itself.
			task.onPublishProgress(value);
		}
	}

	@Override
	public void onEventFinish(Boolean result, MopanApkDownloadTask task) {
		// 状态修改
		synchronized (lock) {
			if (task != null) {
				task.onEventFinish(result);
				this.pendingTasks.remove(task);
			}
		}

		// 重新推送
		activeAction = null;
		busy = false;
		// Chains to the next eligible task; if none is eligible, the queue waits for the next
		// startTask call.
		if (null == pickNextTask()) {
			return;
		}
		startTask();
	}
}
