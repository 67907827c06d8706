/*
 * Decides how a click on one area of an ad is treated, judging from the ad's click-area settings.
 */
package com.miui.zeus.mimo.sdk.click;

import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public enum ClickEventType {
    DEFAULT,
    CLICK_DISABLE,
    CLICK_AUTO_DOWNLOAD,
    CLICK_NO_AUTO_DOWNLOAD;

    /**
     * Null inputs or an empty click area disable the click. A download ad needs the non-auto area,
     * auto and non-auto strings all set, or the click is disabled. With them set, an area outside
     * the click areas is disabled, and an area inside becomes no-auto-download if it is a non-auto
     * area, else auto-download. Any other ad gives DEFAULT only inside its click areas.
     */
    public static ClickEventType typeOf(ClickAreaType clickAreaType, BaseAdInfo baseAdInfo) {
        if (clickAreaType == null || baseAdInfo == null) {
            return CLICK_DISABLE;
        }
        if (TextUtils.isEmpty(baseAdInfo.getClickArea())) {
            return CLICK_DISABLE;
        }
        if (baseAdInfo.isAppDownloadAd()) {
            String nonAutoDownloadArea = baseAdInfo.getNonAutoDownloadArea();
            String autoStr = baseAdInfo.getAutoStr();
            String nonAutoStr = baseAdInfo.getNonAutoStr();
            if (!TextUtils.isEmpty(nonAutoDownloadArea) && !TextUtils.isEmpty(autoStr) && !TextUtils.isEmpty(nonAutoStr)) {
                if (!baseAdInfo.isClickArea(clickAreaType.getTag())) {
                    return CLICK_DISABLE;
                }
                return baseAdInfo.isNonAutoDownloadArea(clickAreaType.getTag()) ? CLICK_NO_AUTO_DOWNLOAD : CLICK_AUTO_DOWNLOAD;
            }
            return CLICK_DISABLE;
        } else if (baseAdInfo.isClickArea(clickAreaType.getTag())) {
            return DEFAULT;
        } else {
            return CLICK_DISABLE;
        }
    }
}
