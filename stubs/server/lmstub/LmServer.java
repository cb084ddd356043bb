/*
 * Stand-in for the LM platform server (fusion API, LM account/pay API, logs and the pages the app loads),
 * kept in memory, for runs and tests on this machine only. Listens on 127.0.0.1:18090 by default.
 * Requests carry `p` (AES/ECB/PKCS5Padding, hex) and `ts`; fusion calls use key = md5(ts)[0..16), LM calls
 * key = even-index chars of md5(ts)+md5(ts). Replies are {code, msg, data:{d, ts}} with d encrypted the same way.
 * Billing answers unpaid until a test calls markPaid(orderId).
 */
package lmstub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class LmServer {
    public static final int PORT = 18090;
    private static final String SIGN_KEY = "lmstub_sign_key";
    private static final long CODE_TTL = 300;

    private final HttpServer http;
    private final ExecutorService pool;
    private final String base;
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong ids = new AtomicLong(100000);
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, SmsCode> codes = new ConcurrentHashMap<>();
    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    private final Set<String> devices = ConcurrentHashMap.newKeySet();
    private final Set<String> forbidden = ConcurrentHashMap.newKeySet();
    private volatile String annoTitle;
    private volatile String noticeTitle;
    private volatile String noticeContent;
    private volatile int phoneAuth;
    private volatile int riskMode;
    private volatile int riskShowType;
    private volatile String lastOrderId;
    private volatile boolean chmethod;
    private volatile String adUnitId;
    private volatile String loginNotice, littleGame;
    private volatile int loginRealName;
    private final List<Map.Entry<String, JsonObject>> received = new CopyOnWriteArrayList<>();

    static class Account {
        String id, name, password, phone = "", realName = "", idNumber = "";
        int age, realNameStatus;
        boolean verified;
    }

    static class SmsCode {
        String code, sign;
        long timeout;
    }

    static class Order {
        String orderId, cpOrderId, userId;
        int amount;
        volatile boolean paid;
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private LmServer(int port) throws IOException {
        base = "http://127.0.0.1:" + port;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "lmstub");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        LmServer server = start(port);
        System.out.println("[lmstub] LM server stand-in listening on " + server.base);
        Thread.currentThread().join();
    }

    public static LmServer start(int port) {
        try {
            return new LmServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on 127.0.0.1:" + port, e);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public String baseUrl() {
        return base;
    }

    /** The last SMS code sent to this phone (null if none). */
    public String lastCode(String phone) {
        SmsCode c = codes.get(phone);
        return c == null ? null : c.code;
    }

    public String lastOrderId() {
        return lastOrderId;
    }

    /** Marks a recorded order paid; false if no such order. */
    public boolean markPaid(String orderId) {
        Order o = orders.get(orderId);
        if (o == null) return false;
        o.paid = true;
        log("order " + orderId + " marked paid");
        return true;
    }

    /** The role reports (role/add|login|level, "ac" names which) a user sent, in order. */
    public List<JsonObject> roleReports(String userId) {
        List<JsonObject> r = new ArrayList<>();
        for (Map.Entry<String, JsonObject> e : received) {
            if (e.getKey().startsWith("api role/") && userId.equals(str(e.getValue(), "user_id"))) r.add(e.getValue());
        }
        return r;
    }

    /** chmethod of pay/make_order (true: the fusion checkout page takes the pay). */
    public void setChmethod(boolean value) {
        chmethod = value;
    }

    /** The rewarded-video ad config tf/gro_more_adv answers, for this ad unit (null: none). */
    public void setAdVideo(String unitId) {
        adUnitId = unitId;
    }

    /** Maintenance notice answered at lm_anno_url (null: none). */
    public void setMaintenance(String title) {
        annoTitle = title;
    }

    /** init_notice of the fusion init (null title: none). */
    public void setInitNotice(String title, String content) {
        noticeTitle = title;
        noticeContent = content;
    }

    /** phone_auth of the LM init (1: one-key phone login). */
    public void setPhoneAuth(int value) {
        phoneAuth = value;
    }

    /** riskTipsCfg of login answers (mode 1 or 2 asks to bind a phone; showtype 0 daily, 1 every time). */
    public void setRiskTips(int mode, int showType) {
        riskMode = mode;
        riskShowType = showType;
    }

    /** login_notice of the LM init, shown after login (null: none). */
    public void setLoginNotice(String title) {
        loginNotice = title;
    }

    /** fallow_url of the fusion init: the mini game shown after real name (null: none). */
    public void setLittleGame(String url) {
        littleGame = url;
    }

    /** login_real_name_cfg for users without real name (1: must, 2: may). */
    public void setLoginRealName(int cfg) {
        loginRealName = cfg;
    }

    /** What the app sent to a route ("api ct/ac" or "lm ct/ac"), oldest first. */
    public List<JsonObject> requests(String route) {
        List<JsonObject> r = new ArrayList<>();
        for (Map.Entry<String, JsonObject> e : received) {
            if (e.getKey().equals(route)) r.add(e.getValue());
        }
        return r;
    }

    /** A forbidden user gets code 1001 from the heartbeat (user/forbids, user_online_time). */
    public void setForbidden(String userId, boolean value) {
        if (value) forbidden.add(userId);
        else forbidden.remove(userId);
    }

    private static void log(String s) {
        System.out.println("[lmstub] " + s);
    }

    // ---- transport ----

    private void handle(HttpExchange ex) throws IOException {
        String type = "application/json";
        String out;
        int status = 200;
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = parse(ex.getRequestURI().getRawQuery());
            Map<String, String> f = parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
            if (path.equals("/api") || path.equals("/lm")) {
                out = api(path.equals("/lm"), q, f);
            } else {
                type = "text/html";
                out = page(path, q);
                if (out == null) {
                    status = 404;
                    out = html("404", "<p>not found</p>");
                }
            }
        } catch (Exception e) {
            status = 500;
            JsonObject r = new JsonObject();
            r.addProperty("code", 500);
            r.addProperty("msg", String.valueOf(e));
            out = r.toString();
        }
        byte[] b = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    private String api(boolean lm, Map<String, String> q, Map<String, String> f) {
        String ct = q.getOrDefault("ct", ""), ac = q.getOrDefault("ac", "");
        boolean inUrl = q.containsKey("p");
        String p = inUrl ? q.get("p") : f.get("p"), ts = inUrl ? q.get("ts") : f.get("ts");
        int style = lm ? 2 : 1;
        JsonObject in = new JsonObject();
        String route = (lm ? "lm " : "api ") + ct + "/" + ac;
        try {
            if (p != null && ts != null) {
                in = null;
                for (int s = 1; s <= 2 && in == null; s++) {
                    try {
                        in = JsonParser.parseString(dec(p, key(s, ts))).getAsJsonObject();
                        style = s;
                    } catch (Exception ignored) {
                        // wrong key style, try the other one
                    }
                }
                if (in == null) throw new Fail(1, "参数解密失败");
            }
            received.add(new AbstractMap.SimpleEntry<>(route, in));
            JsonObject d = lm ? lmApi(ct + "/" + ac, in) : fusionApi(ct + "/" + ac, in);
            log(route + " -> 0");
            String rts = String.valueOf(System.currentTimeMillis() / 1000);
            JsonObject data = new JsonObject();
            data.addProperty("d", enc(d.toString(), key(style, rts)));
            data.addProperty("ts", rts);
            JsonObject r = new JsonObject();
            r.addProperty("code", 0);
            r.addProperty("msg", "success");
            r.add("data", data);
            return r.toString();
        } catch (Fail e) {
            log(route + " -> " + e.code + " " + e.getMessage());
            JsonObject data = new JsonObject();
            data.addProperty("message", e.getMessage());
            JsonObject r = new JsonObject();
            r.addProperty("code", e.code);
            r.addProperty("msg", e.getMessage());
            r.add("data", data);
            return r.toString();
        }
    }

    // ---- fusion API (lm_sdk_url = rha = /api) ----

    private JsonObject fusionApi(String route, JsonObject in) {
        JsonObject d = new JsonObject();
        switch (route) {
            case "api_url/get_setting":
                d.addProperty("zf", base + "/pay");
                d.addProperty("user", base + "/user");
                d.addProperty("hb", base + "/hb");
                d.addProperty("n_hb", base + "/nhb");
                d.addProperty("rha", base + "/api");
                d.addProperty("pfa", base + "/lm");
                d.addProperty("pfp", base + "/pfp");
                d.addProperty("pfl", base + "/lm");
                d.addProperty("notice_x", base + "/notice?o=x");
                d.addProperty("notice_y", base + "/notice?o=y");
                return d;
            case "anno/get_anno":
                if (annoTitle != null) {
                    d.addProperty("notice_url", base + "/anno");
                    d.addProperty("title", annoTitle);
                }
                return d;
            case "h5/get_h5url":
                d.addProperty("app_game_url", base + "/game");
                d.addProperty("pay_type", 0);
                d.addProperty("is_ban", 0);
                d.addProperty("is_payment", 1);
                return d;
            case "init/":
                d.addProperty("isBan", false);
                d.addProperty("is_debug", 0);
                d.addProperty("tf_planid", str(in, "tf_planid"));
                d.addProperty("tf_pfname", str(in, "tf_pfname"));
                d.addProperty("package_id", str(in, "package_id"));
                d.addProperty("is_register", devices.add(str(in, "package_id") + "/" + str(in, "deviceId")) ? 1 : 0);
                d.addProperty("is_yun", 0);
                if (littleGame != null) d.addProperty("fallow_url", littleGame);
                if (noticeTitle != null) {
                    JsonObject n = new JsonObject();
                    n.addProperty("title", noticeTitle);
                    n.addProperty("content", noticeContent);
                    n.addProperty("notice_cfg", n.toString());
                    n.addProperty("type_id", "0");
                    d.add("init_notice", n);
                }
                return d;
            case "check/active":
                d.addProperty("equal_date", 0);
                return d;
            case "user/login":
                return verifyLogin(in);
            case "pay/make_order":
                return makeOrder(in);
            case "order/check_h5": {
                Order o = order(str(in, "order_id"));
                d.addProperty("cp_order_id", o.cpOrderId);
                d.addProperty("stauts", o.paid);
                d.addProperty("amount", o.amount);
                d.addProperty("type", o.paid ? "12" : "0");
                d.addProperty("money", o.amount / 100f);
                d.addProperty("equal_date", o.paid ? "1" : "0");
                return d;
            }
            case "order/channel_order_query": {
                Order o = order(str(in, "order_id"));
                d.addProperty("order_id", o.orderId);
                d.addProperty("status", o.paid ? 1 : 0);
                d.addProperty("amount", o.amount);
                return d;
            }
            case "user/forbids":
                d.addProperty("code", forbidden.contains(str(in, "user_id")) ? 1001 : 0);
                return d;
            case "role/total_time": {
                // red dot while the account still lacks a phone or a real name
                Account a = accounts.get(str(in, "user_id"));
                d.addProperty("is_red", a != null && (a.phone.isEmpty() || a.realNameStatus == 0) ? 1 : 0);
                for (String k : new String[]{"light_logo", "dark_logo", "login_logo", "left_logo", "right_logo"}) {
                    d.addProperty(k, "");
                }
                d.addProperty("n_hb", 0);
                return d;
            }
            case "init/restrict_package":
                d.addProperty("restrict_package", "{\"res_status\":0,\"message\":\"\"}");
                return d;
            case "role/add":
            case "role/login":
            case "role/level":
                if (!accounts.containsKey(str(in, "user_id"))) throw new Fail(50, "用户未登录");
                in.addProperty("ac", route.substring(5));
                return d;
            case "tf/gro_more_adv":
                if (adUnitId != null) {
                    d.addProperty("appid", "lmstub_ad_app");
                    d.addProperty("appname", "Security");
                    d.addProperty("advertiser_id", adUnitId);
                }
                return d;
            case "channel/point":
            case "user/channel_loginParams":
            case "tf_log/loading_tf_log":
            case "tf_log/crash_log":
            case "channel/hclv_active_change":
                return d;
            default:
                throw new Fail(2, "未知接口 " + route);
        }
    }

    /** user/login: checks the LM login (uid, time, sign) the channel got. */
    private JsonObject verifyLogin(JsonObject in) {
        JsonObject p;
        try {
            p = JsonParser.parseString(str(in, "data")).getAsJsonObject();
        } catch (Exception e) {
            throw new Fail(1, "参数错误");
        }
        String uid = str(p, "uid"), time = str(p, "time");
        Account a = accounts.get(uid);
        if (a == null) throw new Fail(40, "用户不存在");
        if (!sign(uid, time).equals(str(p, "sign"))) throw new Fail(41, "登录验证失败");
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        JsonObject d = new JsonObject();
        d.addProperty("user_id", uid);
        d.addProperty("third_uid", "");
        d.addProperty("guid", md5(uid + str(in, "deviceId")));
        d.addProperty("cp_ext", "");
        d.addProperty("timestamp", now);
        d.addProperty("new_sign", md5(uid + now + str(in, "game_id") + SIGN_KEY));
        d.addProperty("f_channel", str(p, "channel"));
        JsonObject ext = new JsonObject();
        ext.addProperty("type", a.verified ? "login" : "registerAndLogin");
        d.add("ext", ext);
        a.verified = true;
        return d;
    }

    private JsonObject makeOrder(JsonObject in) {
        String userId = str(in, "user_id");
        if (!accounts.containsKey(userId)) throw new Fail(50, "用户未登录");
        int amount;
        try {
            amount = Integer.parseInt(str(in, "amount"));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) throw new Fail(51, "金额错误");
        Order o = new Order();
        o.orderId = "LM" + System.currentTimeMillis() + ids.incrementAndGet();
        o.cpOrderId = str(in, "callback_info");
        o.userId = userId;
        o.amount = amount;
        orders.put(o.orderId, o);
        lastOrderId = o.orderId;
        log("order " + o.orderId + " user " + userId + " amount " + amount);
        JsonObject d = new JsonObject();
        d.addProperty("order_id", o.orderId);
        d.addProperty("order_sign", md5(o.orderId + amount + userId + SIGN_KEY));
        d.addProperty("chmethod", chmethod);
        d.addProperty("md_config", "");
        return d;
    }

    private Order order(String id) {
        Order o = orders.get(id);
        if (o == null) throw new Fail(52, "订单不存在");
        return o;
    }

    // ---- LM API (pfa = pfl = /lm) ----

    private JsonObject lmApi(String route, JsonObject in) {
        JsonObject d = new JsonObject();
        switch (route) {
            case "init/":
                d.addProperty("phone_login_cfg", 1);
                d.addProperty("reg_auto_passwd_cfg", 0);
                d.addProperty("reg_ui_cfg", 0);
                d.addProperty("zhengce_url", base + "/doc?t=zhengce");
                d.addProperty("xieyi_url", base + "/doc?t=xieyi");
                d.addProperty("help_url", "800000000_4000000000");
                d.addProperty("forget_url", base + "/doc?t=forget");
                d.addProperty("wx_app_name", "");
                d.addProperty("wx_code", "");
                d.addProperty("n_hb", 0);
                d.addProperty("hongbao", 0);
                d.addProperty("phone_auth", phoneAuth);
                d.addProperty("data_push", 0);
                d.addProperty("quick_register", 1);
                d.addProperty("isdisplay", "0");
                if (loginNotice != null) {
                    JsonObject n = new JsonObject();
                    n.addProperty("id", "2");
                    n.addProperty("title", loginNotice);
                    n.addProperty("content", loginNotice);
                    d.add("login_notice", n);
                }
                return d;
            case "send_code/": {
                String phone = str(in, "phone");
                checkPhone(phone);
                SmsCode c = new SmsCode();
                // The six-digit code is only stored here and printed to the console, never texted
                // to the phone as a real SMS service would; tests read it back through lastCode.
                c.code = String.format("%06d", random.nextInt(1000000));
                c.timeout = System.currentTimeMillis() / 1000 + CODE_TTL;
                c.sign = md5(phone + c.code + c.timeout + SIGN_KEY);
                codes.put(phone, c);
                log("sms code for " + phone + ": " + c.code);
                d.addProperty("code_sign", c.sign);
                d.addProperty("timeout", String.valueOf(c.timeout));
                return d;
            }
            case "user/register":
                return register(in);
            case "user/login":
                return login(in);
            case "user/bind_phone": {
                Account a = user(in);
                String phone = str(in, "phone");
                checkCode(phone, in);
                Account other = byPhone(phone);
                if (other != null && other != a) throw new Fail(23, "该手机号已被绑定");
                a.phone = phone;
                d.addProperty("user_id", a.id);
                d.addProperty("phone", phone);
                return d;
            }
            case "user/real_name": {
                Account a = user(in);
                realName(a, str(in, "real_name"), str(in, "id_number"));
                d.addProperty("real_name_status", String.valueOf(a.realNameStatus));
                d.addProperty("age", a.age);
                return d;
            }
            case "user/user_online_time":
                d.addProperty("code", forbidden.contains(str(in, "user_id")) ? 1001 : 0);
                return d;
            case "user/user_info": {
                Account a = user(in);
                d.addProperty("user_id", a.id);
                d.addProperty("phone", a.phone);
                d.addProperty("real_name_status", a.realNameStatus);
                JsonObject qd = new JsonObject();
                qd.addProperty("qd_qq", "");
                qd.addProperty("qd_web", "");
                qd.addProperty("lm_qy_wx", "");
                qd.addProperty("kefu_type", 0);
                d.add("qidian", qd);
                return d;
            }
            case "user/charge_check": {
                Account a = user(in);
                // paying needs a checked ID number
                d.addProperty("charge_real_name_cfg", a.realNameStatus == 1 ? 0 : 1);
                JsonObject limit = new JsonObject();
                limit.addProperty("mode", 0);
                d.add("charge_limit_cfg", limit);
                JsonObject nonage = new JsonObject();
                // under 8 (by the checked ID number) may not pay
                nonage.addProperty("type", a.realNameStatus == 1 && a.age < 8 ? 1 : 0);
                d.add("charge_nonage_cfg", nonage);
                return d;
            }
            default:
                if (route.startsWith("log/")) return d;
                throw new Fail(2, "未知接口 " + route);
        }
    }

    private JsonObject register(JsonObject in) {
        Account a = new Account();
        if ("1".equals(str(in, "mode"))) {
            String phone = str(in, "account");
            checkCode(phone, in);
            if (byPhone(phone) != null || byName(phone) != null) throw new Fail(23, "该手机号已注册");
            a.name = phone;
            a.phone = phone;
            a.password = "";
        } else {
            String name = str(in, "account"), pwd = str(in, "password");
            if (!name.matches("[A-Za-z0-9]{5,20}")) throw new Fail(10, "用户名需为5-20位字母或数字");
            if (!pwd.matches("[A-Za-z0-9]{6,20}")) throw new Fail(14, "密码需为6-20位字母或数字");
            if (byName(name) != null) throw new Fail(11, "用户名已存在");
            a.name = name;
            a.password = pwd;
        }
        if (in.has("id_number")) realName(a, str(in, "real_name"), str(in, "id_number"));
        return userData(add(a));
    }

    private JsonObject login(JsonObject in) {
        String mode = str(in, "mode");
        Account a;
        if ("0".equals(mode)) {
            String name = str(in, "account");
            a = byName(name);
            if (a == null) a = byPhone(name);
            if (a == null) throw new Fail(12, "账号不存在");
            if (!a.password.equals(str(in, "password"))) throw new Fail(13, "密码错误");
        } else {
            // 1: SMS code, 2: one-key login token (the phone number the carrier confirmed)
            String phone = "1".equals(mode) ? str(in, "account") : str(in, "login_token");
            if ("1".equals(mode)) checkCode(phone, in);
            else checkPhone(phone);
            a = byPhone(phone);
            if (a == null) {
                a = new Account();
                a.name = phone;
                a.phone = phone;
                a.password = "";
                add(a);
            }
        }
        return userData(a);
    }

    private Account add(Account a) {
        a.id = String.valueOf(ids.incrementAndGet());
        accounts.put(a.id, a);
        log("account " + a.id + " " + a.name);
        return a;
    }

    private JsonObject userData(Account a) {
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        JsonObject d = new JsonObject();
        d.addProperty("user_id", a.id);
        d.addProperty("old_uid", a.id);
        d.addProperty("name", a.name);
        d.addProperty("password", a.password);
        d.addProperty("phone", a.phone);
        d.addProperty("email", "");
        d.addProperty("sign", sign(a.id, now));
        d.addProperty("timestamp", now);
        d.addProperty("charge_limit", 0);
        d.addProperty("real_name_status", a.realNameStatus);
        d.addProperty("login_real_name_cfg", a.realNameStatus == 0 ? loginRealName : 0);
        JsonObject risk = new JsonObject();
        risk.addProperty("mode", a.phone.isEmpty() ? riskMode : 0);
        risk.addProperty("showtype", riskShowType);
        d.add("riskTipsCfg", risk);
        d.addProperty("charge_limit_view_cfg", 0);
        d.addProperty("gm_url", "");
        d.addProperty("age", a.age);
        d.addProperty("is_visitor", 0);
        return d;
    }

    private Account user(JsonObject in) {
        Account a = accounts.get(str(in, "user_id"));
        if (a == null) throw new Fail(12, "账号不存在");
        return a;
    }

    private Account byName(String name) {
        for (Account a : accounts.values()) {
            if (a.name.equals(name)) return a;
        }
        return null;
    }

    private Account byPhone(String phone) {
        for (Account a : accounts.values()) {
            if (a.phone.equals(phone)) return a;
        }
        return null;
    }

    private static void checkPhone(String phone) {
        if (!phone.matches("1[3-9]\\d{9}")) throw new Fail(20, "手机号格式错误");
    }

    private void checkCode(String phone, JsonObject in) {
        checkPhone(phone);
        SmsCode c = codes.get(phone);
        if (c == null || !c.code.equals(str(in, "code"))) throw new Fail(21, "验证码错误");
        if (System.currentTimeMillis() / 1000 > c.timeout) throw new Fail(22, "验证码已过期");
        if (in.has("code_sign") && !c.sign.equals(str(in, "code_sign"))) throw new Fail(21, "验证码错误");
        codes.remove(phone);
    }

    /** Checks an 18-digit ID number (birth date, check digit) and sets the age from digits 7-14. */
    private static void realName(Account a, String name, String id) {
        if (name.trim().length() < 2) throw new Fail(31, "姓名错误");
        if (!id.matches("\\d{17}[0-9Xx]")) throw new Fail(30, "身份证号错误");
        int sum = 0;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        if ("10X98765432".charAt(sum % 11) != Character.toUpperCase(id.charAt(17))) throw new Fail(30, "身份证号错误");
        LocalDate birth;
        try {
            birth = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.ofPattern("uuuuMMdd").withResolverStyle(ResolverStyle.STRICT));
        } catch (Exception e) {
            throw new Fail(30, "身份证号错误");
        }
        if (birth.isAfter(LocalDate.now()) || birth.getYear() < 1900) throw new Fail(30, "身份证号错误");
        a.realName = name;
        a.idNumber = id.toUpperCase();
        a.age = Period.between(birth, LocalDate.now()).getYears();
        a.realNameStatus = 1;
    }

    private static String sign(String uid, String time) {
        return md5(uid + time + SIGN_KEY);
    }

    // ---- pages ----

    private String page(String path, Map<String, String> q) {
        switch (path) {
            case "/game":
                return html("game", "<p id='s'>game</p><script>"
                        + "function jsBridge(o){document.getElementById('s').innerText=JSON.stringify(o);}"
                        + "function b(c,p){DXSDK.gameBridge(c,p||'','t');}</script>"
                        + "<button onclick='b(8)'>init</button><button onclick='b(1)'>login</button>"
                        + "<button onclick=\"b(3,JSON.stringify({productId:'p1',productName:'coin',totalPrice:600,"
                        + "serverId:'1',serverName:'s1',roleId:'r1',roleName:'role',roleLevel:1,orderId:'cp'+Date.now()}))\">pay</button>"
                        + "<button onclick='b(2)'>logout</button><button onclick='b(7)'>exit</button>");
            case "/pay":
            case "/pfp": {
                JsonObject o;
                try {
                    String ts = q.getOrDefault("ts", "");
                    o = JsonParser.parseString(dec(q.getOrDefault("p", ""), payKey(ts))).getAsJsonObject();
                } catch (Exception e) {
                    return html("pay", "<p>参数错误</p>");
                }
                // The page takes no payment, unlike a real checkout: neither button changes the
                // order, which stays unpaid until a test calls markPaid.
                return html("pay", "<p>订单 " + esc(str(o, "callback_info")) + "</p><p>金额 " + esc(str(o, "fee"))
                        + "</p><button onclick='window.webView.payClick()'>支付</button>"
                        + "<button onclick='window.webView.PayConfirm()'>完成</button>");
            }
            case "/user":
            case "/hb":
            case "/nhb":
                return html("user", "<pre id='u'></pre><script>try{document.getElementById('u').innerText="
                        + "GAMESDK.getUserInfo();}catch(e){}</script>");
            case "/notice":
                return html("notice", "<p>公告</p>");
            case "/anno":
                return html("anno", "<p>" + esc(annoTitle == null ? "" : annoTitle) + "</p>");
            case "/doc":
                return html("doc", "<p>" + esc(q.getOrDefault("t", "")) + "</p>");
            default:
                return null;
        }
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset='utf-8'><title>" + title + "</title></head><body>"
                + body + "</body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---- helpers: params, json, crypto ----

    private static Map<String, String> parse(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null) return m;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            try {
                m.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            } catch (Exception ignored) {
                // malformed pair
            }
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** style 1 (fusion): first 16 chars of md5(ts); style 2 (LM): even-index chars of md5(ts)+md5(ts). */
    static String key(int style, String ts) {
        String m = md5(ts);
        if (style == 1) return m.substring(0, 16);
        StringBuilder k = new StringBuilder();
        String mm = m + m;
        for (int i = 0; i < mm.length(); i += 2) k.append(mm.charAt(i));
        return k.toString();
    }

    /** Pay page links: every 5th char of md5(ts) repeated 8 times, 16 chars. */
    static String payKey(String ts) {
        String m = md5(ts), s = m + m + m + m + m + m + m + m;
        StringBuilder k = new StringBuilder();
        for (int i = 0; i < s.length() && k.length() < 16; i += 5) k.append(s.charAt(i));
        return k.toString();
    }

    static String md5(String s) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String enc(String plain, String key) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return hex(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String dec(String hex, String key) throws Exception {
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(c.doFinal(b), StandardCharsets.UTF_8);
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }
}
