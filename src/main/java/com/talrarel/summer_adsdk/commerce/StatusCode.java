/*
 * Result codes passed to listeners, each with a fixed message. Optional details set by the append
 * methods replace the earlier details on the shared constant. getMessage and toString join the
 * message and details into one string.
 */
package com.talrarel.summer_adsdk.commerce;

import android.util.Log;

public enum StatusCode {

    SUCCESS(1, "请求成功!"),

    NO_NETWORK(2, "网络错误!"),

    INFO_LIST_EMPTY(3, "广告信息列表为空"),

    DATA_CHANNEL_ERROR(4, "不支持的广告数据渠道"),

    TIME_OUT(5, "请求广告超时!"),

    NO_FILL(6, "no fill,获取不到广告!"),

    RUNTIME_EXCEPTION(7, "运行时错误!"),

    INVALID_PARAMS(8, "广告请求参数错误"),

    NOT_GET_PARAMS(9, "获取不到该位置的广告配置参数"),

    /**
     * Hex from here on: 0X10, 0X11 and 0X12 are 16, 17 and 18, so codes 10 to 15 are unused.
     */
    NOT_SUPPORTS_ADTYPE(0X10, "使用了adfilter过滤，没有过滤广告中支持的类型和数据渠道"),

    LOCAL_XML_ERROR(0X11, "初始化广告sdk没有传递有效的firebase本地配置"),

    CANT_LOAD_AD(0X12, "该广告位在广告控制信息中不可以加载广告");

    private final int code;
    private final String message;
    /**
     * The details of the latest report of this constant. The constant is shared, so each report
     * replaces the text of the one before.
     */
    private volatile StringBuffer extraMsg;

    public final static String ERROR_ACTIVITY_EMPTY = "InterstitialAd needs Activity";
    public final static String ERROR_MOPUB_NATIVE_AD_EMPTY = "The AdRenderer is Empty!";

    StatusCode(int code, String errmsg) {
        this.code = code;
        this.message = errmsg;
        this.extraMsg = new StringBuffer();
    }

    /**
     * Sets the details, after a leading space, in place of earlier ones and returns this.
     */
    public StatusCode appendExtraMsg(final String errorMsg) {
        // For example, NO_FILL.appendExtraMsg("timeout") then toString gives "code=6 msg="
        // followed by the message and " extraMsg= timeout".
        this.extraMsg = new StringBuffer(" ").append(errorMsg);
        return this;
    }

    public StatusCode appendExtraThrowable(Throwable throwable) {
        this.extraMsg = new StringBuffer(" ").append(Log.getStackTraceString(throwable));
        return this;
    }

    public StatusCode appendAdmobErrorCode(int admobErrorCode) {
        // The integer code is formatted with %d, and a fixed pointer to the network's error-code
        // reference follows it.
        this.appendExtraMsg(String.format("Admob ErrorCode=%d", admobErrorCode)
                + " You can get the detail message of this error code from this website:https://developers.google.com/android/reference/com/google/android/gms/ads/AdRequest#ERROR_CODE_INTERNAL_ERROR");

        return this;
    }

    @Override
    public String toString() {
        return "code=" + code + " msg=" + getMessage();
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        // With no details set, this ends with "extraMsg=" and nothing after it.
        return message + " extraMsg=" + extraMsg.toString();
    }

}
