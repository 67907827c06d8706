/*
 * Holds, unchanged after construction, the three settings S668UniSdkApplication reads at start.
 */
package com.uni.s668w.opensdk.bean;

/**
 * The settings of assets/s668uni_config.properties.
 */
public class S668UniConfigBean {
    private final String gameKey;
    /**
     * Becomes 0 when the file gives no refer.
     */
    private final int refer;
    private final String showPrivacy;

    public S668UniConfigBean(String gameKey, int refer, String showPrivacy) {
        this.gameKey = gameKey;
        this.refer = refer;
        this.showPrivacy = showPrivacy;
    }

    public String getGameKey() {
        return gameKey;
    }

    public int getRefer() {
        return refer;
    }

    public String getShowPrivacy() {
        return showPrivacy;
    }
}
