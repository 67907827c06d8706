/*
 * Loads s668uni_config.properties when the process starts and keeps the values in the static
 * s668UniConfigBean for the rest of the app.
 */
package com.uni.s668w.opensdk.app;

import android.app.Application;

import com.uni.s668w.opensdk.bean.S668UniConfigBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class S668UniSdkApplication extends Application {
    public static S668UniConfigBean s668UniConfigBean;

    @Override
    public void onCreate() {
        super.onCreate();
        Properties config = new Properties();
        try (InputStream in = getAssets().open("s668uni_config.properties")) {
            config.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If the asset is missing, the error is only printed: gameKey and showPrivacy are then
        // null and refer is 0. A refer value that is not an integer throws NumberFormatException
        // here.
        s668UniConfigBean = new S668UniConfigBean(config.getProperty("gameKey"),
                Integer.parseInt(config.getProperty("refer", "0")), config.getProperty("showPrivacy"));
    }
}
