/*
 * Robolectric tests for the click-type lookups that read BaseAdInfo, for the proxy check in Lynx,
 * and for the permission names listed in Manifest.permission.
 */
package com.miui.zeus.mimo.sdk.click;

import static com.miui.zeus.mimo.sdk.click.ClickAreaType.TYPE_BUTTON;
import static com.miui.zeus.mimo.sdk.click.ClickAreaType.TYPE_ICON;
import static com.miui.zeus.mimo.sdk.click.ClickAreaType.TYPE_PICTURE;
import static com.miui.zeus.mimo.sdk.click.ClickAreaType.TYPE_TOP_BUTTON;
import static com.miui.zeus.mimo.sdk.click.ClickEventType.CLICK_AUTO_DOWNLOAD;
import static com.miui.zeus.mimo.sdk.click.ClickEventType.CLICK_DISABLE;
import static com.miui.zeus.mimo.sdk.click.ClickEventType.CLICK_NO_AUTO_DOWNLOAD;
import static com.miui.zeus.mimo.sdk.click.ClickEventType.DEFAULT;
import static com.miui.zeus.mimo.sdk.click.ClickEventType.typeOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.PackageManager;

import com.ma.a602.webxiaomitv.Manifest;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.tencent.turingfd.sdk.ams.ad.Lynx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AdPiecesTest {
    @Test
    public void clickAreaTypeMatchesTagsExactly() {
        // Tags match only in their exact upper-case spelling; lower case and the empty string give
        // null.
        assertEquals(TYPE_TOP_BUTTON, ClickAreaType.typeOf("TOPBUTTON"));
        assertNull(ClickAreaType.typeOf("button"));
        assertNull(ClickAreaType.typeOf(""));
        assertTrue(ClickAreaType.isButtonArea(ClickAreaType.TYPE_END_BUTTON));
        assertFalse(ClickAreaType.isButtonArea(TYPE_ICON));
    }

    @Test
    public void clickEventTypeFollowsTheAdSettings() {
        BaseAdInfo ad = new BaseAdInfo();
        // With no area type, no ad, or an ad whose clickArea is unset, the click is disabled.
        assertEquals(CLICK_DISABLE, typeOf(null, ad));
        assertEquals(CLICK_DISABLE, typeOf(TYPE_BUTTON, null));
        assertEquals(CLICK_DISABLE, typeOf(TYPE_BUTTON, ad));
        ad.setClickArea("PICTURE,BUTTON");
        // BUTTON is listed in "PICTURE,BUTTON", so it gets DEFAULT. TOPBUTTON is not listed, so it
        // stays disabled even though it contains BUTTON, which shows the whole-tag matching.
        assertEquals(DEFAULT, typeOf(TYPE_BUTTON, ad));
        assertEquals(CLICK_DISABLE, typeOf(TYPE_TOP_BUTTON, ad));

        ad.setAppDownloadAd(true);
        ad.setNonAutoDownloadArea("PICTURE");
        ad.setAutoStr("auto");
        // For a download ad, a listed area is still disabled while only autoStr is set and
        // nonAutoStr is not.
        assertEquals(CLICK_DISABLE, typeOf(TYPE_BUTTON, ad));
        ad.setNonAutoStr("manual");
        // Once both strings are set, a clicked area outside nonAutoDownloadArea downloads
        // automatically and one inside it does not. An area outside clickArea stays disabled
        // whatever the download settings.
        assertEquals(CLICK_AUTO_DOWNLOAD, typeOf(TYPE_BUTTON, ad));
        assertEquals(CLICK_NO_AUTO_DOWNLOAD, typeOf(TYPE_PICTURE, ad));
        assertEquals(CLICK_DISABLE, typeOf(TYPE_ICON, ad));
    }

    @Test
    public void aProxyCountsWithAHostAndAPortOtherThanMinusOne() {
        Context context = RuntimeEnvironment.getApplication();
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        try {
            // A host with no port counts as a proxy. The same host with port -1 does not, and
            // neither does having no host at all.
            System.setProperty("http.proxyHost", "proxy.example");
            System.clearProperty("http.proxyPort");
            assertTrue(Lynx.isProxyEnabled(context));
            System.setProperty("http.proxyPort", "-1");
            assertFalse(Lynx.isProxyEnabled(context));
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            assertFalse(Lynx.isProxyEnabled(context));
        } finally {
            // Only values that existed before are put back. A property that was unset before the
            // test stays cleared, as the test left it.
            restore("http.proxyHost", host);
            restore("http.proxyPort", port);
        }
    }

    private static void restore(String key, String value) {
        if (value != null) {
            System.setProperty(key, value);
        }
    }

    @Test
    public void everyPermissionNameIsDeclared() throws Exception {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        for (Field name : Manifest.permission.class.getFields()) {
            // getPermissionInfo throws NameNotFoundException for a name the app does not declare,
            // and the returned name must equal the constant.
            assertEquals(name.get(null), packageManager.getPermissionInfo((String) name.get(null), 0).name);
        }
    }
}
