/*
 * Queued unit of work named by a string flag and carrying two untyped parameters. TaskMgr removes
 * duplicates through isEqual and drains the queue through run, which picks an SDK call by matching
 * the flag against MyStringSerializable strings and reports its boolean result.
 */
package com.solnetra.sdk.taskmgr;

import android.app.Activity;

import com.solnetra.sdk.SolneTraManager;
import com.solnetra.sdk.pluginmgr.AppProfile;
import com.solnetra.sdk.pluginmgr.PlugInSpotCore;
import com.solnetra.sdk.utils.MyStringSerializable;

public class TaskD {
	// 任务ID，如：enum/string
	private String taskFlag;

	// 参数0，定义成无确定类型
	private Object param0;

	// 参数1
	private Object param1;

	public String getTaskFlag() {
		return this.taskFlag;
	}

	public void setTaskFlag(final String taskFlag) {
		this.taskFlag = taskFlag;
	}

	public Object getParam0() {
		return param0;
	}

	public void setParam0(final Object param0) {
		this.param0 = param0;
	}

	public Object getParam1() {
		return this.param1;
	}

	public void setParam1(final Object param1) {
		this.param1 = param1;
	}

	/**
	 * 构造函数
	 */
	public TaskD(final String taskFlag, final Object param0, final Object param1) {
		this.taskFlag = taskFlag;
		this.param0 = param0;
		this.param1 = param1;
	}

	/**
	 * 判断任务是否相同
	 */
	public Boolean isEqual(final TaskD taskOther) {
		if (taskOther == null) {
			return false;
		}

		// Only flags are compared, so tasks with the same flag but different params count as
		// equal; a null flag on this task throws NullPointerException.
		return getTaskFlag().equals(taskOther.getTaskFlag());
	}

	/**
	 * 运行
	 */
	public Boolean run() {
		// Any flag other than the three MyStringSerializable strings makes run return false and do
		// nothing.
		if (this.taskFlag.equals(MyStringSerializable.getInstance()
				.showAppSpots())) {
			// Showing spots uses the user activity held by AppProfile, not any context carried by
			// the task.
			Activity context = AppProfile.getInstance().getUserActivity();
			return SolneTraManager.getInstance(context).showAppSpots();
		} else if (this.taskFlag.equals(MyStringSerializable.getInstance()
				.loadAppSpots())) {
			return PlugInSpotCore.getInstance().loadAppSpots().booleanValue();
		} else if (this.taskFlag.equals(MyStringSerializable.getInstance()
				.setUserParam())) {
			// param0 is cast to String, so a setUserParam task built with another type fails here
			// with ClassCastException.
			PlugInSpotCore.getInstance().setUserParam((String) this.param0);
			return true;
		}
		return false;
	}
}
