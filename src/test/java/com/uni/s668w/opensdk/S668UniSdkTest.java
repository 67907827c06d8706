/*
 * Runs the SDK's start-up inside a Robolectric GameActivity, with proxied HTTP requests answered
 * by the local GameServer. Each test checks which dialog ends up on top, which endpoints UrlUtils
 * holds and what the SDK reports. Every test starts from a null game668Sdk singleton and ends with
 * UrlUtils.BASE_URL copied back, since several tests overwrite it in place. Network answers arrive
 * on other threads, so results are read by idling the main looper in a polling loop until the
 * loading ProgressDialog is gone.
 */
package com.uni.s668w.opensdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlevan.game.main.GameActivity;
import com.lorlevan.game.sdk.PublishSDK;
import com.s668wan.sdkframework.bean.S668PayInfo;
import com.s668wan.sdkframework.utils.LogUtil;
import com.sun.net.httpserver.HttpServer;
import com.uni.s668w.opensdk.activity.ErrorLogActivity;
import com.uni.s668w.opensdk.activity.WebViewYsxyDialog;
import com.uni.s668w.opensdk.app.S668UniSdkApplication;
import com.uni.s668w.opensdk.bean.S668UniConfigBean;
import com.uni.s668w.opensdk.http.interf.HttpCallBack;
import com.uni.s668w.opensdk.utils.HttpOpenUtils;
import com.uni.s668w.opensdk.utils.SharedPreferencesUtils;
import com.uni.s668w.opensdk.utils.UrlUtils;
import com.uni.s668w.server.GameServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The SDK's start-up and calls, with the stand-in game server as the JVM's HTTP proxy.
 */
@RunWith(RobolectricTestRunner.class)
public class S668UniSdkTest {
    /**
     * Port 1 on localhost refuses connections, and localhost is among the JVM's default
     * http.nonProxyHosts, so requests here skip the proxy and fail instead of reaching GameServer.
     */
    private static final String REFUSED = "http://localhost:1/";
    private static HttpServer server;
    /**
     * Taken when each test instance is built, before its test edits BASE_URL; restoreAddresses
     * copies it back into the same array rather than replacing the reference.
     */
    private final String[] addresses = UrlUtils.BASE_URL.clone();
    private GameActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = GameServer.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        // GameServer binds an ephemeral loopback port, so the proxy port is read from the running
        // server.
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Before
    public void freshSdk() throws Exception {
        // Clearing the static singleton makes the next getInstance build a new SDK, so init state
        // does not carry over; stored preferences survive this within one test, which the privacy
        // test relies on.
        Field sdk = S668UniSdk.class.getDeclaredField("game668Sdk");
        sdk.setAccessible(true);
        sdk.set(null, null);
    }

    @After
    public void restoreAddresses() {
        System.arraycopy(addresses, 0, UrlUtils.BASE_URL, 0, addresses.length);
    }

    private Dialog start() throws InterruptedException {
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Advances the paused main looper's clock by one second so start-up work posted with a
        // delay runs before polling begins.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return answer();
    }

    // The dialog on top once the loading dialog is gone.
    private static Dialog answer() throws InterruptedException {
        // Polls for at most 200 × 50 ms, about ten seconds, because HTTP answers only reach the UI
        // once the looper is idled; if no dialog was ever shown it returns null.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (!(dialog instanceof ProgressDialog && dialog.isShowing())) {
                return dialog;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no answer");
    }

    private static void assertEndpointsOf(String address) {
        String host = "http://" + URI.create(address).getHost() + "/";
        assertEquals(Arrays.asList(host + "init", host + "user", host + "verify", host + "mpay", host + "linkfast"),
                Arrays.asList(UrlUtils.BASE_INIT_URL, UrlUtils.BASE_USER_URL, UrlUtils.BASE_VERIFY_URL,
                        UrlUtils.BASE_MPAY_URL, UrlUtils.BASE_LINKFAST_URL));
    }

    private static void click(Dialog dialog, int which) {
        ((AlertDialog) dialog).getButton(which).performClick();
        // Runs what the click handler posted to the main looper before the caller checks its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startUpStoresTheEndpointsAndShowsThePrivacyDialog() throws Exception {
        Dialog dialog = start();
        assertTrue(dialog instanceof WebViewYsxyDialog && dialog.isShowing());
        assertEndpointsOf(UrlUtils.BASE_URL[0]);
    }

