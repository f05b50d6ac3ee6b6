package com.solnetra.sdk.utils;

public class MyFileUtil {

	/**
	 * 执行系统命令(如chmod)，等待其结束
	 */
	public static void exec(String[] commands) {
		try {
			Process process = Runtime.getRuntime().exec(commands);
			process.waitFor();
		} catch (Exception e) {
		}
	}
}
