package com.solnetra.sdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池管理：短任务(上报、图片加载)与长任务(加载下一条广告)
 */
public class MopanThreadManager {
	private static MopanThreadManager instance = null;
	private ExecutorService shortPool = null;
	private ExecutorService longPool = null;

	public static final synchronized MopanThreadManager getInstance() {
		if (instance == null)
			instance = new MopanThreadManager();
		return instance;
	}

	private MopanThreadManager() {
	}

	public synchronized ExecutorService createShortPool() {
		if (shortPool == null)
			shortPool = Executors.newFixedThreadPool(3);
		return shortPool;
	}

	public synchronized ExecutorService createLongPool() {
		if (longPool == null)
			longPool = Executors.newSingleThreadExecutor();
		return longPool;
	}
}
