package com.jalvalia.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.evtalix.sdk.H5GameJSInterface;

import fusion.lm.communal.element.SplashScreenActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** Plays the H5 game page for tests: starts the app from its launcher and talks to it as the page's script would. */
public class GamePage {

    public MainActivity activity;

    /** Launcher -> privacy consent (userAuth=1) -> the entry activity, with the permissions a player grants. */
    public static GamePage start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing()) {
            consent.findViewById(splash.getResources().getIdentifier("tv_ok", "id", splash.getPackageName())).performClick();
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        PageWebView.scripts.clear();
        GamePage page = new GamePage();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        page.activity = controller.get();
        return page;
    }

    /** The page's calls into the app (JS object DXSDK). */
    public void gameBridge(int code, String param, String token) {
        ((H5GameJSInterface) shadowOf(webView()).getJavascriptInterface("DXSDK")).gameBridge(code, param, token);
    }

    /** Every jsBridge(...) the app has sent to the page so far, in order. */
    public static List<String> replies() {
        return new ArrayList<>(PageWebView.scripts);
    }

    /** The page's web view: keeps every script the app evaluates in it, as the page would receive them. */
    @Implements(WebView.class)
    public static class PageWebView extends ShadowWebView {
        static final List<String> scripts = new java.util.concurrent.CopyOnWriteArrayList<>();

        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            scripts.add(script);
            super.evaluateJavascript(script, callback);
        }
    }

    /** Waits for the reply with this callback code and returns it, or null. */
    public static String awaitReply(final int callback, long millis) {
        final String[] found = new String[1];
        idleUntil(() -> {
            for (String r : replies()) {
                if (r.contains("\"callback\":" + callback + ",") || r.contains("\"callback\":" + callback + "}")) {
                    found[0] = r;
                    return true;
                }
            }
            return false;
        }, millis);
        return found[0];
    }

    /** The system WebView the game page runs in. */
    public WebView webView() {
        return find((ViewGroup) activity.getWindow().getDecorView());
    }

    private static WebView find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof WebView) return (WebView) child;
            if (child instanceof ViewGroup) {
                WebView w = find((ViewGroup) child);
                if (w != null) return w;
            }
        }
        return null;
    }

    /** The view of this id name on the screen, once it is there. */
    public static View view(Activity a, String name) {
        int id = a.getResources().getIdentifier(name, "id", a.getPackageName());
        idleUntil(() -> a.findViewById(id) != null, 3000);
        return a.findViewById(id);
    }

    /** Runs main-thread work until the condition holds or the time is up; background threads run for real. */
    public static boolean idleUntil(java.util.concurrent.Callable<Boolean> condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
                if (condition.call()) return true;
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return false;
    }
}
