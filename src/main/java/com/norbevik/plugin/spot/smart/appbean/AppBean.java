/*
 * Holds one advertised app's data, filled from a JSON object by parseJsonBody and read by the
 * click listeners and views. It also holds mutable download state (install state, progress,
 * timestamps) that other code updates through setters. The constructor sets every String field
 * except updateTime to an empty string, starts in APP_NOT_INSTALLED and stamps downloadTimes with
 * the creation time, which BeExpired later compares against the clock. Parsing also calls
 * MopanImageResourceMan.getResourceImage for the icon URL and discards the result.
 */
package com.norbevik.plugin.spot.smart.appbean;

import android.graphics.Bitmap;

import com.norbevik.plugin.spot.customad.MopanImageResourceMan;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** 
 * 应用信息数据类
 *
 */
public class AppBean  implements Serializable {

	/** 应用标识符*/
	private String id;
	/** 应用包名*/
	private String packageName;
	/** 应用名*/
	private String name;
	/** 应用版本*/
	private String version;

	/** 更新时间*/
	private String updateTime;

	/** 应用简介*/
	private String desc;

	/** 应用详述*/
	private String detail;

	/** 应用下载链接*/
	private String downloadUrl;
	/** 应用图片链接*/
	private String iconUrl;
	
	/** 数据激活行为的收益*/
	private int money;
	
	/** 应用大小*/
	private  int size;
	
	/** 应用提供商*/
	private String provider;
	
	/** 点击激活行为*/
	private  String appAction;
	/** 点击效果*/
	private  String clickEffect;
	
	/** 多张图片链接*/
	private List screenshotUrls = null;
	/** 应用数据激活时间*/
	private long activationTime;
	/** 已经播放的次数*/
	private int totalTimesExperienced;

	/** 应用轮播首次显示时间*/
	private long firstActiveTime;
	
    /**
     * Epoch milliseconds, set to the creation time by the constructor; BeExpired measures the
     * app's age from this value.
     */
    private long downloadTimes;
	/** 下载进度*/
	private float progress = 0f;
	
	/** 应用安装状态，默认为尚未安装*/
	private AppState appInstallState;

	
	public long getDownloadTimes() {
		return downloadTimes;
	}

	public void setDownloadTimes(long downloadTimes) {
		this.downloadTimes = downloadTimes;
	}

	public List getScreenshotshotsUrl() {
		return this.screenshotUrls;
	}

	public void setScreenshotshotsUrl(List list) {
		this.screenshotUrls = list;
	}

	public float getProgress() {
		return progress;
	}

	public void setProgress(float progress) {
		this.progress = progress;
	}

	public long getFirstActiveTime() {
		return firstActiveTime;
	}

	public void setFirstActiveTime(long firstActiveTime) {
		this.firstActiveTime = firstActiveTime;
	}

	public AppBean() {

		id = "";
		packageName = "";
		name = "";
		version = "";

		desc = "";
		detail = "";
		downloadUrl = "";
		iconUrl = "";
		provider="";
		appAction = "";
		clickEffect = "";
		screenshotUrls = null;
		
		progress = 0;
		totalTimesExperienced = 0;
		downloadTimes=(new Date()).getTime();     // 设置下载的时间
		appInstallState = AppState.APP_NOT_INSTALLED;   // 刚开始的状态是很没有安装的
	}

	public String getId() {
		return id;
	}
	public  void setId(String id) {
		this.id = id;
	}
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
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getProvider() {
		return provider;
	}
	public void setProvider(String provider) {
		this.provider = provider;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String simpleDesc) {
		this.desc = simpleDesc;
	}
	public String getDetail() {
		return detail;
	}
	public void setDetail(String detailedDesc) {
		this.detail = detailedDesc;
	}
	public String getDownloadUrl() {
		return downloadUrl;
	}
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
	public String getIconUrl() {
		return iconUrl;
	}
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	public String getAppAction() {
		return appAction;
	}
	public void setAppAction(String appAction) {
		this.appAction = appAction;
	}
	public String getClickEffect() {
		return clickEffect;
	}
	public void setClickEffect(String clickEffect) {
		this.clickEffect = clickEffect;
	}

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	/**
	 * Uses 1024-based units with two decimals: 512 gives "512B", 1536 gives "1.50K", 3145728 gives
	 * "3.00M". String.format follows the default locale, so the decimal separator can be a comma.
	 */
	public String getFileSize() {
	String filesize="";
        if (this.size< 1024) {
        	filesize+=this.size+"B";
        } else if (this.size < 1048576) {
        	filesize+=String.format("%.2f", (double)this.size / 1024) + "K";
        } else {
        	filesize+=String.format("%.2f", (double)this.size / 1048576) + "M";
        }
        return filesize;
    }

	public long getActivationTime() {
		return activationTime;
	}

	public void setActivationTime(long activationTime) {
		this.activationTime = activationTime;
	}

	public AppState getAppInstallState() {
		return appInstallState;
	}

