/*
 * Names each region of an ad that a click can land on. Each constant pairs a short tag, used to
 * match settings by text, with a human-readable description. typeOf maps a tag back to its
 * constant, and isButtonArea picks out the download or learn-more buttons.
 */
package com.miui.zeus.mimo.sdk.click;

import android.text.TextUtils;

public enum ClickAreaType {
    TYPE_PICTURE("PICTURE", "广告素材图片"),
    TYPE_END_PICTURE("ENDPICTURE", "激励视频广告-结束页-广告素材图片"),
    TYPE_VIDEO("VIDEO", "广告素材视频"),
    TYPE_ICON("ICON", "广告icon"),
    TYPE_TOP_ICON("TOPICON", "激励视频广告-播放页-顶部卡片区域-广告icon"),
    TYPE_BOTTOM_ICON("BOTTOMICON", "激励视频广告-播放页-底部卡片区域-广告icon"),
    TYPE_END_ICON("ENDICON", "激励视频广告-结束页-卡片区域-广告icon"),
    TYPE_BUTTON("BUTTON", "下载/了解更多按钮"),
    TYPE_TOP_BUTTON("TOPBUTTON", "激励视频广告-播放页-顶部卡片区域-下载/了解更多按钮"),
    TYPE_BOTTOM_BUTTON("BOTTOMBUTTON", "激励视频广告-播放页-底部卡片区域-下载/了解更多按钮"),
    TYPE_END_BUTTON("ENDBUTTON", "激励视频广告-结束页-卡片区域-下载/了解更多按钮"),
    TYPE_SUMMARY("SUMMARY", "广告标题"),
    TYPE_BRAND("BRAND", "应用名称"),
    TYPE_ADMARK("ADMARK", "广告标志"),
    TYPE_SCORE_TAG("SCORETAG", "评分/标签区域"),
    TYPE_COUNTDOWN("COUNTDOWN", "秒数倒计时"),
    TYPE_FORWARD("FORWARD", "箭头"),
    TYPE_OTHER("OTHER", "空白区域或半透明遮罩层"),
    TYPE_BACKGROUND("BACKGROUND", "背景"),
    TYPE_TOP_CARD("TOPCARD", "激励视频广告-播放页-顶部卡片区域"),
    TYPE_BOTTOM_CARD("BOTTOMCARD", "激励视频广告-播放页-底部卡片区域"),
    TYPE_END_CARD("ENDCARD", "激励视频广告-结束页-卡片区域"),
    INTERACT("INTERACT", "摇一摇图片区域");

    private String describe;
    private String tag;

    /**
     * The arguments come as tag first, then description, which is the reverse of the field order.
     */
    private ClickAreaType(String tag, String describe) {
        this.tag = tag;
        this.describe = describe;
    }

    public String getDescribe() {
        return describe;
    }

    public String getTag() {
        return tag;
    }

    /**
     * True only for the four button constants; null or any other constant gives false.
     */
    public static boolean isButtonArea(ClickAreaType clickAreaType) {
        ClickAreaType[] clickAreaTypes = {TYPE_BUTTON, TYPE_TOP_BUTTON, TYPE_BOTTOM_BUTTON, TYPE_END_BUTTON};
        for (ClickAreaType buttonType : clickAreaTypes) {
            if (clickAreaType == buttonType) {
                return true;
            }
        }
        return false;
    }

    /**
     * Linear search for an exact, case-sensitive tag, so "ENDICON" gives TYPE_END_ICON. Null,
     * empty or unknown tags such as "endicon" give null, so callers must handle null.
     */
    public static ClickAreaType typeOf(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        for (ClickAreaType clickAreaType : values()) {
            if (TextUtils.equals(clickAreaType.getTag(), str)) {
                return clickAreaType;
            }
        }
        return null;
    }
}
