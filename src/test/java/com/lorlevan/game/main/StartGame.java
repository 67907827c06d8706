/*
 * Starts the app's launcher activity under Robolectric with plain HTTP routed through a local
 * GameServer, waits for startup to settle, and prints the view tree and any alert dialog on
 * screen. The wait ends when a dialog other than a showing ProgressDialog appears, or after about
 * ten seconds of polling. The server is stopped before anything is printed.
 */
package com.lorlevan.game.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;
import com.uni.s668w.server.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Starts the app as its host would, with the stand-in game server as the HTTP proxy, and prints
 * what the screen shows: mvn -q test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        HttpServer server = GameServer.start();
        // These two properties send plain http URL connections through the local server, so
        // HttpOpenUtils requests reach it without changing their URLs.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher class is taken from the launch intent, so the test does not name the entry
        // activity.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        // Moves the looper clock forward one second so that delayed startup work runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Polls at most 200 rounds of 50 ms, about ten seconds. Each round gives background
        // threads time to finish, then runs what they posted to the main looper.
        for (int i = 0; i < 200 && loading(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop(0);
        System.out.println("Activity: " + activity.getClass().getName());
        print(activity.findViewById(android.R.id.content), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only an AlertDialog that is still showing is printed: its title, its message when not
        // empty, and the text of its positive and negative buttons.
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            ShadowAlertDialog shown = shadowOf((AlertDialog) dialog);
            System.out.println("Dialog: " + shown.getTitle() + (TextUtils.isEmpty(shown.getMessage()) ? "" : ": " + shown.getMessage()));
            for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
                System.out.println("  [" + ((AlertDialog) dialog).getButton(which).getText() + "]");
            }
        }
    }

    private static boolean loading() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Having no dialog yet, or a showing progress dialog, both count as still loading. A
        // dismissed progress dialog, or any other dialog, ends the wait.
        return dialog == null || dialog instanceof ProgressDialog && dialog.isShowing();
    }

    private static void print(View view, String indent) {
        // Views with an id print its resource entry name, and WebViews add the last URL they
        // loaded.
        String id = view.getId() == View.NO_ID ? "" : " @" + view.getResources().getResourceEntryName(view.getId());
        String url = view instanceof WebView ? " " + shadowOf((WebView) view).getLastLoadedUrl() : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + url);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
