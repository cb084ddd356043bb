/*
 * Calls WebSettingsUtils.MyWebViewClient's shouldOverrideUrlLoading directly under Robolectric,
 * once for a phone link that no app can take and once for a web link tapped with no extra hit-test
 * data. Both must be taken by the client (true), and the web link must load in the same view.
 */
package com.evtalix.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebSettingsUtilsTest {

    @Test
    public void phoneLinkWithoutADialerLeavesThePageAsItIs() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With activity checking on, starting an intent that no activity resolves throws, which
        // models a device without a dialer; the client must still return true without failing.
        shadowOf(activity.getApplication()).checkActivities(true);
        WebView view = new WebView(activity);
        assertTrue(new WebSettingsUtils.MyWebViewClient(activity).shouldOverrideUrlLoading(view, "tel:10086"));
    }

    @Test
    public void linkTouchedWithoutAnExtraLoadsInThePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView view = new WebView(activity);
        shadowOf(view).setCanGoBack(true);
        // canGoBack is true and an edit-text hit result has null extra data, so the link must be
        // loaded by the client into this view.
        shadowOf(view).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.EDIT_TEXT_TYPE, null));
        assertTrue(new WebSettingsUtils.MyWebViewClient(activity).shouldOverrideUrlLoading(view, "https://game/next"));
        assertEquals("https://game/next", shadowOf(view).getLastLoadedUrl());
    }
}
