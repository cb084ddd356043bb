package com.jalvalia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import lmstub.LmServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GamePage.PageWebView.class)
public class StartTest {

    LmServer server;

    @Before
    public void startServer() {
        server = LmServer.start(LmServer.PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void launcherOpensTheGamePageAndInitAnswersIt() {
        GamePage page = GamePage.start();
        page.gameBridge(8, "", "t8");
        assertTrue(GamePage.idleUntil(() -> shadowOf(page.webView()).getLastLoadedUrl() != null, 10000));
        assertEquals(server.baseUrl() + "/game", shadowOf(page.webView()).getLastLoadedUrl());
        String init = GamePage.awaitReply(8, 15000);
        assertNotNull(init);
        System.out.println(GamePage.replies());
    }
}
