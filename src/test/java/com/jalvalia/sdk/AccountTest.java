/*
 * End-to-end account tests under Robolectric against the LmServer stub. Before and after each
 * test, freshInstall clears the process-wide session, flags, saved users and the cached manifest
 * meta-data. Each test starts a GamePage and sends bridge calls (8 to init, 1 to log in, 2 to log
 * out, 6 to switch). It then builds the started LoginActivity, taps and types into views by
 * resource-id name, and reads replies from GamePage.replies(). Replies pile up across a test, so
 * helpers take the reply count before an action and accept only replies after it.
 */
package com.jalvalia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import cn.lm.sdk.CallbackResultService;
import cn.lm.sdk.LoginActivity;
import cn.lm.sdk.db.UserDataBase;
import cn.lm.sdk.ui.floatView.FloatBallService;
import cn.lm.sdk.ui.fragment.AutoLoginFragment;
import cn.lm.sdk.ui.fragment.LoginFragment;
import cn.lm.sdk.ui.fragment.PhoneLoginAuthFragment;
import cn.lm.sdk.util.EncoderUtil;

import com.game.base.lib.H5SdkInterfaceImpl;

import lmstub.LmServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Account jobs, each started from the page's gameBridge(1, ...) and answered to the page as callback 1. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GamePage.PageWebView.class)
public class AccountTest {

    /**
     * age() counts whole years from the birth date given in this constant's comment, so the
     * expected age stays correct as years pass.
     */
    static final String ID_NUMBER = "110101199003077774"; // born 1990-03-07
    LmServer server;
    /**
     * Set by each test; stopServer uses it to log out, and it is skipped while still null.
     */
    GamePage page;

    @Before
    public void startServer() throws Exception {
        // A fixed port rather than a free one, so a test that stops the server can start it again
        // at the same address.
        server = LmServer.start(LmServer.PORT);
        freshInstall();
    }

    @After
    public void stopServer() throws Exception {
        if (page != null) page.gameBridge(2, "", "t2"); // the SDK objects live on in this JVM: leave them logged out
        // A condition that never holds makes idleUntil simply idle for 300 ms, giving the logout's
        // work time to run before the server stops.
        GamePage.idleUntil(() -> false, 300);
        server.stop();
        freshInstall();
    }

    /** This JVM keeps the SDK's process-wide state between tests: back to a newly installed app's (no saved user). */
    public static void freshInstall() throws Exception {
        CallbackResultService.mSession = null;
        CallbackResultService.isAutoPhoneLogin = false;
        // Deletes every saved user row, so the login screen starts with no remembered account.
        UserDataBase.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase().delete("lm_user", null, null);
        // Clears the static metaData field of ManifestUtil through reflection, so values held from
        // an earlier test, such as the module name oneKeyPhoneLogin adds, do not carry over.
        java.lang.reflect.Field meta = Class.forName("com.module.onekey.util.ManifestUtil").getDeclaredField("metaData");
        meta.setAccessible(true);
        meta.set(null, null);
    }

    /** Logs a fresh user in from the page (init if not done, login screen, phone + SMS code); returns the callback-1 reply. */
    public static String loginNewUser(GamePage page, LmServer server) throws Exception {
        LoginActivity login = openLogin(page);
        click(login, "tv_pb_login__phone_login");
        // A random 8-digit suffix with zero padding, such as "139" + "00012345", gives each call a
        // new number and so a new user.
        String phone = "139" + String.format("%08d", (int) (Math.random() * 1e8));
        // Taken before the code request, so awaitNew only accepts a login reply sent by this login
        // and not an earlier one.
        int from = GamePage.replies().size();
        smsCode(login, server, phone, "pb_login_phone_number", "pb_login_phone_get_code", "pb_login_phone_code");
        agree(login);
        click(login, "pb_login_phone_game_login");
        return awaitNew(1, from, 15000);
    }

