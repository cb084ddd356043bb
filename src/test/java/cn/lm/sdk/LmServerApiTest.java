/*
 * Robolectric tests that run the app's own request layers against a local LmServer. The server
 * starts on LmServer.PORT before each test and stops after. GamePage drives init through its
 * bridge. Requests are made synchronous by polling a shared result. The tests cover URLs and init
 * settings filled by init, registering and logging in, a network image load that frees its pool
 * thread, and presenter checks that reject bad input.
 */
package cn.lm.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import cn.lm.sdk.apiAndCallback.ApiClient;
import cn.lm.sdk.download.ThreadManager;
import cn.lm.sdk.http.HttpRequestManager;
import cn.lm.sdk.http.ResponseErrorListener;
import cn.lm.sdk.http.ResponseListener;
import cn.lm.sdk.ui.fragment.LoginContract;
import cn.lm.sdk.ui.fragment.LoginPresenter;

import com.jalvalia.sdk.GamePage;

import fusion.lm.communal.urlRequest.PolymerUrls;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import lmstub.LmServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's own request code (fusion and LM layers) against the LM server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GamePage.PageWebView.class)
public class LmServerApiTest {

    LmServer server;

    @Before
    public void startServer() {
        // A fresh server for each test, so accounts registered in one test do not leak into
        // another.
        server = LmServer.start(LmServer.PORT);
    }

    @After
    public void stopServer() {
        // Stopping frees the fixed port for the next test's server.
        server.stop();
    }

    /** POSTs an ApiClient url the way LoginPresenter does and returns the raw answer. */
    static String submit(String url) {
        // A one-element array lets the anonymous listeners write the answer that the outer method
        // returns.
        final String[] answer = new String[1];
        HttpRequestManager.getInstance().submitStringHttpRequest(HttpRequestManager.EMETHOD.POST, url, null,
                new ResponseListener<String>() {
                    @Override
                    public void onResponse(String result) {
                        answer[0] = result;
                    }
                }, new ResponseErrorListener() {
                    @Override
                    public void onErrorResponse(Exception e) {
                        // Errors are recorded as text, so the wait still ends. The caller's JSON
                        // parse then fails.
                        answer[0] = "error " + e;
                    }
                });
        // Polls for up to 10 seconds. A missing answer fails the test here.
        assertTrue(GamePage.idleUntil(() -> answer[0] != null, 10000));
        return answer[0];
    }

    @Test
    public void initChainsFillSettingsAndLmInitThenAccountsRegisterAndLogIn() throws Exception {
        GamePage page = GamePage.start();
        page.gameBridge(8, "", "t8");
        // Waits up to 15 seconds for the reply to the bridge call. Only after that are the URLs
        // and initResult filled.
        assertNotNull(GamePage.awaitReply(8, 15000));
        // fusion get_setting filled the URLs, LM init filled its InitResult
        assertEquals(server.baseUrl() + "/lm", PolymerUrls.getInstance().getBaseUrl(4));
        // Index 3 plus ct and ac must produce the server's "/api" path with both parameters.
        assertEquals(server.baseUrl() + "/api?ct=pay&ac=make_order", PolymerUrls.getInstance().getUrl(3, "pay", "make_order"));
        assertEquals(1, CallbackResultService.initResult.getPhoneLoginCfg());

        ApiClient api = ApiClient.getInstance(page.activity);
        String registered = submit(api.register("player01", "secret1", 0));
        assertEquals(0, new JSONObject(registered).getInt("code"));
        // The response code is read from the raw JSON. The account fields are read only after
        // decryptResponseResult.
        assertEquals("player01", new JSONObject(api.decryptResponseResult(registered)).getString("name"));

        String again = submit(api.register("player01", "secret2", 0));
        // A second register with the same name must get a non-zero code, even with a different
        // password.
        assertTrue(new JSONObject(again).getInt("code") != 0);

        String login = submit(api.login("player01", "secret1"));
        assertEquals(0, new JSONObject(login).getInt("code"));
        JSONObject user = new JSONObject(api.decryptResponseResult(login));
        // The user_id returned by login must equal the one from registration, so both reach the
        // same account.
        assertEquals(new JSONObject(api.decryptResponseResult(registered)).getString("user_id"), user.getString("user_id"));

        JSONObject refused = new JSONObject(submit(api.login("player01", "wrong12")));
        assertTrue(refused.getInt("code") != 0);
        assertTrue(refused.getString("msg").length() > 0);
    }

    @Test
    public void aNetworkImageIsShownAndItsPoolThreadFreed() {
        ImageView image = new ImageView(RuntimeEnvironment.getApplication());
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ThreadManager.getInstance().getThreadPool();
        // The starting active count is recorded so work already on the pool is not counted.
        int busy = pool.getActiveCount();
        ApiClient.getInstance(RuntimeEnvironment.getApplication()).getNetBitmap(server.baseUrl() + "/logo.png", image);
        // Passes only once the drawable is set and the active count is back to its starting level
        // or below, which shows the worker thread finished.
        assertTrue(GamePage.idleUntil(() -> image.getDrawable() != null && pool.getActiveCount() <= busy, 10000));
    }

    @Test
    public void presenterRefusesBadInputBeforeAnyRequest() {
        final List<String> toasts = new ArrayList<>();
        // A dynamic proxy implements the view, recording each showToast text. It returns false for
        // boolean methods and null for all others.
        LoginContract.View view = (LoginContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{LoginContract.View.class}, (proxy, method, args) -> {
                    if (method.getName().equals("showToast")) toasts.add((String) args[0]);
                    return method.getReturnType() == boolean.class ? false : null;
                });
        LoginPresenter presenter = new LoginPresenter(view);
        presenter.login(0, "", "secret1");
        presenter.login(0, "_player", "secret1");
        presenter.login(0, "player01", "123");
        presenter.accoutRegister(1, 0, "playerone", "secret1", true);
        presenter.accoutRegister(1, 0, "player01", "secret1", false);
        presenter.getCode(1, "12345");
        presenter.phoneLogin(1, "13800138000", "");
        presenter.accountRealNameRegister(1, "player01", "secret1", "张三", "110101200001011234", true);
        // Each of the eight calls must raise exactly one toast, in order: empty name, leading
        // underscore, 3-character password, letters-only name, unchecked agreement, 5-digit phone,
        // empty code, bad ID number. A call that sent a request instead would shift the list.
        assertEquals(java.util.Arrays.asList("用户名密码不能为空", "用户名不能以_开头", "登录密码需为6-20位字母或数字",
                "用户名需为5-20位字母与数字组合", "请勾选<网络服务协议及隐私政策>", "手机号格式错误", "验证码不能为空",
                "身份证格式错误"), toasts);
    }
}
