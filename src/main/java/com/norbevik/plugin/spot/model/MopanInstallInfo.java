package com.norbevik.plugin.spot.model;

import java.io.File;
import java.util.Date;

/**
 * 一次跟踪中的安装
 */
public class MopanInstallInfo {
	public MopanCpaAppItem apkVo;
	public Date startInstall;
	public Date endInstall;
	public File installFile;
}
