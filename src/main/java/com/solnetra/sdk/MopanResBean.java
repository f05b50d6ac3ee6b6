/*
 * Serializable data for one spot ad. SolneTraManager sends it to SolneTraActivity as the "bean"
 * intent extra, which is why it must be Serializable. Every field is set and read through plain
 * accessors, with no validation.
 */
package com.solnetra.sdk;

import java.io.Serializable;

public class MopanResBean implements Serializable
{
    /**
     * Defaults to false; no other code shown here reads it.
     */
    private boolean status = false;
    
    /**
     * SolneTraActivity turns this into the String beanId, which it passes to the plugin download.
     */
    private int ID;
    
    private String bannerPicUrl;
    
    private int width;
    
    private int height;
    
    /**
     * In SolneTraActivity.openAd, 0 opens link with an ACTION_VIEW intent and 1 hands link, ID,
     * name and packageName to the plugin download.
     */
    private int showType;
    
    private int orientation;

    /**
     * In SolneTraActivity, 0 and 1 make the ad image clickable through different listeners. 2
     * shows the download button and makes it the click target. Any other value attaches no click
     * handler to the ad.
     */
    private int clickType;
    
    private String link;
    
    private String name;

    /**
     * Passed with the link when showType is 1.
     */
    private String packageName;
    
	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public int getClickType() {
		return clickType;
	}

	public void setClickType(int clickType) {
		this.clickType = clickType;
	}

	public boolean isStatus() {
        return status;
    }
    
    public void setStatus(boolean status) {
        this.status = status;
    }
    
    public int getID() {
        return ID;
    }
    
    public void setID(int iD) {
        ID = iD;
    }
    
    public String getBannerPicUrl() {
        return bannerPicUrl;
    }
    
    public void setBannerPicUrl(String bannerPicUrl) {
        this.bannerPicUrl = bannerPicUrl;
    }
    
    public int getWidth() {
        return width;
    }
    
    public void setWidth(int width) {
        this.width = width;
    }
    
    public int getHeight() {
        return height;
    }
    
    public void setHeight(int height) {
        this.height = height;
    }
    
    public int getShowType() {
        return showType;
    }
    
    public void setShowType(int showType) {
        this.showType = showType;
    }
    
    public int getOrientation() {
        return orientation;
    }
    
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

	/**
	 * Prints every field, including the link, in one line.
	 */
	@Override
	public String toString() {
		return "MopanResBean [status=" + status + ", ID=" + ID
				+ ", bannerPicUrl=" + bannerPicUrl + ", width=" + width
				+ ", height=" + height + ", showType=" + showType
				+ ", orientation=" + orientation + ", clickType=" + clickType
				+ ", link=" + link + ", name=" + name + ", packageName="
				+ packageName + "]";
	}
}
