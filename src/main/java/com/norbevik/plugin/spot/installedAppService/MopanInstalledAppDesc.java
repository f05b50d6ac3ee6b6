package com.norbevik.plugin.spot.installedAppService;

import java.io.Serializable;
import java.util.Date;

/**
 * 通过SDK安装的应用记录
 */
public class MopanInstalledAppDesc implements Serializable {
	private static final long serialVersionUID = 1L;
	public String appUid;
	public String appVer;
	public String name;
	public int appSize;
	public Date installedTime;

	public MopanInstalledAppDesc(String appUid, String appVer, String name) {
		this.appUid = appUid;
		this.appVer = appVer;
		this.name = name;
	}
}