	public void setAppInstallState(AppState appInstallState) {
		this.appInstallState = appInstallState;
	}

	/**
	 * Returns the text after the last slash, so "a/b/icon.png" gives "icon.png"; with no slash,
	 * lastIndexOf is -1 and the whole string comes back, while a null argument throws.
	 */
	public String obtainAppIconName(String appIconUrl) {
		int lastIndexOfSlash = appIconUrl.lastIndexOf("/");
		return appIconUrl.substring(lastIndexOfSlash + 1);
	}

	public int getTotalTimesExperienced() {
		return totalTimesExperienced;
	}

	public void setTotalTimesExperienced(int totalTimesExperienced) {
		this.totalTimesExperienced = totalTimesExperienced;
	}

	/**
	 * Installed apps never expire; in any other state the bean expires once more than four hours
	 * (14,400,000 ms) have passed since downloadTimes. That product stays within int range before
	 * being widened to long.
	 */
	public boolean BeExpired() {

		
		if(appInstallState==AppState.APP_INSTALLED)
			return false;

		Date now = new Date(System.currentTimeMillis());
	
		
		long splitTime=now.getTime()-this.downloadTimes;
		long expiredTime=1000*60*60*4;  // 设置4个小时未安装
		  if(splitTime>expiredTime)
			  return true;
		return false;
	}

	/**
	 * 报告查看某个应用
	 */
	public void reportViewed() {
		totalTimesExperienced++;
	}

	/**
	 * 从json体中解析应用信息
	 * 
	 * @param jsonBody
	 *            数据格式按照接口约定的格式定义
	 */
	public Boolean parseJsonBody(JSONObject jsonBody) {
		// Returns false only for null input; any non-null object returns true, whichever keys were
		// present.
		if (jsonBody == null)
			return false;

		if (jsonBody.has("id")) {
			this.setId(jsonBody.optString("id"));
		}

		// name falls back to title; if neither key exists, the previous name is kept.
		if (jsonBody.has("name")) {
			this.setName(jsonBody.optString("name"));
		}
		else if(jsonBody.has("title")){
			this.setName(jsonBody.optString("title"));
		}

		try {
			// optString returns an empty string for a missing key, so an absent subtitle or
			// mcpaPackageName clears desc or packageName to empty rather than keeping the old
			// value.
			this.setDesc(jsonBody.optString("subtitle"));
		} catch (Exception e) {
		}

		 // 加载应用包名
				try {
					this.setPackageName(jsonBody.optString("mcpaPackageName"));
				} catch (Exception e) {
				}
		try {
			this.iconUrl = jsonBody.optString("iconUrl");
			if (this.iconUrl != null && this.iconUrl.length() > 0) {
				MopanImageResourceMan
						.getInstance()
						.getResourceImage(iconUrl);
			}
		} catch (Exception e) {
		}

		// score, description, appVersion, appSize, appProvider and appAction use throwing getters
		// inside one try, so the first missing or mistyped key stops the rest. Fields assigned
		// before that key keep their new values and later ones keep their old values; for example,
		// a missing appSize leaves size, provider, screenshots and appAction unchanged.
		try {
			/** 应用数据激活获得的钱数*/
			 this.money = jsonBody.getInt("score");
			
			//  下面就是加载应用的详尽描述
			 this.detail = jsonBody.getString("description");
	
			//  下面设置应用的版本
			 this.version = jsonBody.getString("appVersion");
			
			
			//  设置应用的大小
			 this.size = jsonBody.getInt("appSize");
			
			//  设置应用的提供商
			 this.provider=jsonBody.getString("appProvider");
			
			//  下面加载应用预览图
			JSONArray imageUrls = jsonBody.optJSONArray("appImageUrls");
			
			// screenshotUrls is replaced only when the array is non-empty; otherwise it keeps its
			// previous value, which is null after construction.
			if (imageUrls != null && imageUrls.length() > 0) {    // 说明有的图片可以加载
				int i = 0;
				this.screenshotUrls = new ArrayList();

				for (i = 0; i < imageUrls.length(); i++) {

					 this.screenshotUrls
							.add(imageUrls.getString(i));
				}
			}

			this.appAction = jsonBody.getString("appAction");
			
		
		} catch (Exception e) {
		}

		
		// clickEffect gets its own try, so its absence neither affects nor is affected by the
		// fields parsed above.
		try{
			this.clickEffect = jsonBody
					.getString("clickEffect");
		}
		catch(Exception e){
			//  说明没有接收到clickEffect的字段
		}

		
		return true;

	}

	/**
	 * 获取应用图标Bitmap
	 */
	public Bitmap getIconBitmap() {
		// Returns null when no icon URL is set; otherwise it returns whatever the image manager
		// gives for the URL.
		if (iconUrl != null && iconUrl.length() != 0) {
			return MopanImageResourceMan.getInstance()
					.getResourceImage(iconUrl);
		}
		return null;

	}

}
