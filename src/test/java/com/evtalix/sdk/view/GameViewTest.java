/*
 * Checks two things. Both the system and the X5 WebView client report a page that finished after a
 * failed load as not loaded, and a later finish as loaded. HelpDialog also builds its dialog on
 * the activity passed in the latest call, even after an earlier activity was destroyed. The static
 * CallbackResultService.initResult is swapped and restored around the dialog test.
 */
package com.evtalix.sdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;

import cn.lm.sdk.CallbackResultService;
import cn.lm.sdk.entry.InitResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GameViewTest {

    @Test
    public void aReloadAfterAFailedLoadIsReportedAsLoaded() {
        List<Boolean> finished = new ArrayList<>();
        // The second constructor argument receives the loaded flag each time onPageFinished runs.
        SystemWebView.WebViewClientImpl system = new SystemWebView.WebViewClientImpl(null, finished::add);
        system.onReceivedError(null, -2, "offline", "http://game/");
        system.onPageFinished(null, "http://game/");
        system.onPageFinished(null, "http://game/");
        X5WebView.WebViewClientImpl x5 = new X5WebView.WebViewClientImpl(null, finished::add);
        x5.onReceivedError(null, -2, "offline", "http://game/");
        x5.onPageFinished(null, "http://game/");
        x5.onPageFinished(null, "http://game/");
        // Traced for each client: error then finish gives false, and the next finish gives true,
        // so the error mark is cleared after one reported finish.
        assertEquals(Arrays.asList(false, true, false, true), finished);
    }

    @Test
    public void helpDialogOpensOnTheActivityThatAsksForIt() {
        InitResult saved = CallbackResultService.initResult;
        // The dialog reads this process-wide init result, so a fresh one is set here and the saved
        // one is restored in finally for later tests.
        CallbackResultService.initResult = new InitResult();
        try {
            ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
            // The first activity gets an instance and is then destroyed, so the dialog shown below
            // must not use the dead activity.
            HelpDialog.getInstance(first.get());
            first.destroy();
            Activity second = Robolectric.buildActivity(Activity.class).setup().get();
            HelpDialog.getInstance(second).show();
            Dialog shown = ShadowDialog.getLatestDialog();
            // The shown dialog's context wraps the second activity, proving the dialog was built
            // on the activity that asked for it.
            assertSame(second, ((ContextWrapper) shown.getContext()).getBaseContext());
            // Dismissed so that no dialog stays showing into later tests.
            HelpDialog.getInstance(second).dissmiss();
        } finally {
            CallbackResultService.initResult = saved;
        }
    }
}
