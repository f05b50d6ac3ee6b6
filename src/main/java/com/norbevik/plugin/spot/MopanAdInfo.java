/*
 * Plain holder for one ad or app description; the fields are public and set directly, and only
 * adId has a getter.
 */
package com.norbevik.plugin.spot;

/**
 *      应用相对效果描述块
 */
public class MopanAdInfo {
	public String adId;  /*该广告在平台的唯一标识*/
	
	public String title; /*应用名称*/
	public String text;  /*应用Or广告内容简介*/
	public String description;  /*应用Or广告详情简介*/
	public String appPackageName; /*应用包名称*/
	public String appVersion;  /*应用版本*/
	/**
	 * Boxed Integer, so unlike an int it can be null.
	 */
	public Integer appSize;    /*应用大小*/	
    public String appProvider;   /*应用提供者*/
    public String[] appImageUrls; /*截图列表*/
    public Integer points;     /*赠送积分*/
    public String iconUrl; /*ICON图标*/    
    public String appAction;  /*特定类型的含义，比如广告链接*/
    
    public MopanAdInfo(){
    	
    }

	public String getAdId() {
		return adId;
	}
	
		
}
