package com.jalvalia.sdk;

import static org.robolectric.Shadows.shadowOf;

import lmstub.LmServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The README's start: runs the app under Robolectric from its own Application and launcher against the server
 * stand-in, and plays the H5 page's part (Robolectric's WebView runs no JavaScript): init (8), then tf_planId (10).
 * Run with: mvn -q test -Dtest=PagePlayer
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GamePage.PageWebView.class)
public class PagePlayer {

    @Test
    public void play() {
        LmServer server = LmServer.start(LmServer.PORT);
        try {
            GamePage page = GamePage.start();
            page.gameBridge(8, "", "init");
            GamePage.idleUntil(() -> shadowOf(page.webView()).getLastLoadedUrl() != null, 10000);
            System.out.println("game url loaded: " + shadowOf(page.webView()).getLastLoadedUrl());
            GamePage.awaitReply(8, 15000);
            page.gameBridge(10, "", "planId");
            GamePage.awaitReply(10, 5000);
            for (String reply : GamePage.replies()) {
                System.out.println("to the page: " + reply);
            }
        } finally {
            server.stop();
        }
    }
}
