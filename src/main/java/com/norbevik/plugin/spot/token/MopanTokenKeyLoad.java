package com.norbevik.plugin.spot.token;

import java.util.HashMap;

public class MopanTokenKeyLoad {

	private HashMap keyCacheA = null;
	private HashMap keyCacheB = null;
	private boolean loaded = false;
	
	private static MopanTokenKeyLoad instance = null;
	public static MopanTokenKeyLoad MyInstance(){
		if ( instance == null ){
			instance = new MopanTokenKeyLoad();
		}
		return instance;
	}
	
	private MopanTokenKeyLoad(){
		String[] string_array = new String[]{"m1", "m2", "m3", "m4", "m5", "m6", "m7"};
	}
	
	public String queryAppListKey() {
		return "QUERY_APP_LIST_KEY_PLACEHOLDER";
	}
	public String downloadLogKey() {
		return "DOWNLOAD_LOG_KEY_PLACEHOLDER";
	}
	public String installLogKey() {
		return "INSTALL_LOG_KEY_PLACEHOLDER";
	}
	public String queryScoreKey() {
		return "QUERY_SCORE_KEY_PLACEHOLDER";
	}
	public String userScoreKey() {
		return "USER_SCORE_KEY_PLACEHOLDER";
	}
	public String pushAdKey() {
		return "PUSH_AD_KEY_PLACEHOLDER";
	}
	
	public String activateKey() {
		return "ACTIVATE_KEY_PLACEHOLDER";
	}
	
	public String bannerShowKey() {
		return "BANNER_SHOW_KEY_PLACEHOLDER";
	}
	
	public String findBannerKey() {
		return "FIND_BANNER_KEY_PLACEHOLDER";
	}
}
