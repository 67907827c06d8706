/*
 * Static addresses: a fixed list of base addresses, and endpoint fields that stay null here until
 * something assigns them.
 */
package com.uni.s668w.opensdk.utils;

public class UrlUtils {
    // Tried in order for the endpoints below.
    public static final String[] BASE_URL = {
            "http://sdk1.s668w.example/api/baseurl",
            "http://sdk2.s668w.example/api/baseurl",
            "http://sdk3.s668w.example/api/baseurl"};
    public static String BASE_INIT_URL;
    /**
     * WebViewYsxyDialog loads this value as it stands when the dialog is built.
     */
    public static String BASE_USER_URL;
    public static String BASE_VERIFY_URL;
    public static String BASE_MPAY_URL;
    public static String BASE_LINKFAST_URL;
}
