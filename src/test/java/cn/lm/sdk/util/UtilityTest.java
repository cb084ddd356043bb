/*
 * Runs under Robolectric against three helpers: FileUtil names a saved APK file, WebSettingsUtils
 * sets a WebView client that handles tapped links, and DevicesUtils checks for a light sensor.
 * Each test builds its own objects, so the tests share no state.
 */
package cn.lm.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.webkit.WebView;

import cn.lm.sdk.entry.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** The SDK's file, web view and device helpers. */
@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

    @Test
    public void anApkUrlWithoutAnExtensionStillNamesItsFile() {
        // The APK path is asked for only after external storage is reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Game game = new Game();
        game.id = "7";
        game.name = "g";
        // The expected name joins the last URL segment "setup", the game id "7" and the name "g",
        // and still ends in ".apk" although the URL has no extension.
        assertEquals("setup_7_g__.apk", FileUtil.getSavedApkFile(game, "http://127.0.0.1/dl/setup").getName());
    }

    @Test
    public void aTappedLinkWithoutExtraDataOpensInThePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView web = new WebView(activity);
        WebSettingsUtils.webSettings(activity, web, "http://127.0.0.1:18090/notice");
        ShadowWebView shadow = shadowOf(web);
        // canGoBack is true, and the hit-test result is an image with null extra data, so the tap
        // carries no link target of its own.
        shadow.setCanGoBack(true);
        shadow.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, null));
        // Returning true and having the link as the last loaded URL show that the client loaded
        // the link itself, in the same view.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:18090/doc"));
        assertEquals("http://127.0.0.1:18090/doc", shadow.getLastLoadedUrl());
    }

    @Test
    public void aDeviceWithoutLightSensorHasNone() {
        // Robolectric's default sensor manager registers no light sensor, so the check must answer
        // false.
        assertFalse(DevicesUtils.hasLightSensorManager(RuntimeEnvironment.getApplication()));
    }
}
