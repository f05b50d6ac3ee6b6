package com.norbevik.plugin.spot.model;

import java.util.Date;

/**
 * 一条待上报的安装日志
 */
public class MopanCpaInstallLogReport {
	// 应用标识
	public String formId;
	// 已提交次数
	public int iSubmitTimes = 0;
	public Date startInstall;
	public Date endInstall;
}
