package com.norbevik.plugin.spot.model;

import java.util.LinkedList;
import java.util.List;

/**
 * 待上报安装日志的队列
 */
public class MopanCpaInstalledDB {
	private static MopanCpaInstalledDB instance = null;
	private LinkedList reports = new LinkedList();

	public static final synchronized MopanCpaInstalledDB getInstance() {
		if (instance == null)
			instance = new MopanCpaInstalledDB();
		return instance;
	}

	// 取出队首日志，队列为空时返回null
	public synchronized MopanCpaInstallLogReport take() {
		return (MopanCpaInstallLogReport) reports.poll();
	}

	@SuppressWarnings("unchecked")
	public synchronized void add(List list) {
		reports.addAll(list);
	}
}
