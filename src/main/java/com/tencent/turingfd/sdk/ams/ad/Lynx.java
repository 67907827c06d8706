/*
 * Reports two network conditions as booleans: whether a tunnel interface is active and whether an
 * HTTP proxy is configured. Both methods catch any Throwable and answer false, so a failure reads
 * the same as a negative result.
 */
package com.tencent.turingfd.sdk.ams.ad;

import android.content.Context;
import android.net.Proxy;
import android.os.Build;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;

public final class Lynx {
    public static boolean isVpnActive() {
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            if (networkInterfaces != null) {
                for (NetworkInterface networkInterface : Collections.list(networkInterfaces)) {
                    // An interface counts only if it is up, has an address and its whole name is
                    // tun plus digits, e.g. tun0 matches, utun0 does not.
                    if (networkInterface.isUp() && networkInterface.getInterfaceAddresses().size() != 0 && networkInterface.getName().matches("tun\\d+")) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Throwable ignored) {
        }
        return false;
    }

    public static boolean isProxyEnabled(Context context) {
        boolean proxyEnabled = false;
        try {
            Solar.a();
            // Below API 14 the proxy comes from the Proxy getters, otherwise from system
            // properties, where only a literal "-1" port counts as disabled.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                if (!TextUtils.isEmpty(Proxy.getHost(context)) && Proxy.getPort(context) != -1) {
                    proxyEnabled = true;
                }
            } else {
                String proxyHost = System.getProperty("http.proxyHost");
                String proxyPort = System.getProperty("http.proxyPort");
                if (!TextUtils.isEmpty(proxyHost) && !TextUtils.equals(proxyPort, "-1")) {
                    proxyEnabled = true;
                }
            }
            return proxyEnabled;
        } catch (Throwable ignored) {
            return false;
        }
    }
}
