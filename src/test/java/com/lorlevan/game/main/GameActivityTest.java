/*
 * Robolectric tests that drive GameActivity through its page bridge and its lifecycle. Each test
 * starts a fresh activity and reaches the GameJavascriptInterface registered as
 * WebViewJavascriptBridge, the same way the page does. It then drains the main looper so the
 * posted work runs before it asserts. Tests that need SDK answers call PublishSDK.onAgree first to
 * initialise the SDK, and SDK activity is observed through log lines under the tag CSdk.
 */
package com.lorlevan.game.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebSettings;

import com.lorlevan.game.sdk.GameJavascriptInterface;
import com.lorlevan.game.sdk.PublishSDK;
import com.lorlevan.game.webview.GameWebView;
import com.wxyx.adgm.s668wgm.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private ActivityController<GameActivity> controller;
    private GameActivity activity;
    private GameWebView webView;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        webView = activity.findViewById(R.id.game_web_view);
    }

    // What the page does: WebViewJavascriptBridge.callHandler(name, data, callback).
    private void page(String name, String data, String callback) {
        ((GameJavascriptInterface) shadowOf(webView).getJavascriptInterface("WebViewJavascriptBridge"))
                .callHandler(name, data, callback);
        // Runs the Runnable posted by callHandler, and any callback it posts in turn, before the
        // test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startLoadsTheGamePageOfTheZoneAndChannel() {
        // Only the prefix up to _v= is fixed, so the value after it does not affect the test.
        assertTrue(shadowOf(webView).getLastLoadedUrl()
                .startsWith("https://obs.gamehost.example/wxyx/s1/c668/index.html?_v="));
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getKeepScreenOn());
    }

    @Test
    public void notTaskRootStopsWithNoContentAndFinishesWithoutTheSdk() {
        // Built without setup so that the task-root flag can be cleared before create runs.
        ActivityController<GameActivity> second = Robolectric.buildActivity(GameActivity.class);
        shadowOf(second.get()).setIsTaskRoot(false);
        assertNull(second.create().get().findViewById(R.id.game_web_view));
        assertTrue(second.get().isFinishing());
        second.destroy();
        // Finding no onDestroy line under CSdk shows that the early finish never reached the SDK's
        // onDestroy.
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("CSdk")) {
            assertFalse(log.msg.equals("onDestroy"));
        }
    }

    @Test
    public void pageCallReachesTheSdkAndItsAnswerTheKeptFunction() {
        // Initialises the SDK so that its pay answer reaches PublishSDK.onCallback.
        PublishSDK.getInstance().onAgree();
        page("pay", "{\"orderId\":\"o-1\"}", "onPay");
        // The answer went to the function the page kept for pay: code 0, with the order id quoted
        // by JSONObject.quote.
        assertEquals("onPay(0,\"o-1\")", shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void clearCacheFromThePage() {
        // An empty data string is enough here, because clearCache never parses it.
        page("clearCache", "", null);
        assertEquals(WebSettings.LOAD_NO_CACHE, webView.getSettings().getCacheMode());
        assertTrue(shadowOf(webView).wasClearCacheCalled());
    }

    @Test
    public void restartFromThePageStartsTheSameIntent() {
        page("restart", "", null);
        // filterEquals compares action, data, type, class and categories, but not extras.
        assertTrue(activity.getIntent().filterEquals(shadowOf(activity).getNextStartedActivity()));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openUrlFromThePageViewsIt() {
        page("openURL", "https://news.gamehost.example/a", null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://news.gamehost.example/a"), started.getData());
    }

    @Test
    public void backGoesBackInTheWebElseTheSdkExitFinishes() {
        PublishSDK.getInstance().onAgree();
        // With history, the first press goes back once and keeps the activity. Without history,
        // the second press goes to the SDK exit, whose answer finishes the activity.
        shadowOf(webView).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(webView).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lifecycleReachesTheSdk() {
        PublishSDK.getInstance().onAgree();
        controller.pause();
        // Only the latest CSdk line is checked, so lifecycle lines written during setup do not
        // matter.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("CSdk");
        assertEquals("onPause", logs.get(logs.size() - 1).msg);
    }
}
