// Stands in for the app's backend, which cannot be had: answers every net_config action on 127.0.0.1 from in-memory state.
package com.quavanor.zsalary.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Each request's path chooses the reply: img/ gives a flat-coloured PNG, apk/ gives 64 KB holding
 * the path's bytes padded with zeros, page/ and share paths give a small HTML page, and any other
 * path is looked up as an action name. Actions read trimmed parameters through Req, throw Err with
 * a code when they fail, and may set Req's message, next-page flag and extra fields. answer merges
 * all of these into one JSON object. Balances are kept as whole cents and reported divided by 100,
 * and all state lives only in this instance's fields.
 */
public class BackendServer {

    static final String DATA = "stubs/com/quavanor/zsalary/backend/articles.json";
    static final int PAGE_SIZE = 10;
    static final int RED_TIME = 4;
    static final long INVITE_REWARD = 50;
    static final int INVITE_RATIO = 20;
    static final int READ_SECONDS = 3;
    static final String[][] WITHDRAWAL_SET = {{"1", "1"}, {"10", "11"}, {"50", "50"}, {"100", "100"}};
    static final String[][] PHONE_RECHARGE = {{"10", "10"}, {"30", "29.90"}, {"50", "49.87"}, {"100", "99.69"}};

    interface Action {
        Object handle(Req r) throws Err;
    }

    static class Err extends Exception {
        final int code;

