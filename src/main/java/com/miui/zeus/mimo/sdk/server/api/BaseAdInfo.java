/*
 * Holds an ad's click settings and answers whether a tag belongs to one of its comma-separated
 * area lists.
 */
package com.miui.zeus.mimo.sdk.server.api;

import java.util.Arrays;

/**
 * An ad's click settings; the areas are comma-separated tags.
 */
public class BaseAdInfo {
    /**
     * Comma-separated tags, null until set; isClickArea reads this field.
     */
    private String clickArea;
    private String nonAutoDownloadArea;
    private String autoStr;
    private String nonAutoStr;
    /**
     * False until set.
     */
    private boolean appDownloadAd;

    public String getClickArea() {
        return clickArea;
    }

    public void setClickArea(String clickArea) {
        this.clickArea = clickArea;
    }

    public String getNonAutoDownloadArea() {
        return nonAutoDownloadArea;
    }

    public void setNonAutoDownloadArea(String nonAutoDownloadArea) {
        this.nonAutoDownloadArea = nonAutoDownloadArea;
    }

    public String getAutoStr() {
        return autoStr;
    }

    public void setAutoStr(String autoStr) {
        this.autoStr = autoStr;
    }

    public String getNonAutoStr() {
        return nonAutoStr;
    }

    public void setNonAutoStr(String nonAutoStr) {
        this.nonAutoStr = nonAutoStr;
    }

    public boolean isAppDownloadAd() {
        return appDownloadAd;
    }

    public void setAppDownloadAd(boolean appDownloadAd) {
        this.appDownloadAd = appDownloadAd;
    }

    public boolean isClickArea(String tag) {
        return hasTag(clickArea, tag);
    }

    public boolean isNonAutoDownloadArea(String tag) {
        return hasTag(nonAutoDownloadArea, tag);
    }

    /**
     * Matches whole tags only, case-sensitive and with no trimming. For "PICTURE,BUTTON", "BUTTON"
     * matches but "TOPBUTTON", "button" and " BUTTON" do not. A null list matches nothing.
     */
    private static boolean hasTag(String tags, String tag) {
        return tags != null && Arrays.asList(tags.split(",")).contains(tag);
    }
}
