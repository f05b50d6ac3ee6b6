package com.norbevik.plugin.spot.engine;

/**
 * SDK结果类
 *
 */
public class MopanResult {
    // 未知错误
    public static final int ERR_STACK_UNKNOWN = -1;
    // 未连接到网络错误
    public static final int ERR_STACK_NOTNET = -2;
    // 无错误
    public static final int ERR_STACK_NONE = 0;
    // 需要重新激活设备
    public static final int ERR_STACK_CODE_REACTIVE = 20004;

    // 可以判断的错误代码，或者略去不管
    public int code = ERR_STACK_UNKNOWN;
    // 获取到的数据
    public Object data;
    // 错误描述
    public String desc;
}