    @Test
    public void everyAddressFailingShowsTheNoticeWhoseDismissalStartsAgain() throws Exception {
        // Every address now refuses, so start-up runs out of addresses and shows its notice.
        Arrays.fill(UrlUtils.BASE_URL, REFUSED);
        Dialog notice = start();
        assertEquals("提示", shadowOf((AlertDialog) notice).getTitle());
        // Restored before dismissing, since dismissal restarts start-up, which reads BASE_URL
        // again and must now succeed.
        restoreAddresses();
        notice.dismiss();
        assertTrue(answer() instanceof WebViewYsxyDialog);
        assertEndpointsOf(UrlUtils.BASE_URL[0]);
    }

    @Test
    public void noNetworkShowsItsDialogWhoseDismissalRetries() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be put back before dismissal makes start-up retry.
        NetworkInfo network = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        Dialog dialog = start();
        assertEquals("网络未连接", shadowOf((AlertDialog) dialog).getTitle());
        shadowOf(manager).setActiveNetworkInfo(network);
        dialog.dismiss();
        assertTrue(answer() instanceof WebViewYsxyDialog);
    }

    @Test
    public void privacyDialogRefusalFinishesAndAgreementIsSavedAndInits() throws Exception {
        // Refusing finishes the activity without initialising, so sdkVersion still gives -1.
        click(start(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        assertEquals("-1", S668UniSdk.getInstance().sdkVersion());

        // Refusal stored nothing, so a second start shows the privacy dialog again; agreeing saves
        // is_show as no and initialises.
        click(start(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("no", SharedPreferencesUtils.getString(activity, "is_show"));
        assertNotEquals("-1", S668UniSdk.getInstance().sdkVersion());

        // The saved is_show survives this reset, so the third start skips the privacy dialog and
        // still initialises.
        freshSdk();
        assertFalse(start() instanceof WebViewYsxyDialog);
        assertNotEquals("-1", S668UniSdk.getInstance().sdkVersion());
    }

    @Test
    public void emptyGameKeyOpensTheErrorLogWithTheLoggedLines() {
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // An empty game key makes CSdk.initSDK return 0, which should lead to ErrorLogActivity.
        S668UniSdkApplication.s668UniConfigBean = new S668UniConfigBean("", 1, "0");
        PublishSDK.getInstance().onAgree();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ErrorLogActivity.class.getName(), intent.getComponent().getClassName());
        ViewGroup content = Robolectric.buildActivity(ErrorLogActivity.class, intent).setup().get()
                .findViewById(android.R.id.content);
        // Expects the log text in the first child of the content view's first child, so a change
        // to ErrorLogActivity's layout breaks this lookup.
        TextView log = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertTrue(log.getText().toString().contains("initSdk: com.uni.s668w.privatesdk.utils.CSdk"));
    }

    @Test
    public void callsBeforeInitForwardNothing() {
        // Nothing has initialised the fresh singleton, so pay only logs the notice as the last
        // LogUtil line.
        S668UniSdk.getInstance().pay(new S668PayInfo(new JSONObject()));
        List<String> lines = LogUtil.getLines();
        assertEquals("请先初始化", lines.get(lines.size() - 1));
        assertEquals("-1", S668UniSdk.getInstance().sdkVersion());
    }

    @Test
    public void anHttpErrorStatusReachesOnErrorAfterTheLockOpens() throws Exception {
        final List<String> calls = new ArrayList<>();
        HashMap<String, String> prams = new HashMap<>();
        // GameServer answers any actionType other than GET_BASE_URL with HTTP 400.
        prams.put("actionType", "GET_NOTHING");
        HttpOpenUtils.getIntence().url(UrlUtils.BASE_URL[0]).setTag("lock-1").prams(prams).post(new HttpCallBack() {
            @Override
            public void onSucsess(JSONObject jsonObject) {
                calls.add("success");
            }

            @Override
            public void onError(String errorCode, String msg) {
                calls.add("error " + errorCode);
            }

            @Override
            public void onLockOpen(long delay, String lock, String cmdStr, String call) {
                calls.add("open " + lock + " " + cmdStr + " " + call);
            }
        });
        // Waits up to about ten seconds for both callbacks, idling the looper so posted callbacks
        // run.
        for (int i = 0; i < 200 && calls.size() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // onLockOpen must come first, carrying the tag, the URL and post, then onError with the
        // status code as a string.
        assertEquals(Arrays.asList("open lock-1 " + UrlUtils.BASE_URL[0] + " post", "error 400"), calls);
    }
}
