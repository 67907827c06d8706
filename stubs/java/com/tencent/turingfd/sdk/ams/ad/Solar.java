package com.tencent.turingfd.sdk.ams.ad;

/**
 * Stand-in for an obfuscated helper of the ad SDK, which cannot be had here: it does nothing.
 */
final class Solar {
    static void a() {
    }
}
