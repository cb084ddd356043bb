package com.jalvalia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.lm.sdk.CallbackResultService;
import cn.lm.sdk.LoginActivity;
import cn.lm.sdk.PaymentActivity;
import cn.lm.sdk.apiAndCallback.ApiClient;
import cn.lm.sdk.db.UserDataBase;
import cn.lm.sdk.ui.floatView.FloatBallService;
import cn.lm.sdk.ui.floatView.FlyingBall;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fusion.lm.communal.element.FusionChaActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.HashSet;

import lmstub.LmServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Pay (code 3), role data (code 5), exit (code 7) and ad video (code 9), each from the page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GamePage.PageWebView.class)
public class PayRoleExitAdTest {

    static final String PAY = "{productId:'p1',productName:'coin',totalPrice:600,serverId:'1',serverName:'s1',"
            + "roleId:'r1',roleName:'role',roleLevel:1,orderId:'cp1',extension:'cp1'}";

    LmServer server;

    @Before
    public void startServer() {
        server = LmServer.start(LmServer.PORT);
    }

    @After
    public void stopServer() {
        if (page != null) page.gameBridge(2, "", "t2"); // the SDK objects live on in this JVM: leave them logged out
        GamePage.idleUntil(() -> false, 300);
        page = null;
        server.stop();
    }

    private static GamePage page;

    /** The page starts from the launcher and inits the SDK; a login an earlier test left in its singletons is logged out. */
    private static GamePage started() {
        // a fresh install: no account saved by an earlier test
        UserDataBase.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase().delete("lm_user", null, null);
        CallbackResultService.mSession = null;
        page = GamePage.start();
        page.gameBridge(8, "", "t8");
        assertNotNull(GamePage.awaitReply(8, 15000));
        page.gameBridge(2, "", "t2");
        return page;
    }

    /** Logs in through the login screen as a new account registered through ApiClient; returns the page's userId. */
    private static String login(GamePage page, String idNumber) throws Exception {
        String name = "u" + System.nanoTime() % 1000000000L;
        ApiClient api = ApiClient.getInstance(page.activity);
        read(idNumber == null ? api.register(name, "pass123", 0) : api.registerRealName(name, "pass123", "张三", idNumber));
        // the system's part of bindService: the float ball's service answers with its binder
        shadowOf(page.activity.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(page.activity, FloatBallService.class), Robolectric.setupService(FloatBallService.class).onBind(null));
        page.gameBridge(1, "", "t1");
        Activity login = opened(page, LoginActivity.class).get();
        ((EditText) view(login, "pb_login_account_username")).setText(name);
        ((EditText) view(login, "pb_login_account_password")).setText("pass123");
        ((CheckBox) view(login, "pb_login_acceptAgreement")).setChecked(true);
        view(login, "pb_login_account_login").performClick();
        return param(reply(1, 1)).get("userId").getAsString();
    }

    private static String read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static View view(Activity a, String name) {
        return GamePage.view(a, name);
    }

    private static View view(Dialog d, String name) {
        return d.findViewById(d.getContext().getResources().getIdentifier(name, "id", d.getContext().getPackageName()));
    }

    /** The activity the game page's activity starts next, brought up. */
    private static <T extends Activity> ActivityController<T> opened(GamePage page, Class<T> type) {
        assertTrue(GamePage.idleUntil(() -> shadowOf(page.activity).peekNextStartedActivity() != null, 10000));
        Intent intent = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The n-th (from 1) jsBridge reply with this callback code, or null. */
    private static String reply(int callback, int n) {
        String[] found = new String[1];
        GamePage.idleUntil(() -> {
            int i = 0;
            for (String r : GamePage.replies()) {
                if (r.contains("\"callback\":" + callback + ",") && ++i == n) {
                    found[0] = r;
                    return true;
                }
            }
            return false;
        }, 20000);
        return found[0];
    }

    private static JsonObject param(String reply) {
        JsonObject o = JsonParser.parseString(reply.substring("jsBridge(".length(), reply.length() - 1)).getAsJsonObject();
        return JsonParser.parseString(o.get("param").getAsString()).getAsJsonObject();
    }

    private static boolean toastShown(String text) {
        return GamePage.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    /** The latest dialog, once it shows this text in the view with this id name. */
    private static Dialog dialog(String id, String text) {
        assertTrue(GamePage.idleUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && view(d, id) != null && text.equals(((TextView) view(d, id)).getText().toString());
        }, 10000));
        return ShadowDialog.getLatestDialog();
    }

    /** Plays the pay page's script: the player presses pay (the order gets paid on the server if paid), then done. */
    private void payOnPage(ActivityController<? extends Activity> pay, boolean paid) throws Exception {
        WebView web = (WebView) view(pay.get(), "fusion_lm_webview");
        assertTrue(read(shadowOf(web).getLastLoadedUrl()).contains(server.lastOrderId()));
        Object js = shadowOf(web).getJavascriptInterface("webView");
        js.getClass().getMethod("payClick").invoke(js);
        if (paid) {
            assertTrue(server.markPaid(server.lastOrderId()));
        }
        js.getClass().getMethod("PayConfirm").invoke(js);
        assertTrue(pay.get().isFinishing());
        pay.pause().stop().destroy();
    }

