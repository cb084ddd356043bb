package com.jalvalia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.lm.sdk.CallbackResultService;
import cn.lm.sdk.CommonWebviewActivity;
import cn.lm.sdk.LoginActivity;
import cn.lm.sdk.SdkCenterManger;
import cn.lm.sdk.apiAndCallback.ApiClient;
import cn.lm.sdk.db.UserDataBase;
import cn.lm.sdk.entry.Session;
import cn.lm.sdk.ui.HelpDialog;
import cn.lm.sdk.ui.HelpUIDialog;
import cn.lm.sdk.ui.TipsDialog;
import cn.lm.sdk.ui.floatView.FloatBallService;
import cn.lm.sdk.ui.floatView.FlyingBallView;
import cn.lm.sdk.ui.floatView.SlideDialogUtil;
import cn.lm.sdk.ui.littlegame.GameWebDialog;
import cn.lm.sdk.util.SpUtils;

import com.game.base.lib.H5SdkInterfaceImpl;
import com.google.gson.JsonObject;

import fusion.lm.communal.element.AnnoActivity;
import fusion.lm.communal.element.NoticeActivity;
import fusion.lm.communal.utils.various.SharePreferencesUtil;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lmstub.LmServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * In-game services after login. Each test names a package of its own in its @Config: Robolectric then runs it in a
 * fresh sandbox, i.e. with the SDK's singletons as new as in a fresh app process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GamePage.PageWebView.class)
public class ServicesTest {

    LmServer server;
    GamePage page;

