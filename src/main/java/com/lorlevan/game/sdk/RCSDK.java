/*
 * Reads string settings from the rcsdk.properties asset on the first getProperty call and keeps
 * them for the rest of the process.
 */
package com.lorlevan.game.sdk;

import com.lorlevan.game.main.GameActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The game's settings, read once from assets/rcsdk.properties.
 */
public class RCSDK {
    private static Properties properties;

    /**
     * The first call needs GameActivity.instance. If the asset cannot be read, the error is only
     * printed and the cache stays empty but not null. Every key then returns null, and the file is
     * not read again.
     */
    public static synchronized String getProperty(String key) {
        if (properties == null) {
            properties = new Properties();
            try (InputStream in = GameActivity.instance.getAssets().open("rcsdk.properties")) {
                properties.load(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return properties.getProperty(key);
    }
}