    /** An ID number of someone born this day `years` years ago, with its check digit. */
    private static String idNumber(int years) {
        String s = "110101" + LocalDate.now().minusYears(years).format(DateTimeFormatter.BASIC_ISO_DATE) + "447";
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (s.charAt(i) - '0') * w[i];
        }
        return s + "10X98765432".charAt(sum % 11);
    }

    @Test
    @Config(qualifiers = "land") // a landscape game: the pay page sizes itself to the screen
    public void payGoesThroughTheChargePageAndThePageHearsWhetherTheServerHasItPaid() throws Exception {
        GamePage page = started();
        login(page, idNumber(30));
        page.gameBridge(3, PAY, "t3");
        ActivityController<PaymentActivity> charge = opened(page, PaymentActivity.class);
        // the charge page reads no local files and takes no plain-http parts into a secure page
        WebSettings settings = ((WebView) view(charge.get(), "fusion_lm_webview")).getSettings();
        assertFalse(settings.getAllowFileAccess());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, settings.getMixedContentMode());
        payOnPage(charge, false);
        JsonObject unpaid = param(reply(3, 1));
        assertEquals("cp1", unpaid.get("orderId").getAsString());
        assertEquals("支付失败", unpaid.get("ext").getAsString());

        page.gameBridge(3, PAY, "t3");
        payOnPage(opened(page, PaymentActivity.class), true);
        assertEquals("支付成功", param(reply(3, 2)).get("ext").getAsString());
    }

    @Test
    public void fusionCheckoutTakesThePayWhenTheOrderSaysSo() throws Exception {
        server.setChmethod(true);
        GamePage page = started();
        login(page, null);
        page.gameBridge(3, PAY, "t3");
        ActivityController<FusionChaActivity> checkout = opened(page, FusionChaActivity.class);
        assertEquals(server.lastOrderId(), checkout.get().getIntent().getStringExtra("naf_orderId"));
        payOnPage(checkout, true);
        JsonObject paid = param(reply(3, 1));
        assertEquals("cp1", paid.get("orderId").getAsString());
        assertEquals("支付成功", paid.get("ext").getAsString());
    }

    @Test
    public void refusedPaysShowTheirMessagesAndTheChargeCheckItsDialogs() throws Exception {
        GamePage page = started();
        page.gameBridge(3, PAY, "t3");
        assertTrue(toastShown("未登录成功，停止支付!"));
        login(page, null);
        page.gameBridge(3, PAY.replace("600", "0"), "t3");
        assertTrue(toastShown("金额错误"));
        assertEquals("支付失败", param(reply(3, 1)).get("ext").getAsString());

        // no checked ID: the real-name dialog leads to the real-name screen, where a child's ID is entered
        page.gameBridge(3, PAY, "t3");
        view(dialog("tv_title", "请完善您的个人信息"), "tv_action").performClick();
        ActivityController<LoginActivity> realName = opened(page, LoginActivity.class);
        ((EditText) view(realName.get(), "pb_real_name_add_name")).setText("李小明");
        ((EditText) view(realName.get(), "pb_real_name_add_id_number")).setText(idNumber(6));
        view(realName.get(), "pb_real_name_add_commit").performClick();
        assertTrue(GamePage.idleUntil(() -> realName.get().isFinishing(), 10000));

        // a checked child of six: the minor limit dialog
        page.gameBridge(3, PAY, "t3");
        dialog("tv_title", "未成年限额");
        assertEquals(null, shadowOf(page.activity).peekNextStartedActivity());
    }

    @Test
    public void roleDataReachesTheServerAndEnteringAServerShowsTheFloatBall() throws Exception {
        GamePage page = started();
        String userId = login(page, null);
        assertTrue(FlyingBall.getInstance().isDisappear());
        page.gameBridge(5, "{dataType:3,roleId:'r1',roleName:'hero',roleLevel:10,serverId:7,serverName:'s7'}", "t5");
        page.gameBridge(5, "{dataType:2,roleId:'r1',roleName:'hero',roleLevel:11,serverId:7,serverName:'s7'}", "t5");
        assertTrue(GamePage.idleUntil(() -> server.roleReports(userId).size() == 3, 10000));
        HashSet<String> reports = new HashSet<>();
        for (JsonObject r : server.roleReports(userId)) {
            reports.add(r.get("ac").getAsString() + " " + r.get("role_id").getAsString() + " " + r.get("role_name").getAsString()
                    + " " + r.get("role_level").getAsString() + " " + r.get("server_id").getAsString() + " " + r.get("server_name").getAsString());
        }
        assertEquals(new HashSet<>(Arrays.asList("login r1 hero 10 7 s7", "add r1 hero 11 7 s7", "level r1 hero 11 7 s7")), reports);
        assertFalse(FlyingBall.getInstance().isDisappear());
    }

    @Test
    public void exitDialogCancelKeepsTheGameAndConfirmExits() {
        GamePage page = started();
        page.gameBridge(7, "", "t7");
        Dialog exit = dialog("pb_dialog_action", "立即退出");
        view(exit, "pb_dialog_cancel").performClick();
        assertFalse(exit.isShowing());
        assertFalse(page.activity.isFinishing());

        page.gameBridge(7, "", "t7");
        exit = dialog("pb_dialog_action", "立即退出");
        // onExit ends the process with System.exit: here the test's JVM refuses it
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            view(exit, "pb_dialog_action").performClick();
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        assertTrue(page.activity.isFinishing());
    }

    @Test
    public void adVideoAnswersThePageThroughTheAdProviderModule() throws Exception {
        server.setAdVideo("rv1");
        GamePage page = started();
        // the ad provider module Plugin3rdMannage loads at login
        shadowOf(page.activity.getPackageManager()).getInternalMutablePackageInfo(page.activity.getPackageName())
                .applicationInfo.metaData.putString("lm_module_collect_name", "com.module.plugin3rd.sdk.GroMoreCollect");
        login(page, null);
        page.gameBridge(9, "", "t9");
        JsonObject ad = param(reply(9, 1));
        assertEquals("0", ad.get("code").getAsString());
        assertEquals("rewarded video closed: rv1", ad.get("msg").getAsString());
    }
}