    @Before
    public void startServer() {
        // A new server on the fixed port for each test. It is stopped after each test so the next
        // test can take the port.
        server = LmServer.start(LmServer.PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts the game page (the float ball's service bindable, as Robolectric needs) and inits it. */
    private void start() {
        page = GamePage.start();
        // Robolectric gives a bound service's binder only to a component registered here. This
        // registers the binder of a FloatBallService that Robolectric sets up, before anything
        // binds it.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), FloatBallService.class),
                Robolectric.setupService(FloatBallService.class).onBind(null));
        // Callback 8 with empty data starts init; its reply is awaited for up to 15 s.
        page.gameBridge(8, "", "t8");
        assertNotNull(GamePage.awaitReply(8, 15000));
    }

    /** The screen the app starts next, built as the system would. */
    static <T extends Activity> T next(Class<T> type) {
        Intent[] i = new Intent[1];
        // getNextStartedActivity hands each intent out once. It is polled until one arrives or 10
        // s pass, and the one-element array lets the lambda keep it.
        assertTrue(GamePage.idleUntil(() -> (i[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10000));
        assertEquals(type.getName(), i[0].getComponent().getClassName());
        // setup() takes the screen through create, start and resume.
        T a = Robolectric.buildActivity(type, i[0]).setup().get();
        // A condition that is never true just runs the main looper for the full 300 ms, so work
        // the new screen posted is done before the screen is used.
        GamePage.idleUntil(() -> false, 300);
        return a;
    }

    /** The page asks to log in: the login screen. */
    private LoginActivity openLogin() {
        // Callback 1 asks to log in; its reply comes once login is done.
        page.gameBridge(1, "", "t1");
        return next(LoginActivity.class);
    }

    /** On the login screen the player registers a new account (the shortest way in). */
    static void register(LoginActivity login) {
        // On this screen, the button with this id opens the register form.
        click(login, "pb_login_account_forget_password");
        ((TextView) view(login, "pb_register_account_username")).setText("svc" + System.nanoTime() % 1000000);
        ((TextView) view(login, "pb_register_account_password")).setText("pass1234");
        ((CheckBox) view(login, "pb_login_acceptAgreement")).setChecked(true);
        click(login, "pb_register_account_register");
    }

    /** An account made on the server through the app's ApiClient. */
    static String createAccount() throws Exception {
        // The same scheme as in register, with the prefix "acc".
        String name = "acc" + System.nanoTime() % 1000000;
        // register returns a URL; opening its stream sends the request.
        try (InputStream in = new URL(ApiClient.getInstance(RuntimeEnvironment.getApplication()).register(name, "pass1234", 0)).openStream()) {
            // read() is -1 on an empty answer, so this needs a first byte above 0, after which the
            // account exists on the server.
            assertTrue(in.read() > 0);
        }
        return name;
    }

    /** The page asks to log in and the player logs in with name and password on the account login screen. */
    private LoginActivity accountLogin(String name) {
        LoginActivity login = openLogin();
        ((TextView) view(login, "pb_login_account_username")).setText(name);
        ((TextView) view(login, "pb_login_account_password")).setText("pass1234");
        ((CheckBox) view(login, "pb_login_acceptAgreement")).setChecked(true);
        click(login, "pb_login_account_login");
        assertNotNull(GamePage.awaitReply(1, 15000));
        return login;
    }

    private void login() {
        start();
        register(openLogin());
        assertNotNull(GamePage.awaitReply(1, 15000));
    }

    /**
     * Returns 0 when the package has no id of that name.
     */
    static int id(Context c, String name) {
        return c.getResources().getIdentifier(name, "id", c.getPackageName());
    }

    static View view(Activity a, String name) {
        return GamePage.view(a, name);
    }

    /** A tap (after the second in which the screens drop a repeated tap), then its main-thread work. */
    static void click(Activity a, String name) {
        AccountTest.click(a, name);
        // Runs the main looper for 300 ms so the tap's posted work is done.
        GamePage.idleUntil(() -> false, 300);
    }

    /**
     * The role the game reports with callback 5; the tests look for roleId r1.
     */
    static final String ROLE = "{\"dataType\":3,\"roleId\":\"r1\",\"roleName\":\"role\",\"roleLevel\":1,\"serverId\":1,\"serverName\":\"s1\"}";

    /** The windows the app added over the game (float ball, log window). */
    List<View> windows() {
        // The shadow window manager lists every view added with addView, which is how the ball and
        // the log window are found.
        return ((ShadowWindowManagerImpl) Shadow.extract(page.activity.getWindowManager())).getViews();
    }

    /**
     * Null while no ball has been added.
     */
    FlyingBallView ball() {
        for (View v : windows()) {
            if (v instanceof FlyingBallView) return (FlyingBallView) v;
        }
        return null;
    }

    static void touch(View v, int action, float x, float y) {
        // Down time and event time are both now; x and y are relative to the view.
        v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
    }

    @Test
    @Config(instrumentedPackages = "fresh.floatBall")
    public void floatBallAndSideMenu() {
        login();
        page.gameBridge(5, ROLE, "t5");
        // The role report makes the ball show.
        assertTrue(GamePage.idleUntil(() -> ball() != null && ball().getVisibility() == View.VISIBLE, 5000));
        FlyingBallView ball = ball();
        // The icon and the red dot are the first and second children two levels into the ball. A
        // change in the ball's layout nesting breaks these casts.
        View icon = ((ViewGroup) ((ViewGroup) ball.getChildAt(0)).getChildAt(0)).getChildAt(0);
        View redDot = ((ViewGroup) ((ViewGroup) ball.getChildAt(0)).getChildAt(0)).getChildAt(1);
        // red dot: user/user_info says no phone and no real name yet
        assertTrue(GamePage.idleUntil(() -> redDot.getVisibility() == View.VISIBLE, 5000));
        // drag: the ball follows the finger and no menu opens
        touch(icon, MotionEvent.ACTION_DOWN, 5, 5);
        // A move of 200 by 300 px, far past a tap, so this counts as a drag.
        touch(icon, MotionEvent.ACTION_MOVE, 205, 305);
        touch(icon, MotionEvent.ACTION_UP, 205, 305);
        GamePage.idleUntil(() -> false, 1000);
        // getLatestDialog is null when no dialog has shown in this sandbox, so both cases mean no
        // menu opened.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(((WindowManager.LayoutParams) ball.getLayoutParams()).x > 0);
        // a level drag moves it as well
        touch(icon, MotionEvent.ACTION_DOWN, 5, 5);
        // Only 20 px along x and 1 px along y, yet it must still count as a drag, not a tap.
        touch(icon, MotionEvent.ACTION_MOVE, 25, 6);
        touch(icon, MotionEvent.ACTION_UP, 25, 6);
        GamePage.idleUntil(() -> false, 1000);
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        // tap: the side menu opens with the user-centre page and the ball hides
        SlideDialogUtil.SdkJs js = openMenu(icon);
        // Kept now, since later dialogs replace the latest one.
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, ball.getVisibility());
        assertTrue(js.getUserInfo().contains("\"user_id\":\"" + CallbackResultService.mSession.sessionId + "\""));
        assertFalse(js.getUserInfo().contains("password")); // the page has no use for the password
        assertTrue(js.getRoleInfo().contains("\"roleId\":\"r1\""));
        // the page changed the password and bound a phone: both kept in the account store
        js.UpdatePassword("newpass99");
        js.UpdateMobile("13800138000");
        // The account registered above is read back as the first stored session.
        Session saved = UserDataBase.getInstance(page.activity).getAllSessions()[0];
        assertEquals("newpass99", saved.password);
        assertEquals("13800138000", saved.mobile);
        // real name done on the page: the session learns it and the game page hears it (callback 4)
        js.updaterealName("{\"real_name_status\":1,\"age\":20}");
        assertEquals(20, CallbackResultService.mSession.age);
        // Callback 4 tells the page about the real name.
        assertNotNull(GamePage.awaitReply(4, 3000));
        // customer service: the help dialog with the QQ from init
        js.Services();
        GamePage.idleUntil(() -> false, 300);
        assertTrue(ShadowDialog.getLatestDialog() instanceof HelpUIDialog);
        ShadowDialog.getLatestDialog().dismiss();
        // phone call: confirm dials the number the page gave
        js.PhoneCallTask("4000000000");
        GamePage.idleUntil(() -> false, 300);
        // tv_right is the confirming button of the dialog the call opened.
        dialogClick("tv_right");
        assertEquals("tel:4000000000", shadowOf(page.activity).getNextStartedActivity().getDataString());
        // the call closed the menu: the ball is back; the page's notice switch is kept
        assertFalse(menu.isShowing());
        assertEquals(View.VISIBLE, ball.getVisibility());
        js.updateNotice(true);
        assertTrue(SpUtils.getBooleanValue(page.activity, "notice_state"));
        // switch account from a new menu: confirm logs out and the page hears callback 2
        SlideDialogUtil.SdkJs js2 = openMenu(icon);
        // A fresh menu, as the phone call closed the first one.
        js2.showloginView();
        GamePage.idleUntil(() -> false, 300);
        dialogClick("tv_right");
        assertNotNull(GamePage.awaitReply(2, 3000));
    }

    /** Taps the float ball and returns the side menu's GAMESDK object once its page loads. */
    SlideDialogUtil.SdkJs openMenu(View icon) {
        // Down and up at the same point make a tap.
        touch(icon, MotionEvent.ACTION_DOWN, 5, 5);
        touch(icon, MotionEvent.ACTION_UP, 5, 5);
        assertTrue(GamePage.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
        Dialog menu = ShadowDialog.getLatestDialog();
        WebView web = (WebView) menu.findViewById(id(menu.getContext(), "lm_account_webview"));
        assertTrue(GamePage.idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null, 5000));
        // The side menu opens the user centre at /user.
        assertEquals(server.baseUrl() + "/user", shadowOf(web).getLastLoadedUrl());
        // The GAMESDK object the page's script would call; its methods are called here in place of
        // the page.
        return (SlideDialogUtil.SdkJs) shadowOf(web).getJavascriptInterface("GAMESDK");
    }

    static void dialogClick(String name) {
        Dialog d = ShadowDialog.getLatestDialog();
        // An id missing from the dialog gives a NullPointerException here, which fails the test.
        d.findViewById(id(d.getContext(), name)).performClick();
        GamePage.idleUntil(() -> false, 300);
    }

    @Test
    @Config(instrumentedPackages = "fresh.initNotice")
    public void initNoticeComesBeforeInitAnswers() {
        server.setInitNotice("开服公告", "今日开服");
        page = GamePage.start();
        page.gameBridge(8, "", "t8");
        NoticeActivity notice = next(NoticeActivity.class);
        WebView web = (WebView) view(notice, "fusion_anno_webView");
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(server.baseUrl() + "/notice?o="));
        String cfg = ((NoticeActivity.JavaScriptImp) shadowOf(web).getJavascriptInterface("ANNOSDK")).getAnnoData();
        assertTrue(cfg.contains("今日开服"));
        // Init has not answered while the notice is open; the reply comes only once it closes.
        assertNull(GamePage.awaitReply(8, 1000));
        click(notice, "fusion_lmsdk_anno_close");
        assertTrue(notice.isFinishing());
        assertNotNull(GamePage.awaitReply(8, 5000));
    }

    @Test
    @Config(instrumentedPackages = "fresh.maintenance")
    public void maintenanceNoticeStopsInit() {
        server.setMaintenance("停服维护");
        page = GamePage.start();
        page.gameBridge(8, "", "t8");
        AnnoActivity anno = next(AnnoActivity.class);
        assertEquals("停服维护", ((TextView) view(anno, "jalvalia_sdk_anno_title_tv")).getText().toString());
        assertEquals(server.baseUrl() + "/anno", shadowOf((WebView) view(anno, "jalvalia_sdk_anno_webView")).getLastLoadedUrl());
        // No init reply comes while the maintenance notice is up.
        assertNull(GamePage.awaitReply(8, 2000));
        // Maintenance stops init before the server is asked, so no init request was ever sent.
        assertTrue(server.requests("lm init/").isEmpty());
        // closing the notice asks to leave the game
        click(anno, "jalvalia_sdk_anno_close");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    @Config(instrumentedPackages = "fresh.loginNotice")
    public void loginNoticeAfterAccountLogin() throws Exception {
        server.setLoginNotice("登录公告");
        start();
        LoginActivity login = accountLogin(createAccount());
        TipsDialog tips = (TipsDialog) ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        assertEquals("登录公告", ((TextView) tips.findViewById(id(login, "pb_dialog_title"))).getText().toString());
        // The login notice holds the login screen open until its action button is tapped.
        assertFalse(login.isFinishing());
        // The notice_log report goes out while the notice still shows.
        assertTrue(GamePage.idleUntil(() -> !server.requests("lm log/notice_log").isEmpty(), 3000));
        dialogClick("pb_dialog_action");
        assertTrue(login.isFinishing());
    }

    /** The empty-notice branch: no maintenance, init or login notice: init and login go straight on. */
    @Test
    @Config(instrumentedPackages = "fresh.noNotice")
    public void noNoticesGoStraightOn() throws Exception {
        start();
        LoginActivity login = accountLogin(createAccount());
        assertTrue(login.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        // With no login notice, notice_log is never called.
        assertTrue(server.requests("lm log/notice_log").isEmpty());
    }

    @Test
    @Config(instrumentedPackages = "fresh.webPages")
    public void webPagesHelpAndMiniGame() throws Exception {
        // Login now asks for a real name, so the account registered below gets the real-name form.
        server.setLoginRealName(1);
        server.setLittleGame(server.baseUrl() + "/game?little");
        start();
        LoginActivity login = openLogin();
        // the agreement page (QXSDK), back closes it
        click(login, "pb_login_agreement");
        CommonWebviewActivity doc = next(CommonWebviewActivity.class);
        WebView docWeb = (WebView) ((ViewGroup) view(doc, "pb_webview_container")).getChildAt(0);
        assertEquals(server.baseUrl() + "/doc?t=xieyi", shadowOf(docWeb).getLastLoadedUrl());
        assertTrue(((CommonWebviewActivity.SdkJs) shadowOf(docWeb).getJavascriptInterface("QXSDK")).getUserInfo().contains("\"ext_footer\""));
        // a download no app here can open: the page stays
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(docWeb).getDownloadListener().onDownloadStart(server.baseUrl() + "/app.apk", "", "", "", 0);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        click(doc, "pb_webview_back");
        assertTrue(doc.isFinishing());
        // help: chat with and copy the service QQ from init
        click(login, "pb_login_account_help");
        assertTrue(ShadowDialog.getLatestDialog() instanceof HelpUIDialog);
        dialogClick("pb_connectqq");
        // The chat intent uses the service number from init.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800000000&version=1", shadowOf(login).getNextStartedActivity().getDataString());
        dialogClick("pb_copy_qq");
        ClipboardManager clip = (ClipboardManager) login.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("800000000", clip.getPrimaryClip().getItemAt(0).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        // a new account must give its real name; then the mini game opens over the game and LMSDK.closeGame closes it
        register(login);
        ((TextView) view(login, "pb_real_name_add_name")).setText("张三");
        ((TextView) view(login, "pb_real_name_add_id_number")).setText("110101199003071233");
        click(login, "pb_real_name_add_commit");
        assertNotNull(GamePage.awaitReply(1, 10000));
        // After login, the mini game set on the server opens.
        assertTrue(GamePage.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 3000));
        Dialog game = ShadowDialog.getLatestDialog();
        WebView gameWeb = (WebView) ((ViewGroup) game.findViewById(id(login, "lmsdk_webview_container"))).getChildAt(0);
        assertEquals(server.baseUrl() + "/game?little", shadowOf(gameWeb).getLastLoadedUrl());
        ((GameWebDialog.LittleGameJs) shadowOf(gameWeb).getJavascriptInterface("LMSDK")).closeGame();
        assertFalse(game.isShowing());
        // a web page after login: QXSDK gives it the user but not the password, phone or email; its calls come on the
        // bridge's own thread and its dialogs still show; a phone it binds is kept in the account store
        CommonWebviewActivity notice = Robolectric.buildActivity(CommonWebviewActivity.class,
                new Intent().putExtra("webview_url", server.baseUrl() + "/notice")).setup().get();
        CommonWebviewActivity.SdkJs js = (CommonWebviewActivity.SdkJs) shadowOf((WebView) ((ViewGroup)
                view(notice, "pb_webview_container")).getChildAt(0)).getJavascriptInterface("QXSDK");
        String info = js.getUserInfo();
        assertTrue(info.contains("\"user_id\":\"" + CallbackResultService.mSession.sessionId + "\""));
        assertFalse(info.contains("password") || info.contains("phone") || info.contains("email"));
        for (Runnable call : new Runnable[]{js::Services, js::showloginView}) {
            // Each call runs on a thread of its own, as a page's calls come off the main thread.
            Thread bridge = new Thread(call);
            bridge.start();
            bridge.join();
            // The bridge thread has ended by now, so a dialog can only show if the call was handed
            // to the main thread, which idleUntil runs. The check against game keeps the closed
            // mini game from counting.
            assertTrue(GamePage.idleUntil(() -> ShadowDialog.getLatestDialog() != game && ShadowDialog.getLatestDialog().isShowing(), 3000));
            ShadowDialog.getLatestDialog().dismiss();
        }
        js.UpdateMobile("13800138000");
        assertEquals("13800138000", UserDataBase.getInstance(notice).getAllSessions()[0].mobile);
        // a new game screen: the mini game and the help dialog are built on it, not on the old one
        Activity again = Robolectric.buildActivity(Activity.class).setup().get();
        GameWebDialog.getInstance(again).showDialog(server.baseUrl() + "/game?little");
        // A dialog's context wraps the activity it was built on; its base context must be the new
        // screen.
        assertSame(again, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
        HelpDialog.getInstance(login).show();
        // Although the help dialog was first asked for on the old screen, it must still move to
        // the new one.
        HelpDialog.getInstance(again).show();
        assertSame(again, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
    }

    /** The heartbeat a minute after login; the forced-logout branch: a forbidden user is logged out (callback 2). */
    @Test
    @Config(instrumentedPackages = "fresh.heartbeat")
    public void heartbeatAndForcedLogout() {
        login();
        page.gameBridge(5, ROLE, "t5");
        // Moves the main looper's clock 61 s, just past the one-minute heartbeat, so its posted
        // work runs without a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(GamePage.idleUntil(() -> !server.requests("api role/total_time").isEmpty(), 5000));
        assertEquals("r1", server.requests("api role/total_time").get(0).get("role_id").getAsString());
        // role/total_time answers a red dot (no phone yet): changeLogo keeps it for the float ball
        assertTrue(GamePage.idleUntil(() -> SpUtils.getBooleanValue(page.activity, "red_dot_show"), 3000));
        assertTrue(GamePage.idleUntil(() -> !server.requests("api user/forbids").isEmpty(), 5000));
        // The user is not forbidden yet, so no logout reply comes within half a second.
        assertNull(GamePage.awaitReply(2, 500));
        server.setForbidden(CallbackResultService.mSession.sessionId, true);
        // A second 61 s step reaches the next heartbeat, which now sees the forbidden user.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertNotNull(GamePage.awaitReply(2, 5000));
    }

    @Test
    @Config(instrumentedPackages = "fresh.onlineTime")
    public void onlineTimeAndRealNameCheck() {
        login();
        String uid = CallbackResultService.mSession.sessionId;
        // online time from the game: the server gets it; the LM API answers its SdkCallBack
        H5SdkInterfaceImpl.getInstance().uploadAccountTimes(page.activity, 120);
        assertTrue(GamePage.idleUntil(() -> !server.requests("lm user/user_online_time").isEmpty(), 5000));
        assertEquals(uid, server.requests("lm user/user_online_time").get(0).get("user_id").getAsString());
        assertEquals(120, server.requests("lm user/user_online_time").get(0).get("online_time").getAsInt());
        String[] answer = new String[1];
        SdkCenterManger.getInstance().uploadAccountTimes(page.activity, uid, "1001", 60, (code, msg) -> answer[0] = code + " " + msg);
        assertTrue(GamePage.idleUntil(() -> answer[0] != null, 5000));
        // 6 and "success" are the answer this call gets.
        assertEquals("6 success", answer[0]);
        // real-name check from the game: a wrong ID number is refused; a right one reaches the page (callback 4)
        H5SdkInterfaceImpl.getInstance().checkRealNameInfo(page.activity, "张三", "110101199003071234", uid);
        // This ID differs from the accepted one only in its last digit. The refusal sends no
        // callback 4 within 1.5 s.
        assertNull(GamePage.awaitReply(4, 1500));
        H5SdkInterfaceImpl.getInstance().checkRealNameInfo(page.activity, "张三", "110101199003071233", uid);
        assertTrue(GamePage.awaitReply(4, 5000).contains("real_name_status"));
        assertTrue(SdkCenterManger.getInstance().isRealName());
        // the server cannot be reached: the check answers that it failed
        server.stop();
        String[] failed = new String[1];
        SdkCenterManger.getInstance().checkRealNameInfo(page.activity, uid, "张三", "110101199003071233", (code, msg) -> failed[0] = code + " " + msg);
        assertTrue(GamePage.idleUntil(() -> failed[0] != null, 5000));
        // 105 is the failure code when the server cannot be reached.
        assertTrue(failed[0].startsWith("105 "));
    }

    /** The reports the app sends: a stored crash at the next init, EventController points, MonitorManage events. */
    @Test
    @Config(instrumentedPackages = "fresh.reports")
    public void reportsReachTheServer() throws Exception {
        // An uncaught exception on a thread of its own, before init. The stored crash log must
        // then be sent by the init inside login().
        Thread crash = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        crash.start();
        crash.join();
        login();
        assertTrue(GamePage.idleUntil(() -> !server.requests("api tf_log/crash_log").isEmpty(), 3000));
        assertTrue(server.requests("api tf_log/crash_log").get(0).get("crash_log").getAsString().contains("boom"));
        // An empty string is also the default here, so this passes both when the key was cleared
        // and when it was removed.
        assertEquals("", SharePreferencesUtil.getString(page.activity, "crash_log", ""));
        assertTrue(events("api channel/point", "event").containsAll(Arrays.asList("go_channel_init", "go_channel_login", "default_login_state")));
        assertTrue(GamePage.idleUntil(() -> events("api tf_log/loading_tf_log", "event").containsAll(Arrays.asList("launch", "register", "login")), 3000));
    }

    List<String> events(String route, String key) {
        List<String> r = new ArrayList<>();
        // A request without the key gives a NullPointerException, which fails the test.
        for (JsonObject o : server.requests(route)) r.add(o.get(key).getAsString());
        return r;
    }

    /** Ten taps on the login screen's logo open the log window; this host has no logcat: it fails softly. */
    @Test
    @Config(instrumentedPackages = "fresh.debugLog")
    public void debugLogWindowAfterTenTaps() {
        start();
        LoginActivity login = openLogin();
        // No window exists before any of the ten taps, so it opens on the tenth and not earlier.
        for (int i = 0; i < 10; i++) {
            assertNull(logWindow());
            view(login, "pb_log_config_tv").performClick();
        }
        View log = logWindow();
        assertNotNull(log);
        // Logging in still works with the log window open.
        register(login);
        assertNotNull(GamePage.awaitReply(1, 15000));
        log.findViewById(id(login, "pb_flaot_log_close_iv")).performClick();
        assertNull(logWindow());
    }

    View logWindow() {
        for (View v : windows()) {
            // The log window is the added view that holds pb_float_log_tv.
            if (v.findViewById(id(v.getContext(), "pb_float_log_tv")) != null) return v;
        }
        return null;
    }
}
