package com.solnetra.sdk.pluginmgr;

import com.norbevik.plugin.spot.MopanManifest;
import com.solnetra.sdk.MopanResBean;
import com.solnetra.sdk.test.MopanLoadSpotAds;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 插件获取广告的回调，插件按方法名调用onInvokeSuccess、onInvokeFailed
 */
public final class SpotLoadCallBack {

	/**
	 * 获取成功：解析广告并下载横幅图片
	 */
	public void onInvokeSuccess(Object obj) {
		MopanLoadSpotAds.getInstace().LoadSpotAds(parseBean((JSONObject) obj));
	}

	/**
	 * 获取失败：结束本次加载并通知宿主
	 */
	public void onInvokeFailed(Object obj) {
		MopanManifest.flag = true;
		if (PlugInSpotCore.iSpotNotifier != null)
			PlugInSpotCore.iSpotNotifier.onShowFailed();
	}

	/**
	 * 解析广告，字段不全时返回null
	 */
	private static MopanResBean parseBean(JSONObject json) {
		try {
			MopanResBean bean = new MopanResBean();
			bean.setStatus(MopanLoadSpotAds.getInstace().parseStatus(json));
			bean.setID(json.getInt("id"));
			bean.setBannerPicUrl(json.getString("bannerPicUrl"));
			bean.setWidth(json.getInt("width"));
			bean.setHeight(json.getInt("height"));
			bean.setShowType(json.getInt("showType"));
			bean.setOrientation(json.getInt("orientation"));
			bean.setClickType(json.getInt("clickType"));
			bean.setLink(json.getString("link"));
			bean.setName(json.getString("name"));
			bean.setPackageName(json.getString("packageName"));
			return bean;
		} catch (JSONException e) {
			return null;
		}
	}
}
