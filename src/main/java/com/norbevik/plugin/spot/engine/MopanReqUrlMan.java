/*
 * Builds every endpoint URL the SDK calls by appending a fixed path to one host root. The root is
 * read again on every call, so a change to the system property affects the next URL built. The
 * class also supplies the external-storage log directory and the manifest meta-data name for the
 * channel id, neither of which depends on the host.
 */
package com.norbevik.plugin.spot.engine;

import android.os.Environment;

/**
 * SDK接口地址管理
 *
 */
public class MopanReqUrlMan {

    /**
     * 获取根地址，可由系统属性 mopan.reqHost 设置
     *
     * @return
     */
    public static String getReqHost() {
        // The value is used verbatim, and each endpoint adds its own leading slash. A root that
        // ends in a slash therefore yields a double slash in every URL.
        return System.getProperty("mopan.reqHost", "http://ads.adhost.example/appscore4");
    }


    /**
     * 外投广告列表接口
     *
     * @return
     */
    public static String getTableAd() {
        return getReqHost() + "/getTableAd.bin";
    }

    /**
     * 上报状态接口
     *
     * @return
     */
    public static String getUploadStatus() {
        return getReqHost() + "/uploadStatus.bin";
    }

    /**
     * 表格墙点击接口
     *
     * @return
     */
    public static String getTableClick() {
        // Unlike the other endpoints, this path has an extra /app segment under the root.
        return getReqHost() + "/app/tableClick.bin";
    }

    /**
     * 广告激活结果接口
     *
     * @return
     */
    public static String getReqActiveUrl() {
        return getReqHost() + "/activeDepth.bin";
    }

    /**
     * 签到积分获取结果接口
     *
     * @return
     */
    public static String getReqSignInUrl() {
        return getReqHost() + "/signInDepth.bin";
    }

    /**
     * 下载结果上报地址
     *
     * @return
     */
    public static String getReqDownloadLogUrl() {
        return getReqHost() + "/downokDepth.bin";
    }

    /**
     * 安装结果上报地址
     *
     * @return
     */
    public static String getReqInstallLogUrl() {
        return getReqHost() + "/installokDepth.bin";
    }

    /**
     * 获取配置接口
     *
     * @return
     */
    public static String getReqGetAppConfUrl() {
        return getReqHost() + "/getappconf.bin";
    }
    
    /**
     * 获取CPA使用说明
     * @return
     */
    public static String getReqGetCpaDetailUrl() {
    	return getReqHost() + "/cpaappconf.bin";
    }

    /**
     * 模拟打开app接口
     *
     * @return
     */
    public static String getReqOpenAppConfUrl() {
        return getReqHost() + "/mopenappconfDepth.bin";
    }


    /**
     * 自动化推送广告拉取接口
     *
     * @return
     */
    public static String getReqGetPushAdlistAutoUrl() {
        return getReqHost() + "/getpushadv20.bin";
    }

    /**
     * 手动化推送广告拉取接口
     *
     * @return
     */
    public static String getReqGetPushAdlistManuUrl() {
        return getReqHost() + "/getmanupushadv20.bin";
    }

    /**
     * 增加积分接口
     *
     * @return
     */
    public static String getReqAddPointsUrl() {
        return getReqHost() + "/addscore.bin";
    }

    /**
     * 查询积分接口
     *
     * @return
     */
    public static String getReqGetscoreUrl() {
        return getReqHost() + "/getscore.bin";
    }

    /**
     * 获取日志文件存储路径
     *
     * @return
     */
    public static String getLogPathNameText() {
        // The external storage root is read at call time. The result ends with a slash, so callers
        // can append a file name directly.
        return Environment.getExternalStorageDirectory().getPath() + "/mopan/";
    }

    /**
     * 获取SDK配置渠道信息meta元素的name属性
     *
     * @return
     */
    public static String getSDKChannelIdText() {
        // Not a URL: this is the name of a meta-data entry and does not use the host root.
        return "mopan_marketid";
    }
    
    /**
     * 获取上报应用详情的地址
     * @return
     */
    public static String getReprotDeviceAppUrl(){
    	return getReqHost() + "/reportDeviceApp.bin";
    }

}