    /** The page asks for login (init first if not done) and the login screen it starts comes up. */
    public static LoginActivity openLogin(GamePage page) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric hands bindService() no binder unless told which one the service gives
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FloatBallService.class),
                Robolectric.setupService(FloatBallService.class).onBind(null));
        // With a wait of 0, this only checks whether an init reply has been sent yet, so init runs
        // at most once per page.
        if (awaitNew(8, 0, 0) == null) {
            page.gameBridge(8, "", "t8");
            assertNotNull(GamePage.awaitReply(8, 15000));
        }
        page.gameBridge(1, "", "t1");
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so polling skips any other
        // activity started earlier until the login screen's intent appears; the one-element array
        // carries the match out of the lambda.
        assertTrue(GamePage.idleUntil(() -> (next[0] = shadowOf(page.activity).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(LoginActivity.class.getName()), 10000));
        // Robolectric does not launch started activities by itself, so the screen is built from
        // the captured intent.
        return Robolectric.buildActivity(LoginActivity.class, next[0]).setup().get();
    }

    /** Types the phone, asks for the SMS code and types the code the server sent. */
    static void smsCode(Activity a, LmServer server, String phone, String phoneId, String getCodeId, String codeId) {
        type(a, phoneId, phone);
        click(a, getCodeId);
        // Waits both for the stub to record a code for this phone and for the screen's sent-notice
        // toast, so typing the code is never done too early.
        assertTrue(GamePage.idleUntil(() -> server.lastCode(phone) != null && "已发送".equals(ShadowToast.getTextOfLatestToast()), 10000));
        type(a, codeId, server.lastCode(phone));
    }

    /** Waits for a reply with this callback code sent after the first `from` replies. */
    static String awaitNew(int callback, int from, long millis) throws Exception {
        String[] found = new String[1];
        java.util.concurrent.Callable<Boolean> sent = () -> {
            List<String> all = GamePage.replies();
            for (int i = from; i < all.size(); i++) {
                // The trailing comma stops callback 1 from matching a reply for callback 12; the
                // last match after `from` is kept.
                if (all.get(i).startsWith("jsBridge({\"callback\":" + callback + ",")) found[0] = all.get(i);
            }
            return found[0] != null;
        };
        // Checks once first, so a wait of 0 returns at once with whatever has already arrived, or
        // null.
        if (!sent.call()) GamePage.idleUntil(sent, millis);
        return found[0];
    }

    /** The login JSON in a jsBridge reply. */
    static JSONObject param(String reply) throws Exception {
        // Drops the 9-character "jsBridge(" prefix and the closing ")", then parses the "param"
        // field, which is itself a JSON string; see the logout reply asserted in
        // logoutThenLoginScreenAgain.
        return new JSONObject(new JSONObject(reply.substring(9, reply.length() - 1)).getString("param"));
    }

    static View view(Activity a, String id) {
        return GamePage.view(a, id);
    }

    /** A player's tap: the screens drop taps that come within a second of the last one. */
    static void click(Activity a, String id) {
        View v = view(a, id);
        // 1050 ms stays 50 ms past the one-second window, so this tap is never dropped as a
        // repeat.
        GamePage.idleUntil(() -> false, 1050);
        v.performClick();
    }

    static void type(Activity a, String id, String text) {
        ((TextView) view(a, id)).setText(text);
    }

    static String text(Activity a, String id) {
        return ((TextView) view(a, id)).getText().toString();
    }

    static void agree(Activity a) {
        ((CheckBox) view(a, "pb_login_acceptAgreement")).setChecked(true);
    }

    /** Registers a name/password account on the account-register screen; returns its name. */
    static String registerAccount(LoginActivity login) {
        // The register screen opens from the view named pb_login_account_forget_password, and its
        // username field is already filled, so the name is read back rather than typed.
        click(login, "pb_login_account_forget_password");
        String name = text(login, "pb_register_account_username");
        type(login, "pb_register_account_password", "abc12345");
        agree(login);
        click(login, "pb_register_account_register");
        return name;
    }

    /** The new account's screen (name and password) was saved to the gallery. */
    static void assertScreenshot(Activity a) {
        // The first content insert must target the external images collection, and no delete may
        // follow, so the saved picture stays.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(a.getContentResolver()).getInsertStatements().get(0).getUri());
        assertTrue(shadowOf(a.getContentResolver()).getDeletedUris().isEmpty());
    }

    /** The screen is usable again: no spinner or progress dialog left over it. */
    static void assertUsable(Activity a) {
        // Idles 200 ms first, so a pending hide of the spinner or dialog has run before the
        // checks.
        GamePage.idleUntil(() -> false, 200);
        assertEquals(View.GONE, view(a, "loadingView").getVisibility());
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(a.isFinishing());
    }

    @Test
    public void phoneCodeLogin() throws Exception {
        page = GamePage.start();
        JSONObject p = param(loginNewUser(page, server));
        assertTrue(p.getString("userId").length() > 0);
        // new_sign must be 32 characters long, and realNameStatus "0" fits a user who gave no real
        // name.
        assertEquals(32, p.getString("new_sign").length());
        assertEquals("0", p.getString("realNameStatus"));
        assertEquals("daqian", p.getString("channelName"));
    }

    @Test
    public void phoneLoginWithoutNetworkLeavesTheScreenUsable() throws Exception {
        page = GamePage.start();
        LoginActivity login = openLogin(page);
        click(login, "tv_pb_login__phone_login");
        // Stopped after the screen is open, so both the code request and the login fail on the
        // network; any toast counts as the error message.
        server.stop();
        type(login, "pb_login_phone_number", "13800000007");
        ShadowToast.reset();
        click(login, "pb_login_phone_get_code");
        assertTrue(GamePage.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 15000));
        assertUsable(login);
        ShadowToast.reset();
        type(login, "pb_login_phone_code", "123456");
        agree(login);
        click(login, "pb_login_phone_game_login");
        assertTrue(GamePage.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 15000));
        assertUsable(login);
        // Started again at the same port, so stopServer can stop it and the next test's
        // freshInstall has a running server.
        server = LmServer.start(LmServer.PORT);
    }

    @Test
    public void loginLogoFromTheCache() throws Exception {
        page = GamePage.start();
        // Init runs here, so initResult exists before its logo fields are set; openLogin then sees
        // the init reply and skips init.
        page.gameBridge(8, "", "t8");
        assertNotNull(GamePage.awaitReply(8, 15000));
        // init says: show this logo; the float ball's loader keeps it in the cache
        String logo = server.baseUrl() + "/logo.png";
        CallbackResultService.initResult.setIsdisplay("1");
        CallbackResultService.initResult.setLogin_logo(logo);
        // The cache path is the MD5 of the logo URL with ".png" under imgcache; a 2x2 PNG written
        // there lets the screen show the logo without fetching it.
        File cached = new File(page.activity.getCacheDir(), "imgcache/" + EncoderUtil.encodeByMD5(logo) + ".png");
        cached.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", cached);
        LoginActivity login = openLogin(page);
        // Set back right after the screen is built, so only this screen sees the logo setting
        // turned on.
        CallbackResultService.initResult.setIsdisplay("0");
        assertEquals(View.VISIBLE, view(login, "img_logo").getVisibility());
    }

    @Test
    public void accountRegisterTakesAScreenshot() throws Exception {
        page = GamePage.start();
        LoginActivity login = openLogin(page);
        String name = registerAccount(login);
        // The generated name is three lowercase letters followed by five digits, such as
        // "abc12345".
        assertTrue(name.matches("[a-z]{3}[0-9]{5}"));
        assertTrue(param(awaitNew(1, 0, 15000)).getString("userId").length() > 0);
        assertScreenshot(login);
    }

    @Test
    public void quickRegister() throws Exception {
        page = GamePage.start();
        LoginActivity login = openLogin(page);
        CallbackResultService.initResult.setRegAutoPwdCfg(1); // the server's reg_auto_passwd_cfg: make a password too
        login.jump(LoginFragment.class, null); // the choice screen (nothing in the SDK opens it itself)
        agree(login);
        click(login, "pb_login_account_fast_register");
        // Fast register fills in a generated password of the same letters-then-digits form.
        assertTrue(text(login, "pb_register_account_password").matches("[a-z]{3}[0-9]{5}"));
        click(login, "pb_register_account_register");
        assertTrue(param(awaitNew(1, 0, 15000)).getString("userId").length() > 0);
        assertScreenshot(login);
    }

    @Test
    public void accountLoginFromSavedAccounts() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // USER.DAT is kept when there is storage
        page = GamePage.start();
        String name = registerAccount(openLogin(page));
        // The first login reply is kept so its userId can be compared with the later login; logout
        // (callback 2) must be answered before the screen is opened again.
        String first = awaitNew(1, 0, 15000);
        page.gameBridge(2, "", "t2");
        assertNotNull(awaitNew(2, 0, 5000));
        LoginActivity login = openLogin(page);
        // An empty username shows that no account is filled in until one is picked from the saved
        // list.
        assertEquals("", text(login, "pb_login_account_username"));
        click(login, "pb_login_account_select");
        // The list lives in a popup window, so it is found in the latest popup's content by its
        // resource name.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(login.getResources().getIdentifier("pb_login_select_list_view", "id", login.getPackageName()));
        shadowOf(list).performItemClick(0);
        assertEquals(name, text(login, "pb_login_account_username"));
        agree(login);
        // Counted before the tap, so only the reply from this login is compared.
        int from = GamePage.replies().size();
        click(login, "pb_login_account_login");
        assertEquals(param(first).getString("userId"), param(awaitNew(1, from, 15000)).getString("userId"));
    }

    static int age() {
        // Whole years from the birth date until today, matched against the "age" string in the
        // login reply.
        return java.time.Period.between(java.time.LocalDate.of(1990, 3, 7), java.time.LocalDate.now()).getYears();
    }

    @Test
    public void phoneRegister() throws Exception {
        page = GamePage.start();
        LoginActivity login = openLogin(page);
        click(login, "tv_pb_login__phone_login");
        click(login, "tv_pb_login_phone_register");
        smsCode(login, server, "13800000001", "pb_register_phone_number", "pb_register_phone_get_code", "pb_register_phone_code");
        agree(login);
        click(login, "pb_register_phone_register");
        assertTrue(param(awaitNew(1, 0, 15000)).getString("userId").length() > 0);
    }

    @Test
    public void accountRealNameRegister() throws Exception {
        page = GamePage.start();
        LoginActivity login = openLogin(page);
        CallbackResultService.initResult.setRegUiCfg(1); // the server's reg_ui_cfg: register with real name
        // With the real-name register setting on, the same view opens the real-name register form.
        click(login, "pb_login_account_forget_password");
        type(login, "pb_register_real_name_account_password", "abc12345");
        type(login, "pb_register_real_name", "张三");
        type(login, "pb_register_real_name_id_number", ID_NUMBER);
        click(login, "pb_register_real_name_account_register");
        JSONObject p = param(awaitNew(1, 0, 15000));
        assertEquals("1", p.getString("realNameStatus"));
        assertEquals(String.valueOf(age()), p.getString("age"));
    }

    @Test
    public void phoneRealNameRegister() throws Exception {
        page = GamePage.start();
        LoginActivity login = openLogin(page);
        CallbackResultService.initResult.setRegUiCfg(1);
        click(login, "tv_pb_login__phone_login");
        click(login, "tv_pb_login_phone_register");
        smsCode(login, server, "13800000002", "pb_register_real_name_phone_number", "pb_register_real_name_phone_get_code",
                "pb_register_real_name_phone_code");
        type(login, "pb_register_real_name", "李四");
        type(login, "pb_register_real_name_id_number", ID_NUMBER);
        click(login, "pb_register_real_name_phone_register");
        JSONObject p = param(awaitNew(1, 0, 15000));
        assertEquals("1", p.getString("realNameStatus"));
        assertEquals(String.valueOf(age()), p.getString("age"));
    }

    @Test
    public void realNameScreen() throws Exception {
        page = GamePage.start();
        // A phone user who gave no real name reports age "0" until the real-name screen is
        // completed.
        assertEquals("0", param(loginNewUser(page, server)).getString("age"));
        // the SDK opens the real-name screen as LoginActivity type 2 (SdkApiImpl.toNameReal, before a payment)
        Intent intent = new Intent(page.activity, LoginActivity.class).putExtra("from_page", "charage").putExtra("type", 2);
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        type(screen, "pb_real_name_add_name", "王五");
        type(screen, "pb_real_name_add_id_number", ID_NUMBER);
        click(screen, "pb_real_name_add_commit");
        // The screen closes itself once the server accepts the name and id number.
        assertTrue(GamePage.idleUntil(screen::isFinishing, 10000));
        assertEquals("实名验证成功", ShadowToast.getTextOfLatestToast());
        Object[] info = new Object[2];
        // The callback receives the real-name flag and the age, which the array carries out for
        // the checks below.
        H5SdkInterfaceImpl.getInstance().onGetRealNameInfo(page.activity, (realName, age) -> {
            info[0] = realName;
            info[1] = age;
        });
        assertEquals(true, info[0]);
        assertEquals(age(), info[1]);
    }

    @Test
    public void autoLoginWithTheSavedSession() throws Exception {
        page = GamePage.start();
        registerAccount(openLogin(page));
        String userId = param(awaitNew(1, 0, 15000)).getString("userId");
        page.gameBridge(2, "", "t2");
        assertNotNull(awaitNew(2, 0, 5000));
        page = GamePage.start(); // the game is opened again: init loads the saved session
        LoginActivity login = openLogin(page);
        // The first fragment is the auto-login one, and it completes the login with the saved
        // user's id without any tap.
        assertTrue(login.getFragmentManager().getFragments().get(0) instanceof AutoLoginFragment);
        assertEquals(userId, param(awaitNew(1, 0, 15000)).getString("userId"));
    }

    @Test
    public void bindPhoneWhenTheServerAsks() throws Exception {
        // The stub is set to ask for phone binding after registration.
        server.setRiskTips(1, 1);
        page = GamePage.start();
        LoginActivity login = openLogin(page);
        registerAccount(login);
        smsCode(login, server, "13800000003", "pb_bind_phone_add_name", "pb_bind_phone_get_code", "pb_bind_phone_add_code");
        // No login reply may arrive before binding is committed; the login is held until the phone
        // is bound.
        assertNull(awaitNew(1, 0, 0));
        click(login, "pb_bind_phone_add_commit");
        assertNotNull(awaitNew(1, 0, 15000));
        assertEquals("手机绑定成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutThenLoginScreenAgain() throws Exception {
        page = GamePage.start();
        loginNewUser(page, server);
        page.gameBridge(2, "", "t2");
        // The logout reply echoes the token "t2" with an empty param.
        assertEquals("jsBridge({\"callback\":2,\"token\":\"t2\",\"param\":\"\"})", awaitNew(2, 0, 5000));
        LoginActivity login = openLogin(page);
        assertEquals("", text(login, "pb_login_account_username"));
    }

    @Test
    public void switchAccountFromThePageAndTheSideMenu() throws Exception {
        page = GamePage.start();
        String first = param(loginNewUser(page, server)).getString("userId");
        int from = GamePage.replies().size();
        // Bridge call 6 switches account from the page; it first logs out, which shows as a new
        // callback-2 reply.
        page.gameBridge(6, "", "t6");
        assertNotNull(awaitNew(2, from, 5000));
        String second = param(loginNewUser(page, server)).getString("userId");
        assertFalse(first.equals(second));
        from = GamePage.replies().size();
        page.activity.sendBroadcast(new Intent("cn.lm.change.user")); // what the side menu's switch-account sends
        assertNotNull(awaitNew(2, from, 5000));
        assertFalse(second.equals(param(loginNewUser(page, server)).getString("userId")));
    }

    @Test
    public void oneKeyPhoneLogin() throws Exception {
        // Phone auth is switched on at the stub, so init offers one-key login.
        server.setPhoneAuth(1);
        Application app = RuntimeEnvironment.getApplication();
        // the one-key provider module is loaded when the app names it; its stand-in hands back the SIM's number
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("lm_module_collect_name", "JGCollect");
        // The number the one-key module hands back comes from this SIM line number.
        shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number("13800000009");
        page = GamePage.start();
        LoginActivity login = openLogin(page);
        // The screen opens on the phone-auth fragment and logs in without any typing, then closes
        // within 3 s.
        assertTrue(login.getFragmentManager().getFragments().get(0) instanceof PhoneLoginAuthFragment);
        JSONObject p = param(awaitNew(1, 0, 15000));
        assertTrue(p.getString("userId").length() > 0);
        assertTrue(GamePage.idleUntil(login::isFinishing, 3000));
    }

    /** Taps the button and waits for the screen's message; the screen must stay usable. */
    static void refused(Activity a, String button, String message) {
        ShadowToast.reset();
        click(a, button);
        // The expected message doubles as the failure text, so a failing run names the message
        // that never appeared.
        assertTrue(message, GamePage.idleUntil(() -> message.equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertUsable(a);
    }

    @Test
    public void refusalsShowTheirMessageAndLeaveTheScreenUsable() throws Exception {
        page = GamePage.start();
        LoginActivity login = openLogin(page);
        click(login, "pb_login_account_forget_password");
        // "abc1" has 4 characters, fewer than the 6 the message asks for, so registration is
        // refused; "abc12345" below passes.
        type(login, "pb_register_account_password", "abc1");
        agree(login);
        refused(login, "pb_register_account_register", "登录密码需为6-20位字母或数字");
        String name = text(login, "pb_register_account_username");
        type(login, "pb_register_account_password", "abc12345");
        click(login, "pb_register_account_register");
        assertNotNull(awaitNew(1, 0, 15000));
        page.gameBridge(2, "", "t2");
        assertNotNull(awaitNew(2, 0, 5000));

        login = openLogin(page);
        agree(login);
        // Only the password is filled in, so the empty username is refused.
        type(login, "pb_login_account_password", "abc12345");
        refused(login, "pb_login_account_login", "用户名密码不能为空");
        type(login, "pb_login_account_username", name);
        type(login, "pb_login_account_password", "abc99999");
        refused(login, "pb_login_account_login", "密码错误");

        click(login, "tv_pb_login__phone_login");
        // Seven digits is too short for a phone number, so no code is requested.
        type(login, "pb_login_phone_number", "1380000");
        refused(login, "pb_login_phone_get_code", "手机号格式错误");
        smsCode(login, server, "13800000006", "pb_login_phone_number", "pb_login_phone_get_code", "pb_login_phone_code");
        String code = text(login, "pb_login_phone_code");
        // Picks a code that surely differs from the one sent: "000001" if the real code is
        // "000000", otherwise "000000".
        type(login, "pb_login_phone_code", code.equals("000000") ? "000001" : "000000");
        agree(login);
        // Counted before the refused attempt, which sends no reply, so the final wait sees only
        // the reply from the correct code.
        int from = GamePage.replies().size();
        refused(login, "pb_login_phone_game_login", "验证码错误");
        type(login, "pb_login_phone_code", code);
        click(login, "pb_login_phone_game_login");
        assertNotNull(awaitNew(1, from, 15000));
    }
}
