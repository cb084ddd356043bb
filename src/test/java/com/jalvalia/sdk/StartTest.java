/*
 * Runs the launcher end to end under Robolectric against a local stub server that is started
 * before each test and stopped after it. GamePage opens the game page and sends calls into its JS
 * bridge. The tests then poll for the URL the web view loaded and for the bridge replies, each
 * with a timeout. They also check that a non-numeric package plan id falls back to 1001, and that
 * init failures show as toasts when the server is down.
 */
package com.jalvalia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import cn.lm.sdk.LongMaoSdk;

import fusion.lm.communal.primary.PolymerParams;

import java.util.Collections;
import java.util.Map;

import lmstub.LmServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GamePage.PageWebView.class)
public class StartTest {

    LmServer server;

    @Before
    public void startServer() {
        // A fresh server on the fixed port for each test, so no test sees another's server state.
        server = LmServer.start(LmServer.PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void launcherOpensTheGamePageAndInitAnswersIt() {
        GamePage page = GamePage.start();
        // Bridge call 8 with token t8 starts init; its reply echoes the callback number and the
        // token, with an empty param.
        page.gameBridge(8, "", "t8");
        // Waits up to 10 s for the web view to load any URL, so the URL comparison that follows
        // doesn't race the page load.
        assertTrue(GamePage.idleUntil(() -> shadowOf(page.webView()).getLastLoadedUrl() != null, 10000));
        assertEquals(server.baseUrl() + "/game", shadowOf(page.webView()).getLastLoadedUrl());
        assertEquals("jsBridge({\"callback\":8,\"token\":\"t8\",\"param\":\"\"})", GamePage.awaitReply(8, 15000));
    }

    @Test
    public void planIdReachesThePageAfterInit() {
        GamePage page = GamePage.start();
        page.gameBridge(8, "", "t8");
        assertNotNull(GamePage.awaitReply(8, 15000));
        // Call 10 is sent only after the init reply has arrived; its reply carries the plan id "1"
        // as param.
        page.gameBridge(10, "", "t10");
        assertEquals("jsBridge({\"callback\":10,\"token\":\"t10\",\"param\":\"1\"})", GamePage.awaitReply(10, 5000));
    }

    @Test
    @Config(instrumentedPackages = "fresh.planId")
    public void aPackagePlanIdThatIsNoNumberStartsWithTheDefault() {
        // An anonymous subclass gives the package channel info tf_planid = "plan-a", which is not
        // a number, so after onCreate PolymerParams is expected to hold the default 1001.
        new LongMaoSdk() {
            @Override
            public Map<String, String> getPakeageChannelInfo() {
                return Collections.singletonMap("tf_planid", "plan-a");
            }
        }.onCreate(RuntimeEnvironment.getApplication());
        assertEquals("1001", PolymerParams.getInstance().getTf_planId());
    }

    @Test
    public void initFailureIsShownWhenTheServerIsDown() {
        server.stop();
        GamePage page = GamePage.start();
        page.gameBridge(8, "", "t8");
        // both the game address and the SDK init (its settings request) fail, and each says so
        assertTrue(GamePage.idleUntil(() -> ShadowToast.showedToast("获取游戏地址失败") && ShadowToast.showedToast("读取配置失败"), 15000));
        // A failed init records no bridge reply at all.
        assertTrue(GamePage.replies().isEmpty());
    }
}