        Err(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static class User {
        String userid, mobile, password, inviter;
        long money, total, invite, regTime;
        int noticePoint, notifiPoint;
        final List<Map<String, Object>> income = new ArrayList<>(), cash = new ArrayList<>(), messages = new ArrayList<>();
        final Set<String> done = new HashSet<>();
    }

    record Read(User user, JsonObject article, long start) {
    }

    class Req {
        final Map<String, String> params;
        final Map<String, String[]> files;
        final Map<String, Object> extra = new LinkedHashMap<>();
        String message = "ok";
        int next;

        Req(Map<String, String> params, Map<String, String[]> files) {
            this.params = params;
            this.files = files;
        }

        String get(String name) {
            return params.getOrDefault(name, "").trim();
        }

        User user() throws Err {
            User user = users.get(get("uid"));
            if (user == null) {
                throw new Err(201001, "请先登录");
            }
            return user;
        }
    }

    private final HttpServer server;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final long startTime = now();
    private final JsonObject data;
    private final Map<String, Action> actions = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Read> reads = new HashMap<>();
    private final Map<String, Integer> counters = new HashMap<>();
    private final List<Map<String, Object>> feedback = new ArrayList<>();
    private int lastUserId = 10000, lastId;
    private long paidOut;

    private BackendServer(int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(Path.of(DATA), UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        registerActions();
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(port);
        backend.server.start();
        return backend;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The SMS code last made for a phone and purpose, as the server's log shows it. */
    public String smsCode(String mobile, String type) {
        return smsCodes.get(mobile + "|" + type);
    }

    /** The feedback received, oldest first: uid, type, content, time, image, size. */
    public List<Map<String, Object>> feedback() {
        return feedback;
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend listening on " + backend.url());
    }

    private void registerActions() {
        actions.put("ad_config", r -> map("flowad_ad", 1, "baidu_flowad", 1, "baidu_pos", 4, "tencent_flowad", 1,
                "tencent_pos", 8, "screen_ad", 1, "third_screen_ad", 3, "wall_ad", 1, "banner_ad", 1,
                "third_banner_ad", 0, "insert_ad", 1, "gaojie_ad", 1));
        actions.put("ad_screen", r -> map("id", 1, "title", "赚薪", "description", "看新闻，赚零花钱",
                "thumb", url() + "/img/splash.png", "url", url() + "/share/splash", "display_type", 1,
                "display_time", 3, "leave_interval", 0, "pkg", "", "skip_btn", 1, "download_url", ""));
        actions.put("other_config", r -> map("server_url", url(), "share_url", url() + "/share",
                "payment_money", money(paidOut), "invite_money", money(INVITE_REWARD), "invite_bonus_ratio", INVITE_RATIO + "%",
                "scan_url", url() + "/img/qrcode.png", "share_qq_url", url() + "/share/qq",
                "share_pyq_times", "20", "share_qqzone_times", "20", "qqzone_article_share_num", "3",
                "wxpy_article_share_num", "3", "qqzone_share_times", "10", "wxpy_share_times", "10",
                "qq_article_share_num", "20", "wx_article_share_num", "20", "red_time", String.valueOf(RED_TIME),
                "phone_recharge", PHONE_RECHARGE, "withdrawal_set", WITHDRAWAL_SET,
                "invite_friend_platform", map("qq", 1, "qq_zone", 1, "wx", 1, "wx_pyq", 1),
                "article_share_platform", map("qq", 1, "qq_zone", 1, "wx", 1, "wx_pyq", 1)));
        actions.put("txt_config", r -> map("alipy_msg", "支付宝提现1-3个工作日到账", "recharge_msg", "话费充值1-3个工作日到账",
                "withdrawal_top_msg", "余额满1元即可提现", "alipay_top_msg", "请填写<font color='#ff4444'>实名认证</font>的支付宝账号",
                "share_time_msg", "分享太频繁了，请稍后再试", "share_article_one_msg", "这篇文章今天已经分享过了",
                "share_article_num_msg", "今天的分享次数已用完", "share_num_error_msg", "今天的分享次数已用完",
                "share_qq_text", "分享给QQ好友", "share_wx_text", "分享给微信好友", "share_pyq_text", "分享到朋友圈",
                "share_qqzone_text", "分享到QQ空间", "share_invite_title", "一起来赚薪，看新闻赚零花钱",
                "share_invite_desc", "注册就送红包，阅读分享都有奖励"));
        actions.put("share_config", r -> "1".equals(r.get("type"))
                ? map("share_key", "zsalary_invite", "share_url", url() + "/share/invite")
                : map("share_key", "zsalary_task", "share_url", url() + "/share/task"));
        actions.put("share_config_test", r -> map("wx_share", shareConfig("wx"), "qq_share", shareConfig("qq"),
                "gj_share", shareConfig("task"), "yq_share", shareConfig("invite")));
        for (String report : List.of("app_start", "app_install", "ad_collect", "article_shows")) {
            actions.put(report, r -> null);
        }
        actions.put("app_channel", r -> data.get("channels"));
        actions.put("article_list", r -> {
            List<JsonElement> list = new ArrayList<>();
            for (JsonElement a : data.getAsJsonArray("articles")) {
                if ("0".equals(r.get("catid")) || r.get("catid").equals(str(a, "catid"))) {
                    list.add(articleItem(a.getAsJsonObject()));
                }
            }
            return page(r, list);
        });
        actions.put("article_data", r -> {
            User user = r.user();
            JsonObject article = article(r.get("id"));
            // the user's open record for this article goes on (asked again after a share): its rid and start kept
            String rid = reads.entrySet().stream().filter(e -> e.getValue().user() == user && e.getValue().article() == article)
                    .map(Map.Entry::getKey).findFirst().orElse(null);
            if (rid == null) {
                rid = String.valueOf(++lastId);
                reads.put(rid, new Read(user, article, System.currentTimeMillis()));
            }
            return map("share_num", counters.getOrDefault("share|" + str(article, "id"), 0), "rid", rid);
        });
        actions.put("article_time", this::articleTime);
        actions.put("article_share", r -> {
            User user = r.user();
            JsonObject article = article(r.get("id"));
            String id = str(article, "id");
            counters.merge("share|" + id, 1, Integer::sum);
            if (user.done.add("share|" + id)) {
                credit(user, cents(str(article, "share_money")), "分享文章", id, str(article, "title"));
            }
            return null;
        });
        actions.put("get_check_sms", this::checkSms);
        actions.put("user_register", this::userRegister);
        actions.put("user_login", r -> {
            User user = byMobile(r.get("mobile"));
            if (user == null || !user.password.equals(r.get("password"))) {
                throw new Err(201008, "账号或密码错误");
            }
            return loggedIn(r, user);
        });
        actions.put("reset_password", r -> {
            User user = byMobile(r.get("mobile"));
            if (user == null) {
                throw new Err(201005, "该手机号未注册");
            }
            String password = checkPassword(r);
            useCode(r, "changepass");
            user.password = password;
            return loggedIn(r, user);
        });
        actions.put("get_user_info", r -> userItem(r.user()));
        actions.put("user_income_list", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> row : r.user().income) {
                if (r.get("type").equals(row.get("type"))) {
                    list.add(row);
                }
            }
            return page(r, list);
        });
        actions.put("cash_list", r -> page(r, r.user().cash));
        actions.put("user_cash", r -> {
            User user = r.user();
            String name = r.get("name"), account = r.get("account");
            if (name.isEmpty()) {
                throw new Err(201016, "收款人姓名不能为空");
            } else if (!name.matches("[\\u4e00-\\u9fa5·]+")) {
                throw new Err(201017, "收款人姓名必须是中文");
            } else if (name.length() < 2 || name.length() > 10) {
                throw new Err(201018, "收款人姓名应为2到10个字");
            } else if (account.isEmpty()) {
                throw new Err(201019, "支付宝账号不能为空");
            }
            return withdraw(user, WITHDRAWAL_SET, r.get("money"), "支付宝提现（" + name + " " + account + "）");
        });
        actions.put("phone_cash", r -> {
            User user = r.user();
            if (!r.get("mobile").matches("1[3-9]\\d{9}")) {
                throw new Err(201003, "不支持该手机号");
            }
            return withdraw(user, PHONE_RECHARGE, r.get("money"), "话费充值（" + r.get("mobile") + "）");
        });
        actions.put("job_packet", this::jobPacket);
        actions.put("gaojia_list", r -> {
            User user = r.user();
            r.extra.put("notice", str(data, "notice"));
            JsonArray list = new JsonArray();
            for (JsonElement t : data.getAsJsonArray("tasks")) {
                JsonObject task = absolute(t).getAsJsonObject();
                boolean all = true;
                for (JsonElement p : task.getAsJsonArray("share_list")) {
                    boolean shared = user.done.contains("task|" + str(task, "id") + "|" + str(p, "id"));
                    p.getAsJsonObject().addProperty("status", shared ? 1 : 0);
                    all &= shared;
                }
                task.addProperty("status", all ? 1 : 2);
                list.add(task);
            }
            return list;
        });
        actions.put("back_task", r -> {
            User user = r.user();
            JsonObject task = find("tasks", r.get("id"));
            for (JsonElement p : task == null ? new JsonArray() : task.getAsJsonArray("share_list")) {
                if (str(p, "id").equals(r.get("type"))) {
                    long reward = user.done.add("task|" + r.get("id") + "|" + r.get("type")) ? cents(str(p, "money")) : 0;
                    credit(user, reward, "高价任务", null, str(task, "title"));
                    r.extra.put("score", reward);
                    return null;
                }
            }
            throw new Err(201010, "任务不存在");
        });
        actions.put("message_list", r -> {
            User user = r.user();
            if (toInt(r.get("page"), 1) <= 1) {
                if ("2".equals(r.get("type"))) {
                    user.notifiPoint = 0;
                } else {
                    user.noticePoint = 0;
                }
            }
            return page(r, messages(user, r.get("type")));
        });
        actions.put("notify_list", r -> page(r, messages(r.user(), r.get("type"))));
        actions.put("feed_back", r -> {
            User user = r.user();
            String[] image = r.files.get("image");
            if (r.get("content").isEmpty() && image == null) {
                throw new Err(201010, "反馈内容不能为空");
            }
            feedback.add(map("uid", user.userid, "type", r.get("type"), "content", r.get("content"), "time", now(),
                    "image", image == null ? null : image[0], "size", image == null ? 0 : Integer.parseInt(image[1])));
            System.out.println("[feedback] " + user.userid + " " + r.get("type") + " \"" + r.get("content") + "\""
                    + (image == null ? "" : " image " + image[0] + " (" + image[1] + " bytes)"));
            return null;
        });
    }

    private Object checkSms(Req r) throws Err {
        String mobile = r.get("mobile"), type = r.get("type");
        if (!mobile.matches("1\\d{10}")) {
            throw new Err(201002, "手机号格式错误");
        }
        if ("register".equals(type) && byMobile(mobile) != null) {
            throw new Err(201004, "该手机号已注册");
        }
        if ("changepass".equals(type) && byMobile(mobile) == null) {
            throw new Err(201005, "该手机号未注册");
        }
        int low = (int) Math.pow(10, 3 + random.nextInt(3));
        String code = String.valueOf(low + random.nextInt(9 * low));
        smsCodes.put(mobile + "|" + type, code);
        System.out.println("[sms] " + mobile + " " + type + " code " + code);
        return null;
    }

    private Object userRegister(Req r) throws Err {
        String mobile = r.get("mobile");
        if (byMobile(mobile) != null) {
            throw new Err(201004, "该手机号已注册");
        }
        String password = checkPassword(r);
        useCode(r, "register");
        User user = new User();
        user.userid = String.valueOf(++lastUserId);
        user.mobile = mobile;
        user.password = password;
        user.regTime = now();
        user.noticePoint = data.getAsJsonArray("notices").size();
        users.put(user.userid, user);
        User inviter = users.get(r.get("invite"));
        if (inviter != null && inviter != user) {
            user.inviter = inviter.userid;
            creditInvite(inviter, INVITE_REWARD, "邀请好友注册", user.userid);
            message(inviter, "邀请成功", "好友 " + user.userid + " 通过你的邀请注册了赚薪，奖励 " + money(INVITE_REWARD) + " 元已到账。");
        }
        message(user, "欢迎来到赚薪", "你的邀请码是 " + user.userid + "，阅读、分享、邀请好友都能赚零花钱。");
        return loggedIn(r, user);
    }

    private Object articleTime(Req r) throws Err {
        User user = r.user();
        Read read = reads.get(r.get("rid"));
        if (read == null || read.user() != user) {
            throw new Err(201010, "阅读记录不存在");
        }
        reads.remove(r.get("rid"));
        String id = str(read.article(), "id");
        long seconds = (System.currentTimeMillis() - read.start()) / 1000;
        counters.merge("read|" + id, 1, Integer::sum);
        if (seconds < READ_SECONDS) {
            r.message = "阅读" + seconds + "秒，不足" + READ_SECONDS + "秒没有阅读奖励";
        } else if (user.done.add("read|" + id)) {
            long reward = cents(str(read.article(), "read_money"));
            credit(user, reward, "阅读文章", id, str(read.article(), "title"));
            r.message = "阅读" + seconds + "秒，获得阅读奖励" + money(reward) + "元";
        } else {
            r.message = "阅读" + seconds + "秒，这篇文章已经领过阅读奖励";
        }
        return null;
    }

    private Object jobPacket(Req r) throws Err {
        User user = r.user();
        String key = "packet|" + user.userid + "|" + LocalDate.now();
        int taken = counters.getOrDefault(key, 0);
        if (taken >= RED_TIME) {
            throw new Err(201030, "今天的" + RED_TIME + "个红包已经领完了，明天再来吧");
        }
        counters.put(key, taken + 1);
        long amount = 5 + random.nextInt(96);
        credit(user, amount, "红包", null, null);
        return map("money", amount / 100.0, "score", 0, "message", "恭喜获得<font color='#ff4444'>" + money(amount)
                + "</font>元，今天还剩" + (RED_TIME - taken - 1) + "个红包");
    }

    private Object withdraw(User user, String[][] rules, String money, String source) throws Err {
        long face = cents(money);
        for (String[] rule : rules) {
            if (cents(rule[0]) == face) {
                long cost = cents(rule[1]);
                if (user.money < cost) {
                    throw new Err(201022, "余额不足");
                }
                user.money -= cost;
                paidOut += face;
                user.cash.add(0, map("ordered", "C" + (++lastId), "time", now(), "source", source, "money", face / 100.0,
                        "status", 0, "reason", "", "score", cost / 100.0));
                message(user, "提现申请已提交", source + " " + money(face) + " 元，已扣除 " + money(cost) + " 元，等待审核。");
                return null;
            }
        }
        throw new Err(201003, "不支持该提现金额");
    }

    private void credit(User user, long amount, String source, String articleId, String title) {
        if (amount <= 0) {
            return;
        }
        user.money += amount;
        user.total += amount;
        user.income.add(0, map("id", ++lastId, "type", "person", "time", now(), "source", source, "money", money(amount),
                "article_id", articleId, "title", title, "explain", source, "score", amount / 100.0));
        User inviter = users.get(user.inviter);
        if (inviter != null && amount * INVITE_RATIO / 100 > 0) {
            creditInvite(inviter, amount * INVITE_RATIO / 100, "好友" + source + "提成", user.userid);
        }
    }

    private void creditInvite(User user, long amount, String source, String prentice) {
        user.money += amount;
        user.total += amount;
        user.invite += amount;
        user.income.add(0, map("id", ++lastId, "type", "invite", "time", now(), "source", source, "money", money(amount),
                "prentice_id", prentice, "explain", source, "score", amount / 100.0));
    }

    private void message(User user, String title, String content) {
        user.messages.add(0, map("id", ++lastId, "title", title, "content", "<p>" + content + "</p>", "add_time", now(), "can_view", 1));
        user.notifiPoint++;
    }

    private List<?> messages(User user, String type) {
        if ("2".equals(type)) {
            return user.messages;
        }
        JsonArray notices = absolute(data.get("notices")).getAsJsonArray();
        for (int i = 0; i < notices.size(); i++) {
            notices.get(i).getAsJsonObject().addProperty("add_time", startTime - i * 86400L);
        }
        return notices.asList();
    }

    private Object loggedIn(Req r, User user) {
        r.extra.put("param", map("server_url", url(), "share_url", url() + "/share"));
        return userItem(user);
    }

    private Map<String, Object> userItem(User user) {
        return map("userid", user.userid, "mobile", user.mobile, "money", user.money / 100.0, "total_money", user.total / 100.0,
                "invite_money", user.invite / 100.0, "reg_time", user.regTime, "notice_point", user.noticePoint,
                "notifi_point", user.notifiPoint);
    }

    private String checkPassword(Req r) throws Err {
        if (r.get("password").length() < 6) {
            throw new Err(201007, "密码至少6位");
        }
        return r.get("password");
    }

    private void useCode(Req r, String type) throws Err {
        String key = r.get("mobile") + "|" + type;
        if (r.get("code").isEmpty() || !r.get("code").equals(smsCodes.get(key))) {
            throw new Err(201006, "验证码错误");
        }
        smsCodes.remove(key);
    }

    private User byMobile(String mobile) {
        for (User user : users.values()) {
            if (user.mobile.equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    private JsonObject find(String array, String id) {
        for (JsonElement e : data.getAsJsonArray(array)) {
            if (str(e, "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject article(String id) throws Err {
        JsonObject article = find("articles", id);
        if (article == null) {
            throw new Err(201010, "文章不存在");
        }
        return article;
    }

    private JsonObject articleItem(JsonObject article) {
        JsonObject item = absolute(article).getAsJsonObject();
        String id = str(article, "id");
        item.remove("ago");
        item.addProperty("input_time", String.valueOf(startTime - article.get("ago").getAsLong() * 60));
        item.addProperty("read_num", article.get("read_num").getAsInt() + counters.getOrDefault("read|" + id, 0));
        return item;
    }

    private JsonElement absolute(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            e.getAsJsonObject().entrySet().forEach(en -> o.add(en.getKey(), absolute(en.getValue())));
            return o;
        } else if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            e.getAsJsonArray().forEach(x -> a.add(absolute(x)));
            return a;
        }
        return e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/")
                ? new JsonPrimitive(url() + e.getAsString()) : e;
    }

    private List<Map<String, Object>> shareConfig(String name) {
        return List.of(map("share_key", "zsalary_" + name, "share_secret", "", "share_url", url() + "/share/" + name));
    }

    private Object page(Req r, List<?> list) {
        int from = Math.min(list.size(), (Math.max(1, toInt(r.get("page"), 1)) - 1) * PAGE_SIZE);
        int to = Math.min(list.size(), from + PAGE_SIZE);
        r.next = to < list.size() ? 1 : 0;
        return new ArrayList<>(list.subList(from, to));
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        try {
            Map<String, String[]> files = new HashMap<>();
            Map<String, String> params = params(ex, files);
            if (path.startsWith("img/")) {
                send(ex, "image/png", png(path));
            } else if (path.startsWith("apk/")) {
                send(ex, "application/vnd.android.package-archive", Arrays.copyOf(path.getBytes(UTF_8), 64 * 1024));
            } else if (path.startsWith("page/") || path.equals("share") || path.startsWith("share/")) {
                send(ex, "text/html; charset=utf-8", html(path, params).getBytes(UTF_8));
            } else {
                send(ex, "application/json; charset=utf-8", gson.toJson(answer(path, new Req(params, files))).getBytes(UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private Map<String, Object> answer(String action, Req r) {
        Map<String, Object> out = new LinkedHashMap<>();
        Object items;
        try {
            Action handler = actions.get(action);
            if (handler == null) {
                throw new Err(201000, "未知接口：" + action);
            }
            items = handler.handle(r);
            out.put("success", true);
            out.put("error_code", 0);
            out.put("message", r.message);
        } catch (Err e) {
            items = null;
            out.put("success", false);
            out.put("error_code", e.code);
            out.put("message", e.getMessage());
        }
        out.put("items", items == null ? new LinkedHashMap<>() : items);
        out.put("is_next", r.next);
        out.putAll(r.extra);
        return out;
    }

    private Map<String, String> params(HttpExchange ex, Map<String, String[]> files) throws IOException {
        Map<String, String> params = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), params);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
            for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(part);
                if (split < 0 || !name.find() || name.start() > split) {
                    continue;
                }
                String value = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, split));
                if (file.find()) {
                    files.put(name.group(1), new String[]{file.group(1), String.valueOf(value.length())});
                } else {
                    params.put(name.group(1), new String(value.getBytes(ISO_8859_1), UTF_8));
                }
            }
        } else {
            form(new String(body, UTF_8), params);
        }
        return params;
    }

    private static void form(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        }
    }

    private String html(String path, Map<String, String> params) {
        String title = "赚薪", body = "看新闻，赚零花钱。阅读、分享、邀请好友都有奖励。";
        JsonObject item = path.startsWith("page/") ? find("articles", path.substring(5))
                : find(path.startsWith("share/task") ? "tasks" : "articles", params.getOrDefault("id", ""));
        if (item != null) {
            title = str(item, "title");
            body = str(item, "description") + str(item, "des") + "<br>" + str(item, "source") + str(item, "des2");
        } else if (params.containsKey("uid")) {
            body += "<br>邀请码：" + params.get("uid");
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h2>" + title
                + "</h2><p>" + body + "</p></body></html>";
    }

    private static byte[] png(String path) throws IOException {
        BufferedImage image = new BufferedImage(160, 110, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[160 * 110];
        Arrays.fill(pixels, java.awt.Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.35f, 0.9f));
        image.setRGB(0, 0, 160, 110, pixels, 0, 160);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private static String str(JsonElement o, String key) {
        JsonElement e = o.getAsJsonObject().get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static long cents(String money) {
        try {
            return Math.round(Double.parseDouble(money.trim()) * 100);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String money(long cents) {
        return String.format(Locale.ROOT, "%.2f", cents / 100.0);
    }

    private static int toInt(String text, int def) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
