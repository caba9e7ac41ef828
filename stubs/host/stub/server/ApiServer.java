// Stand-in for the app's server (HTTP API): every path CCApi calls, answered with the envelope
// {code,msg,flag,data} from in-memory state seeded from seed.json. Request bodies are the Gson
// JSON of com.cc.data.bean.Params; the user comes from the "accessToken" header.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class ApiServer implements HttpHandler {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final String TOKEN_INVALID = "登录已失效，请重新登录";

    private final Map<String, JsonArray> db = new HashMap<>();
    private final JsonObject pay;
    private final int pointsPerFen;
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> sms = new HashMap<>();
    private final Map<String, String> lastSms = new HashMap<>();
    private final Map<String, String[]> wxPending = new HashMap<>();
    private final Map<String, Fn> routes = new HashMap<>();
    private final Random rnd = new Random();
    private final UploadStore store;
    private final String storeBase;
    private int seq;
    /** (userId, payload): sends a push; userId 0 = every registered user. */
    volatile BiConsumer<Integer, String> push = (u, p) -> { };
    /** Forgets the push address of a user whose session ended. */
    volatile Consumer<Integer> forget = u -> { };

    interface Fn {
        Object call(Req r) throws Exception;
    }

    /** An answer other than plain success. */
    static class Ans extends RuntimeException {
        final int code;
        final boolean flag;
        final Object data;

        Ans(int code, String msg, boolean flag, Object data) {
            super(msg, null, false, false);
            this.code = code;
            this.flag = flag;
            this.data = data;
        }
    }

    static Ans fail(String msg) {
        return new Ans(1, msg, false, null);
    }

    static Ans ok(String msg, Object data) {
        return new Ans(0, msg, true, data);
    }

    class Req {
        final JsonObject b;
        final Integer uid;
        final String token;
        final List<Integer> args;

        Req(JsonObject b, Integer uid, String token, List<Integer> args) {
            this.b = b;
            this.uid = uid;
            this.token = token;
            this.args = args;
        }

        JsonObject user() {
            if (uid == null) throw new Ans(401, TOKEN_INVALID, false, null);
            return byId("users", uid);
        }

        String s(String... keys) {
            for (String k : keys) if (b.has(k) && !b.get(k).isJsonNull()) return b.get(k).getAsString().trim();
            return null;
        }

        String str(String... keys) {
            String v = s(keys);
            return v == null ? "" : v;
        }

        int i(int def, String... keys) {
            String v = s(keys);
            try {
                return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw fail("参数格式错误");
            }
        }

        int arg(int n) {
            if (args.size() <= n) throw fail("参数缺失");
            return args.get(n);
        }

        <T> List<T> page(List<T> all) {
            int page = Math.max(1, i(1, "page")), size = i(all.size(), "pageSize");
            if (size <= 0) size = all.size();
            int from = (int) Math.min((long) (page - 1) * size, all.size());
            return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
        }
    }

    public ApiServer(String seedJson, String storeBase, UploadStore store) {
        this.storeBase = storeBase;
        this.store = store;
        JsonObject seed = JsonParser.parseString(seedJson.replace("$IMG/", img(""))).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet())
            if (e.getValue().isJsonArray()) db.put(e.getKey(), e.getValue().getAsJsonArray());
        pay = seed.getAsJsonObject("pay");
        pointsPerFen = Math.max(1, seed.get("pointsPerFen").getAsInt());
        routes();
    }

    String img(String name) {
        return storeBase + "/seed/" + name;
    }

    // ---- test and start hooks

    /** The last SMS code sent to the phone (any type), or null. */
    public synchronized String lastSmsCode(String phone) {
        return lastSms.get(phone);
    }

    /** Adds a home notice and pushes "1" to every signed-in user. */
    public synchronized void addNotice(String title, String content) {
        add("notices", o("id", nextId("notices"), "title", title, "content", content, "images", img("notice.png"), "time", now()));
        push.accept(0, "1");
    }

    /** Publishes a new app version for the platform (1 Android, as MainActivity asks). */
    public synchronized void publishVersion(int platform, int versionCode, String versionName, boolean force) {
        JsonObject v = find("versions", x -> n(x, "platform") == platform);
        if (v == null) add("versions", v = o("platform", platform));
        put(v, "versionCode", versionCode, "versionName", versionName, "remark", force ? "1" : "0", "updateLog", "新版本 " + versionName);
    }

    // ---- HTTP

    @Override
    public void handle(HttpExchange ex) {
        try {
            String[] parts = ex.getRequestURI().getPath().split("/");
            List<Integer> args = new ArrayList<>();
            int end = parts.length;
            while (end > 1 && parts[end - 1].matches("-?\\d{1,9}")) end--;
            for (int k = end; k < parts.length; k++) args.add(Integer.parseInt(parts[k]));
            String key = String.join("/", java.util.Arrays.copyOfRange(parts, 0, end));
            Fn fn = routes.get(key);
            String text = new String(UploadStore.readAll(ex.getRequestBody()), "UTF-8").trim();
            JsonObject body = text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
            String token = ex.getRequestHeaders().getFirst("accessToken");
            Object answer;
            int status = 200;
            // for tries and tests of the app's failure paths (the host's "fail" command sets it)
            if ((" " + System.getProperty("stub.fail", "") + " ").contains(" " + key + " ")) {
                status = 500;
                answer = envelope(500, "服务器错误", false, null);
            } else if (fn == null) {
                status = 404;
                answer = envelope(404, "接口不存在", false, null);
            } else {
                synchronized (this) {
                    Integer uid = token == null ? null : tokens.get(token);
                    if (uid != null && byId("users", uid) == null) uid = null;
                    try {
                        Object data = fn.call(new Req(body, uid, token == null ? "" : token, args));
                        answer = data instanceof Ans ? envelope((Ans) data) : envelope(0, "操作成功", true, data);
                    } catch (Ans a) {
                        answer = envelope(a);
                    }
                }
            }
            send(ex, status, "application/json;charset=utf-8", GSON.toJson(answer).getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "application/json;charset=utf-8",
                        GSON.toJson(envelope(500, "服务器错误", false, null)).getBytes("UTF-8"));
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws java.io.IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    private static Map<String, Object> envelope(Ans a) {
        return envelope(a.code, a.getMessage(), a.flag, a.data);
    }

    private static Map<String, Object> envelope(int code, String msg, boolean flag, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("flag", flag);
        m.put("data", data instanceof JsonElement || data == null ? data : GSON.toJsonTree(data));
        return m;
    }

    // ---- state helpers

    static JsonObject o(Object... kv) {
        return put(new JsonObject(), kv);
    }

    static JsonObject put(JsonObject o, Object... kv) {
        for (int k = 0; k < kv.length; k += 2)
            o.add((String) kv[k], kv[k + 1] instanceof JsonElement ? (JsonElement) kv[k + 1] : GSON.toJsonTree(kv[k + 1]));
        return o;
    }

    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (src.has(k)) o.add(k, src.get(k).deepCopy());
        return o;
    }

    static String s(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? "" : o.get(k).getAsString();
    }

    static int n(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? 0 : o.get(k).getAsInt();
    }

    static boolean has(JsonObject o, String arrayKey, int v) {
        if (o == null || !o.has(arrayKey)) return false;
        for (JsonElement e : o.getAsJsonArray(arrayKey)) if (e.getAsInt() == v) return true;
        return false;
    }

    static JsonArray arr(List<JsonObject> list) {
        return map(list, x -> x);
    }

    static JsonArray map(List<JsonObject> list, Function<JsonObject, JsonObject> f) {
        JsonArray a = new JsonArray();
        list.forEach(x -> a.add(f.apply(x)));
        return a;
    }

    private JsonArray t(String table) {
        return db.computeIfAbsent(table, k -> new JsonArray());
    }

    private List<JsonObject> all(String table, Predicate<JsonObject> p) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : t(table)) if (p.test(e.getAsJsonObject())) l.add(e.getAsJsonObject());
        return l;
    }

    private JsonObject find(String table, Predicate<JsonObject> p) {
        List<JsonObject> l = all(table, p);
        return l.isEmpty() ? null : l.get(0);
    }

    private JsonObject byId(String table, int id) {
        return find(table, x -> n(x, "id") == id);
    }

    private JsonObject mine(String table, String key, int id, JsonObject user, String missing) {
        JsonObject x = find(table, y -> n(y, key) == id && n(y, "userId") == n(user, "id"));
        if (x == null) throw fail(missing);
        return x;
    }

    private int nextId(String table) {
        int max = 0;
        for (JsonElement e : t(table)) max = Math.max(max, n(e.getAsJsonObject(), "id"));
        return max + 1;
    }

    private JsonObject add(String table, JsonObject row) {
        t(table).add(row);
        return row;
    }

    private void remove(String table, JsonObject row) {
        for (Iterator<JsonElement> it = t(table).iterator(); it.hasNext(); ) if (it.next() == row) it.remove();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String rel(String time) {
        try {
            long min = (System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime()) / 60000;
            return min < 1 ? "刚刚" : min < 60 ? min + "分钟前" : min < 1440 ? min / 60 + "小时前" : min < 43200 ? min / 1440 + "天前" : time.substring(0, 10);
        } catch (Exception e) {
            return time;
        }
    }

    static Comparator<JsonObject> newest(String key) {
        return (a, b) -> s(b, key).compareTo(s(a, key));
    }

    static String md5(String s) throws Exception {
        StringBuilder h = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) h.append(String.format("%02x", x));
        return h.toString();
    }

    private static boolean mobile(String p) {
        return p != null && p.matches("1[3-9]\\d{9}");
    }

    // ---- users and sessions

    private JsonObject userByPhone(String phone) {
        return find("users", u -> s(u, "userPhone").equals(phone));
    }

    private JsonObject userJson(JsonObject u) {
        return put(pick(u, "id", "userName", "userPhone", "userPhoto", "inviteCode", "userScore", "signature"),
                "userId", n(u, "id"), "nickName", s(u, "userName"), "headPortrait", s(u, "userPhoto"));
    }

    private void takeCode(String phone, int type, String code) {
        String k = phone + "#" + type;
        if (code == null || code.isEmpty() || !code.equals(sms.get(k))) throw fail("验证码错误");
        sms.remove(k);
    }

    /** A new session: earlier tokens of the user end and the device holding them is told "4". */
    private Ans login(JsonObject u, String msg) {
        int id = n(u, "id");
        if (tokens.values().removeIf(v -> v == id)) {
            push.accept(id, "4");
            forget.accept(id);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, id);
        return ok(msg, put(userJson(u), "accessToken", token));
    }

    private JsonObject newUser(String phone, String invite) {
        JsonObject inviter = invite.isEmpty() ? null : find("users", u -> s(u, "inviteCode").equalsIgnoreCase(invite));
        if (!invite.isEmpty() && inviter == null) throw fail("邀请码不存在");
        int id = nextId("users");
        if (inviter != null) inviter.addProperty("userScore", n(inviter, "userScore") + 20);
        return add("users", o("id", id, "userName", "用户" + phone.substring(phone.length() - 4), "userPhone", phone,
                "userPhoto", img("avatar0.png"), "inviteCode", String.format("CC%04d", id), "userScore", 0, "signature", "",
                "medals", new JsonArray(), "pendants", new JsonArray(), "invitedBy", inviter == null ? 0 : n(inviter, "id")));
    }

    // ---- views of the data

    private JsonObject postJson(JsonObject p, Integer uid) {
        JsonObject author = byId("users", n(p, "userId"));
        String name = author != null ? s(author, "userName") : s(p, "authorName");
        JsonArray likes = p.getAsJsonArray("likes"), comments = p.getAsJsonArray("comments"), out = new JsonArray();
        boolean liked = false;
        for (JsonElement l : likes) liked |= uid != null && n(l.getAsJsonObject(), "userId") == uid;
        for (JsonElement e : comments) {
            JsonObject c = e.getAsJsonObject();
            out.add(o("nickName", s(byId("users", n(c, "userId")), "userName"), "commentContent", s(c, "commentContent"), "userId", n(c, "userId"), "createTime", s(c, "time")));
        }
        return put(pick(p, "id", "type", "userId", "title", "content", "images", "readVolume", "createTime"), "nickName", name,
                "authorName", p.has("authorName") ? s(p, "authorName") : name, "headPortrait", author != null ? s(author, "userPhoto") : img("author" + n(p, "id") + ".png"),
                "calculateTime", rel(s(p, "createTime")), "isLike", liked, "totalLike", likes.size(), "totalComment", comments.size(),
                "totalDislike", 0, "totalShare", 0, "outCommunityCommentDetails", out);
    }

    private JsonObject post(int id) {
        JsonObject p = byId("posts", id);
        if (p == null) throw fail("内容不存在");
        return p;
    }

    private JsonObject course(int id) {
        JsonObject c = byId("courses", id);
        if (c == null) throw fail("课程不存在");
        return c;
    }

    private JsonObject courseJson(JsonObject c) {
        return put(pick(c, "id", "type", "courseName", "courseImage", "courseDetail", "authorName", "readVolume", "price", "discountPrice", "createTime"),
                "courseId", n(c, "id"), "calculateTime", rel(s(c, "createTime")));
    }

    private boolean isPublic(int courseId) {
        return n(byId("courses", courseId), "type") == 3;
    }

    private boolean boughtMeal(Integer uid, int mealId) {
        return uid != null && find("purchases", p -> n(p, "userId") == uid && n(p, "mealId") == mealId) != null;
    }

    private boolean unlocked(Integer uid, JsonObject cat) {
        if (isPublic(n(cat, "courseId"))) return true;
        for (JsonObject m : all("meals", m -> has(m, "catalogIds", n(cat, "id")))) if (boughtMeal(uid, n(m, "id"))) return true;
        return false;
    }

    private JsonObject catalogJson(JsonObject c, Integer uid) {
        return put(pick(c, "id", "courseId", "catalogName", "catalogImage", "catalogDetail"), "catalogId", n(c, "id"), "isLock", unlocked(uid, c) ? 0 : 1);
    }

    private JsonObject chapterJson(JsonObject c) {
        int id = n(c, "id");
        return put(c.deepCopy(), "chapterImage", img("chapter" + id + ".png"), "chapterWordImage", img("word" + id + ".png"),
                "chapterWordFontsImages", img("word" + id + "-a.png") + "," + img("word" + id + "-b.png"), "chapterWordIntro", s(c, "chapterIntro"),
                "videoLink", img("video" + id + ".mp4"), "calculateTime", rel(s(c, "createTime")));
    }

    private JsonObject courseDetail(JsonObject c, Integer uid) {
        int cid = n(c, "id");
        JsonArray cats = map(all("catalogs", x -> n(x, "courseId") == cid), x -> catalogJson(x, uid));
        JsonArray meals = new JsonArray();
        boolean bought = false;
        for (JsonObject m : all("meals", x -> n(x, "courseId") == cid)) {
            JsonArray mc = new JsonArray();
            for (JsonElement e : m.getAsJsonArray("catalogIds")) mc.add(catalogJson(byId("catalogs", e.getAsInt()), uid));
            boolean b = boughtMeal(uid, n(m, "id"));
            bought |= b;
            meals.add(o("mealId", n(m, "id"), "id", n(m, "id"), "courseId", cid, "mealName", s(m, "mealName"), "mealUrl", s(m, "mealUrl"),
                    "mealPrice", n(m, "mealPrice"), "typeName", s(m, "typeName"), "state", b ? 1 : 0,
                    "productPrice", n(c, "discountPrice") + n(m, "mealPrice"), "catalogInfos", mc));
        }
        JsonArray chapters = map(all("chapters", x -> n(x, "courseId") == cid), this::chapterJson);
        return o("courseInfo", courseJson(c), "catalogInfos", cats, "courseProductInfos", meals, "courseChapterInfos", chapters,
                "whetherBuy", bought || n(c, "type") == 3);
    }

    private JsonObject productJson(JsonObject p) {
        return put(pick(p, "id", "productName", "introduce", "picImg", "price", "categoryId"), "productId", n(p, "id"),
                "productIntroduce", s(p, "introduce"), "productImg", s(p, "picImg"));
    }

    private JsonObject product(int id) {
        JsonObject p = byId("products", id);
        if (p == null) throw fail("商品不存在");
        return p;
    }

    private JsonObject addressJson(JsonObject a) {
        String[] area = (s(a, "areaIdPath") + "__").split("_", -1);
        return put(pick(a, "id", "userId", "userName", "userPhone", "areaIdPath", "userAddress", "isDefault"), "province", area[0], "city", area[1], "area", area[2]);
    }

    private JsonObject orderJson(JsonObject x) {
        JsonArray items = new JsonArray();
        for (JsonElement e : x.getAsJsonArray("items")) items.add(put(e.getAsJsonObject().deepCopy(), "id", n(e.getAsJsonObject(), "productId")));
        return put(pick(x, "orderNo", "orderStatus", "totalMoney", "freight", "createTime"), "state", n(x, "orderStatus"),
                "realTotalMoney", n(x, "totalMoney") + n(x, "freight"), "productInfoResponseList", items, "list", items);
    }

    /** The row's keys with its author's name and photo and the time as "N分钟前". */
    private JsonObject authored(JsonObject row, String... keys) {
        JsonObject u = byId("users", n(row, "userId"));
        return put(pick(row, keys), "userName", s(u, "userName"), "nickName", s(u, "userName"), "userPhoto", s(u, "userPhoto"),
                "headPortrait", s(u, "userPhoto"), "calculateTime", rel(s(row, "createTime")));
    }

    private JsonObject workJson(JsonObject w) {
        return authored(w, "id", "userId", "courseId", "chapterId", "bookId", "remark", "workImageUrl", "workScore", "workScores", "dealImageUrl", "createTime");
    }

    private JsonObject medalJson(JsonObject m, JsonObject u) {
        boolean own = has(u, n(m, "kind") == 1 ? "medals" : "pendants", n(m, "id"));
        return put(pick(m, "id", "type", "medalUrl", "unlockCondition", "needScore"), "state", own ? 0 : n(u, "userScore") >= n(m, "needScore") ? 2 : 1);
    }

    private JsonObject payment(String orderNo, int total, int payType, String subject) throws Exception {
        String ts = "" + System.currentTimeMillis() / 1000;
        if (payType == 2) {
            String biz = GSON.toJson(o("out_trade_no", orderNo, "total_amount", String.format("%d.%02d", total / 100, total % 100),
                    "subject", subject, "product_code", "QUICK_MSECURITY_PAY"));
            String q = "app_id=" + s(pay, "alipayAppId") + "&biz_content=" + URLEncoder.encode(biz, "UTF-8")
                    + "&charset=utf-8&format=json&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + URLEncoder.encode(now(), "UTF-8") + "&version=1.0";
            // In Alipay's protocol, sign_type RSA2 means an SHA256withRSA signature made with the
            // merchant's private key. This stub instead signs with a Base64 SHA-256 digest of the
            // query string joined with the configured key.
            String sign = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest((q + s(pay, "key")).getBytes("UTF-8")));
            return o("order", q + "&sign=" + URLEncoder.encode(sign, "UTF-8"), "orderNo", orderNo, "totalMoney", total);
        }
        // The prepay id is made here from the order number, whereas with WeChat Pay it is returned
        // by the unified order call.
        String nonce = md5(orderNo + rnd.nextLong()), prepay = "wx" + orderNo.substring(2) + md5(orderNo).substring(0, 12);
        String sign = md5("appid=" + s(pay, "appid") + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + s(pay, "partnerid")
                + "&prepayid=" + prepay + "&timestamp=" + ts + "&key=" + s(pay, "key")).toUpperCase();
        return o("appid", s(pay, "appid"), "partnerid", s(pay, "partnerid"), "prepayid", prepay, "noncestr", nonce,
                "timestamp", ts, "package", "Sign=WXPay", "sign", sign, "orderNo", orderNo, "totalMoney", total);
    }

    private String orderNo(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++seq % 10000);
    }

    // ---- routes

    private void routes() {
        // ---- SMS, login, register, WeChat, session
        routes.put("/sms/sendSmsCode", r -> {
            String phone = r.str("phoneNum");
            int type = r.i(0, "type");
            if (!mobile(phone)) throw fail("请输入正确的手机号");
            if (type == 1 && userByPhone(phone) != null) throw fail("该手机号已注册，请直接登录");
            if (type == 2 && userByPhone(phone) == null) throw fail("该手机号未注册，请先注册");
            String code = String.format("%06d", rnd.nextInt(1000000));
            sms.put(phone + "#" + type, code);
            lastSms.put(phone, code);
            System.out.println("[stub sms] phone " + phone + " type " + type + " code " + code);
            return ok("验证码已发送", null);
        });
        routes.put("/user/login", r -> {
            String phone = r.str("phoneNum");
            JsonObject u = userByPhone(phone);
            if (u == null) throw fail("该手机号未注册，请先注册");
            takeCode(phone, 2, r.s("code"));
            return login(u, "登录成功");
        });
        Fn register = r -> {
            String phone = r.str("phoneNum"), uid = r.str("uid"), invite = r.str("inviteCode");
            if (!mobile(phone)) throw fail("请输入正确的手机号");
            if (!uid.isEmpty() || !r.str("sign").isEmpty()) {
                String[] pend = wxPending.get(uid);
                if (pend == null || !pend[0].equals(r.str("sign"))) throw fail("微信授权已失效，请重新登录");
                JsonObject u = userByPhone(phone);
                if (u == null && !invite.isEmpty() && find("users", x -> s(x, "inviteCode").equalsIgnoreCase(invite)) == null) throw fail("邀请码不存在");
                takeCode(phone, 3, r.s("code"));
                if (u == null) u = newUser(phone, invite);
                u.addProperty("wechat", pend[1]);
                wxPending.remove(uid);
                return login(u, "绑定成功");
            }
            if (userByPhone(phone) != null) throw fail("该手机号已注册，请直接登录");
            if (!invite.isEmpty() && find("users", x -> s(x, "inviteCode").equalsIgnoreCase(invite)) == null) throw fail("邀请码不存在");
            takeCode(phone, 1, r.s("code"));
            return login(newUser(phone, invite), "注册成功");
        };
        routes.put("/user/register", register);
        routes.put("/user/weChatRegister", register);
        routes.put("/user/weChatLogin", r -> {
            String code = r.str("code");
            if (code.isEmpty()) throw fail("微信授权失败");
            JsonObject u = find("users", x -> s(x, "wechat").equals(code));
            if (u != null) return login(u, "登录成功");
            String uid = String.valueOf(100000 + wxPending.size() + 1), sign = md5(uid + code + rnd.nextLong());
            wxPending.put(uid, new String[]{sign, code});
            return new Ans(1000, "请先绑定手机号", true, o("uid", uid, "sign", sign));
        });
        routes.put("/user/exit", r -> {
            Integer u = tokens.remove(r.token);
            if (u != null) forget.accept(u);
            return ok("退出成功", null);
        });
        routes.put("/aliyun/oss/access/credential", r -> {
            r.user();
            String[] c = store.issue();
            return o("accessCredential", o("accessKeyId", c[0], "accessKeySecret", c[1], "securityToken", c[2]),
                    "bucketName", UploadStore.BUCKET, "endPoint", storeBase, "bucketDomain", storeBase, "path", r.str("path"));
        });
        routes.put("/app-version-info/check", r -> {
            int platform = r.i(1, "platform");
            JsonObject v = find("versions", x -> n(x, "platform") == platform);
            return v != null && n(v, "versionCode") > r.i(0, "versionCode") ? v.deepCopy() : ok("已经是最新版本", null);
        });

        // ---- user pages
        routes.put("/user/updateUserInfo", r -> {
            JsonObject u = r.user();
            String name = r.str("userName"), phone = r.s("userPhone", "phoneNum");
            if (name.isEmpty()) throw fail("昵称不能为空");
            if (phone != null && !phone.isEmpty()) {
                if (!mobile(phone)) throw fail("请输入正确的手机号");
                JsonObject other = userByPhone(phone);
                if (other != null && other != u) throw fail("该手机号已被使用");
                u.addProperty("userPhone", phone);
            }
            u.addProperty("userName", name);
            if (!r.str("userPhoto").isEmpty()) u.addProperty("userPhoto", r.str("userPhoto"));
            if (r.s("signature") != null) u.addProperty("signature", r.str("signature"));
            return ok("修改成功", userJson(u));
        });
        routes.put("/user/getUserInfoIndex", r -> {
            JsonObject u = r.user(), worn = byId("medals", n(u, "pendant"));
            Map<String, Integer> sum = new java.util.TreeMap<>();
            for (JsonObject x : all("orders", x -> n(x, "userId") == n(u, "id"))) sum.merge("" + n(x, "orderStatus"), 1, Integer::sum);
            return put(userJson(u), "ranking", 1 + all("users", x -> n(x, "userScore") > n(u, "userScore")).size(), "orderSum", GSON.toJson(sum),
                    "medalSum", u.getAsJsonArray("medals").size(), "pendantSum", u.getAsJsonArray("pendants").size(),
                    "userPendant", worn == null ? "" : s(worn, "medalUrl").split(",")[0]);
        });
        routes.put("/user/getUserRakingInfo", r -> {
            List<JsonObject> us = all("users", x -> true), out = new ArrayList<>();
            us.sort((a, b) -> n(b, "userScore") - n(a, "userScore"));
            for (JsonObject u : us) out.add(put(userJson(u), "rankNo", "" + (out.size() + 1)));
            return arr(r.page(out));
        });
        routes.put("/user/getIndexInfo", r -> {
            List<JsonObject> open = all("chapters", c -> isPublic(n(c, "courseId")));
            open.sort((a, b) -> n(b, "learnCount") - n(a, "learnCount"));
            List<JsonObject> news = all("posts", p -> n(p, "type") == 1);
            news.sort(newest("createTime"));
            return o("bannerInfoList", banners(1), "courseChapterInfo", map(open.subList(0, Math.min(6, open.size())), this::chapterJson),
                    "studentMien", map(all("courses", c -> n(c, "type") == 3), this::courseJson),
                    "newsList", map(news.subList(0, Math.min(5, news.size())), p -> postJson(p, r.uid)));
        });
        routes.put("/banner-info/info", r -> banners(r.i(0, "position")));
        routes.put("/user-sign-record/record", r -> {
            JsonObject u = r.user();
            String today = now().substring(0, 10);
            List<String> days = all("signs", x -> n(x, "userId") == n(u, "id") && s(x, "date").startsWith(today.substring(0, 7)))
                    .stream().map(x -> s(x, "date")).sorted().collect(Collectors.toList());
            int state = !days.contains(today) ? 0 : days.size() >= Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH) ? 2 : 1;
            return o("day", days.size(), "state", state, "signTimes", days, "userScore", n(u, "userScore"));
        });
        routes.put("/user-sign-record/sigin", r -> {
            JsonObject u = r.user();
            String today = now().substring(0, 10);
            if (find("signs", x -> n(x, "userId") == n(u, "id") && s(x, "date").equals(today)) != null) throw fail("今日已签到");
            add("signs", o("userId", n(u, "id"), "date", today));
            u.addProperty("userScore", n(u, "userScore") + 10);
            return ok("签到成功，积分+10", o("userScore", n(u, "userScore"), "rewardCredit", 10));
        });
        routes.put("/user-scores/getConversionMoney", r -> {
            JsonObject u = r.user();
            int score = r.i(0, "score");
            if (score < 0) throw fail("积分不正确");
            return Math.min(score, n(u, "userScore")) / pointsPerFen;
        });
        routes.put("/feedback-info/publishFeedback", r -> {
            JsonObject u = r.user();
            if (r.str("content").isEmpty()) throw fail("请输入反馈内容");
            add("feedbacks", o("id", nextId("feedbacks"), "userId", n(u, "id"), "content", r.str("content"), "createTime", now()));
            return ok("反馈成功", null);
        });
        routes.put("/user-agent-info/agentApply", r -> {
            JsonObject u = r.user();
            JsonObject last = all("agents", x -> n(x, "userId") == n(u, "id")).stream().reduce((a, b) -> b).orElse(null);
            if ("0".equals(r.str("agentType"))) {
                int st = last == null ? -1 : n(last, "checkStatus");
                return o("checkStatus", st, "remark", st < 0 ? "您还没有提交代理申请，请填写资料" : st == 0 ? "您的代理申请正在审核中，请耐心等待"
                        : st == 1 ? "您的代理申请已通过" : "您的代理申请未通过：" + s(last, "remark"));
            }
            if (last != null && n(last, "checkStatus") != 2) throw fail("您已提交过代理申请，请勿重复提交");
            if (r.str("realName").isEmpty()) throw fail("请输入真实姓名");
            if (!r.str("identityId").matches("\\d{17}[\\dXx]|\\d{15}")) throw fail("请输入正确的身份证号");
            if (r.str("addressProvince").isEmpty() || r.str("agentAddress", "addressStreet").isEmpty()) throw fail("请填写代理地址");
            if (!r.str("email").isEmpty() && !r.str("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw fail("请输入正确的邮箱");
            if (r.str("identityPositivePicture").isEmpty() || r.str("identityNegativePicture").isEmpty()) throw fail("请上传身份证照片");
            add("agents", put(r.b.deepCopy(), "id", nextId("agents"), "userId", n(u, "id"), "checkStatus", 0, "remark", "", "createTime", now()));
            return ok("申请成功", null);
        });

        // ---- medals and pendants
        routes.put("/user-medal-info/getMedalAndPendant", r -> {
            JsonObject u = r.user();
            int kind = r.i(1, "type");
            return map(all("medals", m -> n(m, "kind") == kind), m -> medalJson(m, u));
        });
        routes.put("/user-medal-info/unLock", r -> {
            JsonObject u = r.user(), m = byId("medals", r.i(0, "id"));
            if (m == null) throw fail("勋章不存在");
            int state = n(medalJson(m, u), "state");
            if (state == 0) throw fail("已经解锁过了");
            if (state == 1) throw fail("还未达到解锁条件：" + s(m, "unlockCondition"));
            u.getAsJsonArray(n(m, "kind") == 1 ? "medals" : "pendants").add(n(m, "id"));
            return ok("解锁成功", medalJson(m, u));
        });
        routes.put("/user-medal-info/setPendant", r -> {
            JsonObject u = r.user();
            int id = r.i(0, "id");
            if (r.i(1, "type") == 2) {
                u.addProperty("pendant", 0);
                return ok("已取消佩戴", o("userPendant", ""));
            }
            JsonObject m = byId("medals", id);
            if (m == null || n(m, "kind") != 2 || !has(u, "pendants", id)) throw fail("请先解锁该挂件");
            u.addProperty("pendant", id);
            return ok("佩戴成功", o("userPendant", s(m, "medalUrl").split(",")[0]));
        });

        // ---- community
        routes.put("/community-info/list", r -> {
            int type = r.i(0, "type");
            String user = r.str("userId");
            List<JsonObject> l = all("posts", p -> (type == 0 || n(p, "type") == type) && (user.isEmpty() || s(p, "userId").equals(user)));
            l.sort(newest("createTime"));
            return map(r.page(l), p -> postJson(p, r.uid));
        });
        routes.put("/community-info/detail", r -> postJson(post(r.arg(0)), r.uid));
        routes.put("/community-info/addLook", r -> {
            JsonObject p = post(r.args.isEmpty() ? r.i(0, "communityInfoId") : r.arg(0));
            p.addProperty("readVolume", n(p, "readVolume") + 1);
            return null;
        });
        routes.put("/community-info/publish", r -> {
            JsonObject u = r.user();
            int type = r.i(2, "type");
            if (type != 1 && type != 2 && type != 3 && type != 5) throw fail("不支持的类型");
            if (r.str("content").isEmpty() && r.str("images").isEmpty()) throw fail("请输入内容");
            JsonObject p = add("posts", o("id", nextId("posts"), "type", type, "userId", n(u, "id"), "title", r.str("title"), "content", r.str("content"),
                    "images", r.str("images"), "readVolume", 0, "createTime", now(), "likes", new JsonArray(), "comments", new JsonArray()));
            if (type == 3) p.addProperty("authorName", s(u, "userName"));
            if (type == 1 || type == 5) {
                add("notices", o("id", nextId("notices"), "title", r.str("title", "content"), "content", r.str("content"),
                        "images", r.str("images").split(",")[0], "time", now()));
                push.accept(0, "1");
            }
            return ok("发布成功", postJson(p, r.uid));
        });
        routes.put("/community-comment-detail/addCommentDetail", r -> {
            JsonObject u = r.user(), p = post(r.i(0, "communityInfoId"));
            if (r.str("commentContent").isEmpty()) throw fail("评论内容不能为空");
            p.getAsJsonArray("comments").add(o("userId", n(u, "id"), "commentContent", r.str("commentContent"), "time", now(), "seen", false));
            if (n(p, "userId") != n(u, "id") && n(p, "userId") != 0) push.accept(n(p, "userId"), "2");
            return ok("评论成功", postJson(p, r.uid));
        });
        routes.put("/community-interest-detail/editInterestDetail", r -> {
            JsonObject u = r.user(), p = post(r.i(0, "communityInfoId"));
            int type = r.i(1, "type"), id = n(u, "id");
            JsonArray likes = p.getAsJsonArray("likes");
            boolean liked = false;
            for (Iterator<JsonElement> it = likes.iterator(); it.hasNext(); )
                if (n(it.next().getAsJsonObject(), "userId") == id) {
                    liked = true;
                    if (type == 4) it.remove();
                }
            if (type == 1) {
                if (liked) throw fail("已经点过赞了");
                likes.add(o("userId", id, "time", now(), "seen", false));
                if (n(p, "userId") != id && n(p, "userId") != 0) push.accept(n(p, "userId"), "3");
            } else if (type == 4) {
                if (!liked) throw fail("还没有点赞");
            } else throw fail("不支持的操作");
            return ok(type == 1 ? "点赞成功" : "已取消点赞", postJson(p, r.uid));
        });
        routes.put("/community/push/count", r -> {
            JsonObject u = r.user();
            int[] c = new int[2];
            forMine(u, (kind, x) -> c[kind] += x.has("seen") && x.get("seen").getAsBoolean() ? 0 : 1);
            int active = all("notices", x -> !has(u, "seenNotices", n(x, "id"))).size();
            return o("pushactive", active, "pushcomment", c[0], "pushhandle", c[1]);
        });
        routes.put("/community/push/msg", r -> {
            JsonObject u = r.user();
            List<JsonObject> comment = new ArrayList<>(), handle = new ArrayList<>();
            forMine(u, (kind, x) -> {
                JsonObject p = x.getAsJsonObject("_post");
                String name = s(byId("users", n(x, "userId")), "userName");
                if (kind == 0) comment.add(o("name", name, "images", s(p, "images").split(",")[0], "content", s(x, "commentContent"), "time", s(x, "time"), "communityInfoId", n(p, "id")));
                else handle.add(o("name", name, "type", 1, "content", s(p, "content"), "time", s(x, "time"), "communityInfoId", n(p, "id")));
                x.addProperty("seen", true);
            });
            comment.sort(newest("time"));
            handle.sort(newest("time"));
            return o("comment", arr(comment), "handle", arr(handle));
        });
        routes.put("/community/push/activity", r -> {
            List<JsonObject> l = all("notices", x -> true);
            l.sort(newest("time"));
            if (r.uid != null) {
                JsonObject u = r.user();
                JsonArray seen = new JsonArray();
                l.forEach(x -> seen.add(n(x, "id")));
                u.add("seenNotices", seen);
            }
            return map(l, x -> pick(x, "id", "title", "time", "content", "images"));
        });

        // ---- courses
        routes.put("/course-info/list", r -> {
            int type = r.i(0, "type");
            return map(r.page(all("courses", c -> type == 0 || n(c, "type") == type)), this::courseJson);
        });
        Fn detail = r -> courseDetail(course(r.arg(0)), r.uid);
        routes.put("/course-info/detail", detail);
        routes.put("/course-info/newDetail", detail);
        Fn open = r -> {
            JsonObject c = course(r.arg(0));
            if (n(c, "type") != 3) throw fail("该课程不是公开课");
            c.addProperty("readVolume", n(c, "readVolume") + 1);
            return courseDetail(c, r.uid);
        };
        routes.put("/course-info/publicDetail", open);
        routes.put("/course-info/open/detail", open);
        Fn catalog = r -> {
            JsonObject c = course(r.arg(0)), cat = byId("catalogs", r.arg(1));
            if (cat == null || n(cat, "courseId") != n(c, "id")) throw fail("目录不存在");
            if (!isPublic(n(c, "id")) && r.user() != null && !unlocked(r.uid, cat)) throw fail("请先购买课程");
            JsonArray ch = map(all("chapters", x -> n(x, "catalogId") == n(cat, "id")), this::chapterJson);
            return o("catalogInfo", catalogJson(cat, r.uid), "courseInfo", courseJson(c), "courseChapterInfo", ch, "courseChapterInfos", ch);
        };
        routes.put("/course-info/catalog", catalog);
        routes.put("/course-info/publicCatalog", catalog);
        routes.put("/course-chapter-info/search", r -> search(r, false));
        routes.put("/course-chapter-info/searchPublicChapter", r -> search(r, true));
        routes.put("/course-chapter-info/detail", r -> {
            JsonObject ch = byId("chapters", r.arg(0));
            if (ch == null) throw fail("课程章节不存在");
            return o("chapterInfo", chapterJson(ch), "courseInfo", courseJson(course(n(ch, "courseId"))),
                    "catalogInfo", catalogJson(byId("catalogs", n(ch, "catalogId")), r.uid));
        });
        routes.put("/course-comment-detail/addComment", r -> {
            JsonObject u = r.user(), ch = byId("chapters", r.i(0, "chapterId"));
            if (ch == null || n(ch, "courseId") != r.i(0, "courseId")) throw fail("课程章节不存在");
            if (r.str("commentContent").isEmpty()) throw fail("评论内容不能为空");
            add("courseComments", o("id", nextId("courseComments"), "userId", n(u, "id"), "courseId", n(ch, "courseId"), "chapterId", n(ch, "id"),
                    "commentContent", r.str("commentContent"), "createTime", now()));
            return ok("评论成功", null);
        });
        routes.put("/course-comment-detail/list", r -> {
            int course = r.i(0, "courseId"), chapter = r.i(0, "chapterId");
            List<JsonObject> l = all("courseComments", c -> (course == 0 || n(c, "courseId") == course) && (chapter == 0 || n(c, "chapterId") == chapter));
            l.sort(newest("createTime"));
            return map(r.page(l), c -> authored(c, "id", "courseId", "chapterId", "commentContent", "createTime"));
        });
        routes.put("/course-order-info/purchase", r -> {
            JsonObject u = r.user(), meal = byId("meals", r.i(0, "mealId"));
            if (meal == null || (r.i(0, "courseId") != 0 && r.i(0, "courseId") != n(meal, "courseId"))) throw fail("请选择课程套餐");
            if (boughtMeal(n(u, "id"), n(meal, "id"))) throw fail("您已购买该套餐");
            mine("addresses", "id", r.i(0, "userDeliveryAddressId"), u, "请选择收货地址");
            int payType = r.i(0, "payType");
            if (payType != 1 && payType != 2) throw fail("请选择支付方式");
            JsonObject c = course(n(meal, "courseId"));
            int total = n(c, "discountPrice") + n(meal, "mealPrice");
            String no = orderNo("CK");
            add("courseOrders", o("orderNo", no, "userId", n(u, "id"), "courseId", n(c, "id"), "mealId", n(meal, "id"), "payType", payType,
                    "totalMoney", total, "addressId", r.i(0, "userDeliveryAddressId"), "state", 0, "createTime", now()));
            return payment(no, total, payType, s(c, "courseName") + "-" + s(meal, "mealName"));
        });
        routes.put("/pay-callback/wxpay/notify", r -> new Ans(1, "未收到支付结果", false, null));

        // ---- homework, teachers
        Fn submit = r -> {
            JsonObject u = r.user();
            String image = r.str("workImage");
            int book = r.i(0, "bookId", "templateId"), chapter = r.i(0, "chapterId");
            if (image.isEmpty()) throw fail("请先上传作业图片");
            if (book != 0 && byId("templates", book) == null) throw fail("作业模板不存在");
            if (chapter != 0 && byId("chapters", chapter) == null) throw fail("课程章节不存在");
            add("works", o("id", nextId("works"), "userId", n(u, "id"), "courseId", r.i(0, "courseId"), "chapterId", chapter, "bookId", book,
                    "remark", r.str("remark"), "workImageUrl", image, "workScore", 0, "workScores", "[]", "dealImageUrl", "", "createTime", now()));
            return ok("作业提交成功，等待老师批改", null);
        };
        routes.put("/course-user-work-info/submit", submit);
        routes.put("/course-user-work-info/submitWork", submit);
        routes.put("/course-user-work-info/getUserWorkList", r -> {
            JsonObject u = r.user();
            int course = r.i(0, "courseId"), chapter = r.i(0, "chapterId");
            List<JsonObject> l = all("works", w -> n(w, "userId") == n(u, "id") && (course == 0 || n(w, "courseId") == course) && (chapter == 0 || n(w, "chapterId") == chapter));
            l.sort(newest("createTime"));
            return map(r.page(l), this::workJson);
        });
        routes.put("/course-user-work-info/list", r -> {
            int course = r.i(0, "courseId"), chapter = r.i(0, "chapterId");
            List<JsonObject> l = all("works", w -> n(w, "workScore") > 0 && (course == 0 || n(w, "courseId") == course) && (chapter == 0 || n(w, "chapterId") == chapter));
            l.sort((a, b) -> n(b, "workScore") - n(a, "workScore"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject w : l) out.add(put(workJson(w), "rankNo", "" + (out.size() + 1), "workRank", "" + (out.size() + 1)));
            return arr(r.page(out));
        });
        routes.put("/course-user-work-info/getExerciseBookInfo", r -> {
            JsonObject u = r.user();
            return map(all("templates", x -> true), x -> put(x.deepCopy(), "workCount", all("works", w -> n(w, "userId") == n(u, "id") && n(w, "bookId") == n(x, "id")).size()));
        });
        routes.put("/course-user-work-info/getHomeWorkTemplate", r -> arr(all("templates", x -> true)));
        routes.put("/course-info/getMyCourses", r -> {
            JsonObject u = r.user();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject ch : all("chapters", c -> !isPublic(n(c, "courseId")) && unlocked(n(u, "id"), byId("catalogs", n(c, "catalogId"))))) {
                List<JsonObject> works = all("works", w -> n(w, "userId") == n(u, "id") && n(w, "chapterId") == n(ch, "id"));
                int best = works.stream().mapToInt(w -> n(w, "workScore")).max().orElse(-1);
                out.add(put(chapterJson(ch), "chapterId", n(ch, "id"), "learnTime", "" + works.size() * 600, "workScore", best < 0 ? "" : "" + best));
            }
            return arr(out);
        });
        routes.put("/teacher-info/list", r -> arr(all("teachers", x -> true)));

        // ---- mall
        routes.put("/mall-info/getMallIndexInfo", r -> o(
                "productNewList", map(all("products", p -> p.get("isNew").getAsBoolean()), this::productJson),
                "productHotList", map(all("products", p -> p.get("isHot").getAsBoolean()), this::productJson),
                "categoryList", arr(all("categories", x -> true))));
        routes.put("/mall-info/getProductCategoryInfo", r -> {
            int cate = r.i(0, "productCategoryId");
            return o("productInfoResponseList", map(r.page(all("products", p -> cate == 0 || n(p, "categoryId") == cate)), this::productJson),
                    "categoryList", arr(all("categories", x -> true)));
        });
        routes.put("/mall-info/productSearch", r -> {
            String k = r.str("keyword", "keyWord");
            if (k.isEmpty()) throw fail("请输入搜索内容");
            return map(r.page(all("products", p -> s(p, "productName").contains(k) || s(p, "introduce").contains(k))), this::productJson);
        });
        routes.put("/mall-info/getProductInfo", r -> {
            JsonObject p = product(r.i(0, "productId"));
            JsonArray images = new JsonArray();
            for (JsonElement e : p.getAsJsonArray("images")) images.add(o("picImg", e.getAsString()));
            if (images.size() == 0) images.add(o("picImg", s(p, "picImg")));
            List<JsonObject> cs = comments(n(p, "id"), 0);
            return put(productJson(p), "product", productJson(p), "productSpecPrice", o("price", n(p, "price"), "productSpecPriceId", "" + n(p, "id")),
                    "productSpecPriceId", "" + n(p, "id"), "productImageList", images, "productCommentResponseList", arr(cs.subList(0, Math.min(3, cs.size()))),
                    "commentCount", cs.size(), "buyNumber", 1);
        });
        routes.put("/product-comment/getProductCommentList", r -> arr(r.page(comments(r.i(0, "productId"), r.i(0, "type")))));
        routes.put("/product-comment/addProductComment", r -> {
            JsonObject u = r.user(), p = product(r.i(0, "productId"));
            JsonObject order = find("orders", x -> s(x, "orderNo").equals(r.str("orderNo")) && n(x, "userId") == n(u, "id"));
            boolean inOrder = false;
            if (order != null) for (JsonElement e : order.getAsJsonArray("items")) inOrder |= n(e.getAsJsonObject(), "productId") == n(p, "id");
            if (!inOrder) throw fail("订单不存在");
            if (r.str("commentContent").isEmpty()) throw fail("请输入评价内容");
            int star = r.i(5, "commentStar");
            if (star < 1 || star > 5) throw fail("请选择评分");
            add("productComments", o("id", nextId("productComments"), "productId", n(p, "id"), "userId", n(u, "id"), "orderNo", s(order, "orderNo"),
                    "appendId", r.i(0, "appendId"), "commentContent", r.str("commentContent"), "commentStar", star,
                    "commentPictures", r.str("commentPictures"), "createTime", now()));
            if (n(order, "orderStatus") == 4 || n(order, "orderStatus") == 5) order.addProperty("orderStatus", 8);
            return ok("评价成功", null);
        });

        // ---- cart, orders, addresses
        routes.put("/product-cart/addProductCart", r -> {
            JsonObject u = r.user(), p = product(r.i(0, "productId"));
            int num = r.i(1, "buyNumber");
            if (num < 1) throw fail("数量不正确");
            JsonObject row = find("carts", c -> n(c, "userId") == n(u, "id") && n(c, "productId") == n(p, "id"));
            if (row == null) add("carts", o("id", nextId("carts"), "userId", n(u, "id"), "productId", n(p, "id"), "buyNumber", num));
            else row.addProperty("buyNumber", n(row, "buyNumber") + num);
            return ok("已加入购物车", null);
        });
        routes.put("/product-cart/removeProductCart", r -> {
            JsonObject u = r.user(), row = mine("carts", "id", r.i(0, "cartId"), u, "购物车中没有该商品");
            int left = n(row, "buyNumber") - Math.max(1, r.i(1, "num"));
            if (left <= 0) remove("carts", row);
            else row.addProperty("buyNumber", left);
            return ok("操作成功", null);
        });
        routes.put("/product-cart/getProductCartList", r -> {
            JsonObject u = r.user();
            return map(all("carts", c -> n(c, "userId") == n(u, "id")),
                    c -> put(productJson(product(n(c, "productId"))), "id", n(c, "id"), "cartId", n(c, "id"), "buyNumber", n(c, "buyNumber")));
        });
        routes.put("/orders/orderProduct", r -> {
            JsonObject u = r.user();
            JsonObject addr = mine("addresses", "id", r.i(0, "userAddressId", "userDeliveryAddressId"), u, "请选择收货地址");
            JsonArray items = new JsonArray();
            List<JsonObject> used = new ArrayList<>();
            if (r.i(0, "source") == 2 || r.str("productCartIds").isEmpty()) {
                JsonObject p = product(r.i(0, "productId"));
                int num = r.i(1, "buyNumber");
                if (num < 1) throw fail("数量不正确");
                items.add(item(p, num));
            } else {
                for (String id : r.str("productCartIds").split(",")) {
                    JsonObject c = mine("carts", "id", id.trim().matches("\\d{1,9}") ? Integer.parseInt(id.trim()) : -1, u, "购物车中没有该商品");
                    items.add(item(product(n(c, "productId")), n(c, "buyNumber")));
                    used.add(c);
                }
            }
            int total = 0;
            for (JsonElement e : items) total += n(e.getAsJsonObject(), "price") * n(e.getAsJsonObject(), "amount");
            if (r.i(0, "score") < 0) throw fail("积分不正确");
            total -= Math.min(total, Math.min(r.i(0, "score"), n(u, "userScore")) / pointsPerFen);
            used.forEach(c -> remove("carts", c));
            String no = orderNo("CC");
            add("orders", o("orderNo", no, "userId", n(u, "id"), "orderStatus", 0, "totalMoney", total, "freight", 0,
                    "addressId", n(addr, "id"), "createTime", now(), "items", items));
            return payment(no, total, 1, s(items.get(0).getAsJsonObject(), "productName"));
        });
        routes.put("/orders/getOrderList", r -> {
            JsonObject u = r.user();
            Integer status = r.s("status") == null ? null : r.i(0, "status");
            List<JsonObject> l = all("orders", x -> n(x, "userId") == n(u, "id") && (status == null || n(x, "orderStatus") == status));
            l.sort(newest("createTime"));
            return map(r.page(l), this::orderJson);
        });
        routes.put("/orders/deleteOrder", r -> {
            JsonObject u = r.user(), x = find("orders", y -> s(y, "orderNo").equals(r.str("orderNo")) && n(y, "userId") == n(u, "id"));
            if (x == null) throw fail("订单不存在");
            int st = n(x, "orderStatus");
            if (st != 0 && st != 1 && st != 7 && st != 8) throw fail("该订单当前不能删除");
            remove("orders", x);
            return ok("删除成功", null);
        });
        routes.put("/user-address/getAllAddress", r -> {
            // the college tab asks on every showing, signed in or not: a list answer is never null
            if (r.uid == null) throw new Ans(401, TOKEN_INVALID, false, new JsonArray());
            JsonObject u = r.user();
            List<JsonObject> l = all("addresses", a -> n(a, "userId") == n(u, "id"));
            l.sort((a, b) -> s(b, "isDefault").compareTo(s(a, "isDefault")));
            return map(l, this::addressJson);
        });
        routes.put("/user-address/insertAddress", r -> {
            JsonObject u = r.user(), a = o("id", nextId("addresses"), "userId", n(u, "id"), "isDefault", "0");
            address(r, a, u);
            add("addresses", a);
            return ok("添加成功", addressJson(a));
        });
        routes.put("/user-address/updateAddress", r -> {
            JsonObject u = r.user(), a = mine("addresses", "id", r.i(0, "id", "userAddressId", "addressId"), u, "地址不存在");
            address(r, a, u);
            return ok("修改成功", addressJson(a));
        });
    }

    private JsonArray banners(int position) {
        return map(all("banners", b -> n(b, "position") == position), JsonObject::deepCopy);
    }

    private JsonArray search(Req r, boolean publicOnly) {
        String k = r.str("keyWord", "keyword");
        boolean exact = "true".equals(r.s("accurate"));
        if (k.isEmpty()) throw fail("请输入搜索内容");
        return map(all("chapters", c -> (!publicOnly || isPublic(n(c, "courseId"))) && (exact ? s(c, "chapterName").equals(k) || s(c, "chapterWord").equals(k)
                : s(c, "chapterName").contains(k) || s(c, "chapterWord").contains(k)))
                , this::chapterJson);
    }

    private List<JsonObject> comments(int productId, int star) {
        List<JsonObject> l = all("productComments", c -> n(c, "productId") == productId && (star == 0 || n(c, "commentStar") == star));
        l.sort(newest("createTime"));
        l.replaceAll(c -> authored(c, "id", "productId", "commentContent", "commentStar", "commentPictures", "createTime"));
        return l;
    }

    private JsonObject item(JsonObject p, int amount) {
        return o("productId", n(p, "id"), "productName", s(p, "productName"), "introduce", s(p, "introduce"), "price", n(p, "price"),
                "amount", amount, "picImg", s(p, "picImg"));
    }

    /** Comments (kind 0) and likes (kind 1) by others on the user's posts; x carries _post while visited. */
    private void forMine(JsonObject u, BiConsumer<Integer, JsonObject> visit) {
        for (JsonObject p : all("posts", p -> n(p, "userId") == n(u, "id")))
            for (int kind = 0; kind < 2; kind++)
                for (JsonElement e : p.getAsJsonArray(kind == 0 ? "comments" : "likes")) {
                    JsonObject x = e.getAsJsonObject();
                    if (n(x, "userId") == n(u, "id")) continue;
                    x.add("_post", p);
                    visit.accept(kind, x);
                    x.remove("_post");
                }
    }

    private void address(Req r, JsonObject a, JsonObject u) {
        String name = r.s("userName", "personName"), phone = r.s("userPhone", "personTel", "phoneNum"),
                detail = r.s("userAddress", "detailedAddress", "addressStreet"), area = r.s("areaIdPath");
        if (area == null && r.s("addressProvince", "province") != null)
            area = r.str("addressProvince", "province") + "_" + r.str("addressCity", "city") + "_" + r.str("addressZone", "area");
        if (name != null) a.addProperty("userName", name);
        if (phone != null) a.addProperty("userPhone", phone);
        if (detail != null) a.addProperty("userAddress", detail);
        if (area != null) a.addProperty("areaIdPath", area);
        if (s(a, "userName").isEmpty() || s(a, "userAddress").isEmpty() || s(a, "areaIdPath").replace("_", "").isEmpty()) throw fail("请填写完整的收货信息");
        if (!mobile(s(a, "userPhone"))) throw fail("请输入正确的手机号");
        boolean first = all("addresses", x -> n(x, "userId") == n(u, "id") && x != a).isEmpty();
        if ("1".equals(r.s("isDefault")) || "true".equals(r.s("isDefault")) || first) {
            all("addresses", x -> n(x, "userId") == n(u, "id")).forEach(x -> x.addProperty("isDefault", "0"));
            a.addProperty("isDefault", "1");
        }
    }
}
