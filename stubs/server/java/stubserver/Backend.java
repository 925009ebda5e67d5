// Stand-in for the app's backend: the state (users, tokens, codes, profiles, feedback, orders) and the
// answers of every call the app makes, in RequestModel1's envelope {"status","msg","data"}.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Backend {
    private static final int PAGE_SIZE = 10;
    private static final List<String> LOGIN_PATHS = Arrays.asList("/index.php/home/user/personal",
            "/index.php/home/user/getuser", "/index.php/home/user/userinfo", "/index.php/home/user/saveinfo",
            "/index.php/home/play/gold", "/index.php/home/index/app_pay");
    private static final String[] PROFILE_FIELDS = {"nickname", "head_pic", "sex", "birthday", "address", "qq"};
    // goodsList flag params and the goods field each one requires to be 1
    private static final String[][] FLAGS = {{"no_apply", "no_apply"}, {"is_new", "is_new"}, {"can_gift", "can_gift"},
            {"is_gold_incentive", "is_gold_incentive"}, {"is_money_incentive", "is_cash_incentive"},
            {"is_reality_show", "is_shop_video"}, {"is_postage", "is_postage"}, {"is_mobile_buy", "is_mobile_buy"},
            {"is_computer", "is_computer_buy"}};

    private final JsonObject data;
    private final List<JsonObject> users = new ArrayList<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 1;
    private final Map<String, List<Map<String, String>>> received = new HashMap<>();

    public Backend() {
        data = JsonParser.parseReader(new InputStreamReader(
                Backend.class.getResourceAsStream("/stub-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        long now = now();
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            u.addProperty("Shokey_time", u.has("member_days") ? now + u.remove("member_days").getAsLong() * 86400 : 0);
            u.addProperty("reg_time", now - u.remove("reg_days_ago").getAsLong() * 86400);
            addUser(u);
        }
    }

    // ---- Java API for tests ----

    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    public synchronized JsonObject user(String phone) {
        JsonObject u = byMobile(phone);
        return u == null ? null : u.deepCopy();
    }

    public synchronized List<JsonObject> feedback() {
        return new ArrayList<>(feedback);
    }

    public synchronized List<JsonObject> orders() {
        return new ArrayList<>(orders);
    }

    /** The params of every call to this path (any case), oldest first. */
    public synchronized List<Map<String, String>> received(String path) {
        List<Map<String, String>> r = received.get(path.toLowerCase());
        return r == null ? new ArrayList<Map<String, String>>() : new ArrayList<>(r);
    }

    // ---- calls ----

    /** uploadPic: upload.example answers in RequestModel1.upLoadFile's shape {code, datas{file_path | error}},
     *  other hosts in EditUserInfoActivity.upload's {status, msg, data: url}. */
    public synchronized JsonObject upload(String host, String token, String fileName, byte[] bytes) {
        int status = 200;
        String error = null, url = null;
        if (token == null || !tokens.containsKey(token)) {
            status = 100;
            error = "请登录";
        } else if (bytes == null || bytes.length == 0) {
            status = 400;
            error = "请选择图片";
        } else {
            String ext = fileName != null && fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : ".jpg";
            String path = "/uploads/" + (uploads.size() + 1) + ext;
            uploads.put(path, bytes);
            url = "http://upload.example" + path;
        }
        if (!host.startsWith("upload.")) {
            return url != null ? ok("上传成功", new JsonPrimitive(url)) : fail(status, error);
        }
        JsonObject datas = new JsonObject();
        datas.addProperty(url != null ? "file_path" : "error", url != null ? url : error);
        JsonObject o = new JsonObject();
        o.addProperty("code", status);
        o.add("datas", datas);
        return o;
    }

    public synchronized byte[] uploaded(String path) {
        return uploads.get(path);
    }

    public synchronized JsonObject call(String host, String path, Map<String, String> p, String token) {
        JsonObject me = token == null ? null : tokens.get(token);
        path = path.toLowerCase();
        if (!received.containsKey(path)) received.put(path, new ArrayList<Map<String, String>>());
        received.get(path).add(new HashMap<>(p));
        switch (path) {
            case "/index.php/home/app/login":
                return login(p);
            case "/index.php/home/app/sendvalidatecode":
                return sendCode(p);
            case "/index.php/home/app/reguser":
                return register(p);
            case "/index.php/home/index/getbanneranduser":
                return home();
            case "/index.php/home/index/getmobileindexgoods":
                return indexGoods();
            case "/index.php/home/goods/getgoodsclass":
                return ok("获取成功", data.get("categories"));
            case "/index.php/home/goods/goodslist":
                return goodsList(p);
            case "/index.php/home/user/getnewfivereward":
                JsonObject reward = new JsonObject();
                reward.add("num", data.get("rewards"));
                return ok("获取成功", reward);
            case "":
            case "/":
                return bare(host, p, me, token);
        }
        if (!LOGIN_PATHS.contains(path)) {
            return fail(404, "接口不存在");
        }
        if (me == null) {
            return needLogin(token);
        }
        switch (path) {
            case "/index.php/home/user/personal":
                return ok("获取成功", personal(me));
            case "/index.php/home/user/getuser":
                return ok("获取成功", profile(me));
            case "/index.php/home/user/userinfo":
                return ok("获取成功", userInfo(me));
            case "/index.php/home/user/saveinfo":
                return saveInfo(me, p);
            case "/index.php/home/play/gold":
                return gold(me, p);
            case "/index.php/home/index/app_pay":
                return appPay(me, p);
        }
        return fail(404, "接口不存在");
    }

    /** Calls posted to a bare host: told apart by their params (levels by host, since they send none). */
    private JsonObject bare(String host, Map<String, String> p, JsonObject me, String token) {
        String phone = first(p, "mobile", "phone");
        String captcha = first(p, "captcha", "code");
        if (host.startsWith("www.level-service.")) {
            return me == null ? needLogin(token) : ok("获取成功", data.get("levels"));
        }
        if (has(p, "username") && has(p, "captcha") && !has(p, "password")) {
            return codeLogin(p.get("username"), p.get("captcha"));
        }
        if (has(p, "openid")) {
            return login(p);
        }
        if (phone != null && has(p, "captcha") && has(p, "password")) {
            return resetPassword(phone, p.get("captcha"), p.get("password"));
        }
        if (phone != null && has(p, "captcha") && "3".equals(p.get("type"))) {
            if (byMobile(phone) == null) return fail(400, "该手机号未注册");
            return checkCode(phone, p.get("captcha")) ? ok("验证成功", new JsonObject()) : fail(400, "验证码错误");
        }
        if (me == null) {
            return needLogin(token);
        }
        if (p.containsKey("pay_sn")) {
            return webPay(me, p.get("pay_sn"));
        }
        if (p.containsKey("feedback")) {
            return addFeedback(me, p.get("feedback"));
        }
        if (phone != null && captcha != null) {
            return updatePhone(me, phone, captcha);
        }
        return fail(404, "接口不存在");
    }

    private JsonObject login(Map<String, String> p) {
        String type = p.containsKey("type") ? p.get("type") : "1";
        if ("2".equals(type)) {
            return codeLogin(p.get("username"), p.get("code"));
        }
        if ("3".equals(type) || "4".equals(type)) {
            String openid = p.get("openid");
            if (!has(p, "openid")) return fail(400, "授权信息不完整");
            JsonObject u = null;
            for (JsonObject x : users) {
                if (type.equals(str(x, "type")) && openid.equals(str(x, "openid"))) u = x;
            }
            if (u == null) {
                u = new JsonObject();
                u.addProperty("type", Integer.parseInt(type));
                u.addProperty("openid", openid);
                u.addProperty("unionid", p.get("access_token"));
                u.addProperty("nickname", has(p, "nickname") ? p.get("nickname") : ("3".equals(type) ? "QQ用户" : "微信用户"));
                u.addProperty("head_pic", p.get("head_pic"));
                u.addProperty("sex", parseInt(p.get("sex")));
                addUser(u);
            }
            return loginAnswer(u);
        }
        String phone = p.get("username");
        if (!has(p, "username")) return fail(400, "请输入账号");
        if (!has(p, "password")) return fail(400, "请输入密码");
        JsonObject u = byMobile(phone);
        if (u == null) return fail(400, "账号不存在");
        if (!p.get("password").equals(str(u, "password"))) return fail(400, "密码错误");
        return loginAnswer(u);
    }

    private JsonObject codeLogin(String phone, String code) {
        JsonObject u = byMobile(phone);
        if (u == null) return fail(400, "该手机号未注册");
        if (!checkCode(phone, code)) return fail(400, "验证码错误");
        codes.remove(phone);
        return loginAnswer(u);
    }

    private JsonObject sendCode(Map<String, String> p) {
        String phone = first(p, "mobile", "phone");
        if (phone == null || !phone.matches("1\\d{10}")) return fail(400, "请输入正确的手机号");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[stub-server] 验证码 " + phone + " (type " + p.get("type") + "): " + code);
        return ok("验证码已发送", new JsonObject());
    }

    private JsonObject register(Map<String, String> p) {
        String phone = first(p, "mobile", "phone", "username");
        String password = p.get("password");
        if (phone == null || !phone.matches("1\\d{10}")) return fail(400, "请输入正确的手机号");
        if (byMobile(phone) != null) return fail(400, "该手机号已注册");
        if (!checkCode(phone, first(p, "code", "captcha", "mobile_code"))) return fail(400, "验证码错误");
        if (password == null || password.length() < 6 || password.length() > 16) return fail(400, "请输入6-16位长度的密码");
        codes.remove(phone);
        JsonObject u = new JsonObject();
        u.addProperty("type", 1);
        u.addProperty("mobile", phone);
        u.addProperty("password", password);
        u.addProperty("nickname", "用户" + phone.substring(phone.length() - 4));
        addUser(u);
        return ok("注册成功", publicUser(u));
    }

    private JsonObject resetPassword(String phone, String code, String password) {
        JsonObject u = byMobile(phone);
        if (u == null) return fail(400, "该手机号未注册");
        if (!checkCode(phone, code)) return fail(400, "验证码错误");
        if (password.length() < 6 || password.length() > 16) return fail(400, "请输入6-16位长度的密码");
        codes.remove(phone);
        u.addProperty("password", password);
        return ok("密码重置成功", new JsonObject());
    }

    private JsonObject updatePhone(JsonObject me, String phone, String code) {
        if (!phone.matches("1\\d{10}")) return fail(400, "请输入正确的手机号");
        if (!checkCode(phone, code)) return fail(400, "验证码错误");
        JsonObject other = byMobile(phone);
        if (other != null && other != me) return fail(400, "该手机号已被绑定");
        codes.remove(phone);
        me.addProperty("mobile", phone);
        return ok("手机号修改成功", profile(me));
    }

    private JsonObject addFeedback(JsonObject me, String text) {
        if (text == null || text.trim().isEmpty()) return fail(400, "请输入反馈内容");
        JsonObject f = new JsonObject();
        f.addProperty("id", feedback.size() + 1);
        f.addProperty("user_id", me.get("user_id").getAsInt());
        f.addProperty("feedback", text);
        f.addProperty("add_time", now());
        feedback.add(f);
        return ok("提交成功", f);
    }

    private JsonObject saveInfo(JsonObject me, Map<String, String> p) {
        boolean any = false;
        for (String f : PROFILE_FIELDS) {
            if (!p.containsKey(f)) continue;
            String v = p.get(f);
            if ("sex".equals(f)) {
                int sex = parseInt(v);
                if (sex != 1 && sex != 2) return fail(400, "性别不正确");
                if (me.get("sex").getAsInt() != 0 && me.get("sex").getAsInt() != sex) return fail(400, "性别只能修改一次");
                me.addProperty("sex", sex);
            } else if ("nickname".equals(f) && v.trim().isEmpty()) {
                return fail(400, "请输入昵称");
            } else {
                me.addProperty(f, v);
            }
            any = true;
        }
        return any ? ok("修改成功", profile(me)) : fail(400, "没有要修改的内容");
    }

    private JsonObject gold(JsonObject me, Map<String, String> p) {
        double money;
        try {
            money = Double.parseDouble(p.get("money"));
        } catch (RuntimeException e) {
            money = 0;
        }
        if (money <= 0) return fail(400, "请选择充值金额");
        String action = p.get("action");
        if (!"1".equals(action) && !"2".equals(action)) return fail(400, "请选择支付方式");
        JsonObject o = newOrder(me, money);
        o.addProperty("gold", (int) money);
        o.addProperty("action", Integer.parseInt(action));
        o.addProperty("order_from", p.get("order_from"));
        JsonObject d = new JsonObject();
        d.addProperty("data", str(o, "order_id"));
        d.addProperty("pay_sn", str(o, "pay_sn"));
        return ok("下单成功", d);
    }

    private JsonObject appPay(JsonObject me, Map<String, String> p) {
        JsonObject o = null;
        for (JsonObject x : orders) {
            if (str(x, "order_id").equals(p.get("order_id")) && x.get("user_id").equals(me.get("user_id"))) o = x;
        }
        if (o == null) return fail(400, "订单不存在");
        String payCode = p.get("pay_code");
        if (!"alipay".equals(payCode) && !"weixin".equals(payCode)) return fail(400, "不支持的支付方式");
        o.addProperty("pay_code", payCode);
        JsonObject d = new JsonObject();
        if ("alipay".equals(payCode)) {
            d.addProperty("code", aliOrderInfo(o));
        } else {
            d.add("code", wechatPayInfo(o));
        }
        return ok("获取成功", d);
    }

    /** The web pages' pay_order: one answer that both readers (alipay: signStr, wechat: its fields) read. */
    private JsonObject webPay(JsonObject me, String paySn) {
        if (paySn == null || paySn.isEmpty()) return fail(400, "缺少支付单号");
        JsonObject o = null;
        for (JsonObject x : orders) {
            if (paySn.equals(str(x, "pay_sn"))) o = x;
        }
        if (o == null) {
            o = newOrder(me, 0);
            o.addProperty("pay_sn", paySn);
        } else if (!o.get("user_id").equals(me.get("user_id"))) {
            return fail(400, "订单不存在");
        }
        JsonObject d = wechatPayInfo(o);
        d.addProperty("signStr", aliOrderInfo(o));
        return ok("获取成功", d);
    }

    private JsonObject newOrder(JsonObject me, double money) {
        JsonObject o = new JsonObject();
        String no = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (orders.size() + 1);
        o.addProperty("order_id", "G" + no);
        o.addProperty("pay_sn", "P" + no);
        o.addProperty("user_id", me.get("user_id").getAsInt());
        o.addProperty("money", String.format("%.2f", money));
        o.addProperty("status", 0);
        o.addProperty("add_time", now());
        orders.add(o);
        return o;
    }

    private String aliOrderInfo(JsonObject o) {
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", str(o, "pay_sn"));
        biz.addProperty("total_amount", str(o, "money"));
        biz.addProperty("subject", o.has("gold") ? o.get("gold").getAsInt() + "金币" : "订单" + str(o, "order_id"));
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        String content = "app_id=" + str(data, "alipay_app_id") + "&biz_content=" + enc(biz.toString())
                + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                + enc(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())) + "&version=1.0";
        // The sign here is a hex SHA-256 digest of the content, whereas Alipay's RSA2 sign type
        // expects a Base64 RSA-SHA256 signature made with the merchant's private key.
        return content + "&sign=" + hash("SHA-256", content);
    }

    private JsonObject wechatPayInfo(JsonObject o) {
        JsonObject w = new JsonObject();
        w.addProperty("appid", str(data, "wechat_appid"));
        w.addProperty("partnerid", str(data, "wechat_partnerid"));
        w.addProperty("prepayid", "wx" + str(o, "pay_sn"));
        w.addProperty("noncestr", hash("MD5", str(o, "pay_sn") + random.nextLong()).substring(0, 16));
        w.addProperty("timestamp", String.valueOf(now()));
        w.addProperty("package", "Sign=WXPay");
        // The sign is the upper-case MD5 of this object's JSON text, whereas WeChat Pay signs its
        // sorted key=value pairs joined by & with the merchant API key appended.
        w.addProperty("sign", hash("MD5", w.toString()).toUpperCase());
        return w;
    }

    private JsonObject home() {
        JsonObject d = new JsonObject();
        d.add("banner", data.get("banners"));
        JsonArray winners = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("winners")) {
            JsonObject w = e.getAsJsonObject();
            JsonObject g = goods(w.get("goods_id").getAsInt());
            String m = str(w, "mobile");
            JsonObject x = new JsonObject();
            x.addProperty("head_pic", str(w, "head_pic"));
            x.addProperty("mobile", m.substring(0, 3) + "****" + m.substring(7));
            x.addProperty("goods_name", str(g, "goods_name"));
            x.addProperty("goods_img", str(g, "goods_img"));
            winners.add(x);
        }
        d.add("winning_the_prize", winners);
        return ok("获取成功", d);
    }

    private JsonObject indexGoods() {
        JsonArray today = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("goods")) {
            if (e.getAsJsonObject().get("is_new").getAsInt() == 1) today.add(brief(e.getAsJsonObject()));
        }
        JsonObject nowday = new JsonObject();
        nowday.addProperty("num", today.size());
        nowday.add("goods", today);
        JsonArray recommend = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("topics")) {
            JsonObject t = new JsonObject();
            t.addProperty("image", str(e.getAsJsonObject(), "image"));
            JsonArray gs = new JsonArray();
            for (JsonElement id : e.getAsJsonObject().getAsJsonArray("goods")) gs.add(brief(goods(id.getAsInt())));
            t.add("goods", gs);
            recommend.add(t);
        }
        JsonObject d = new JsonObject();
        d.add("nowday", nowday);
        d.add("recommend", recommend);
        return ok("获取成功", d);
    }

    private JsonObject goodsList(Map<String, String> p) {
        List<JsonObject> list = new ArrayList<>();
        double low = parseDouble(p.get("price1"), 0), high = parseDouble(p.get("price2"), Double.MAX_VALUE);
        int cat = parseInt(p.get("cat_id"));
        for (JsonElement e : data.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            double price = Double.parseDouble(str(g, "goods_price"));
            boolean keep = (cat == 0 || g.get("cat_id").getAsInt() == cat)
                    && (!has(p, "trial_type") || str(g, "type").equals(p.get("trial_type")))
                    && (!has(p, "trial_platform") || str(g, "store_type").equals(p.get("trial_platform")))
                    && price >= low && price <= high;
            for (String[] flag : FLAGS) {
                if ("1".equals(p.get(flag[0])) && g.get(flag[1]).getAsInt() != 1) keep = false;
            }
            if (keep) list.add(g);
        }
        final String sort = p.containsKey("sort") ? p.get("sort") : "0";
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                switch (sort) {
                    case "2":
                        return str(b, "add_time").compareTo(str(a, "add_time"));
                    case "4":
                        return b.get("all_num").getAsInt() - a.get("all_num").getAsInt();
                    case "6":
                        return Double.compare(Double.parseDouble(str(b, "goods_price")), Double.parseDouble(str(a, "goods_price")));
                    default:
                        int r = b.get("is_recommend").getAsInt() - a.get("is_recommend").getAsInt();
                        return r != 0 ? r : a.get("goods_id").getAsInt() - b.get("goods_id").getAsInt();
                }
            }
        });
        int pages = Math.max(1, (list.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        int page = Math.max(1, parseInt(first(p, "page", "p")));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(list.size(), page * PAGE_SIZE); i++) out.add(list.get(i));
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("nowPage", page);
        pageInfo.addProperty("totalPages", pages);
        JsonObject d = new JsonObject();
        d.add("page", pageInfo);
        d.add("list", out);
        return ok("获取成功", d);
    }

    /** module/mine/bean/UserEntity. */
    private JsonObject personal(JsonObject me) {
        JsonObject user = profile(me);
        for (String f : new String[]{"real_rank", "content_rank", "pic_rank", "user_sn", "Shokey_time", "gold"}) {
            user.add(f, me.get(f));
        }
        user.addProperty("level", level(me));
        JsonObject show = new JsonObject();
        for (String f : new String[]{"model_show", "handsome_show", "children_show", "mother_infant_show", "quinquagenarian_show"}) {
            show.addProperty(f, me.has(f) ? me.get(f).getAsInt() : 0);
        }
        user.add("show", show);
        JsonObject money = new JsonObject();
        money.addProperty("advance_principal", "0.00");
        money.addProperty("wait_return_principal", "0.00");
        money.addProperty("frozen_principal", "0.00");
        money.addProperty("can_withdrawal_num", str(me, "money"));
        JsonObject gold = new JsonObject();
        gold.add("gold", me.get("gold"));
        gold.addProperty("wait_push_gold", 0);
        int invited = 0, invitedThisMonth = 0;
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        for (JsonObject u : users) {
            if (u.has("inviter") && u.get("inviter").equals(me.get("user_id"))) {
                invited++;
                if (u.get("reg_time").getAsLong() * 1000 >= c.getTimeInMillis()) invitedThisMonth++;
            }
        }
        JsonObject inviting = new JsonObject();
        inviting.addProperty("inviting_num", invited);
        inviting.addProperty("month_num", invitedThisMonth);
        inviting.addProperty("inviting_trial_num", 0);
        inviting.addProperty("wait_trial_num", 0);
        JsonObject income = new JsonObject();
        for (String f : new String[]{"all_money", "friend_withdrawal_month_money", "sponsor_month_money", "all_month_money"}) {
            income.addProperty(f, 0);
        }
        JsonObject d = new JsonObject();
        d.add("user", user);
        d.add("money", money);
        d.add("gold", gold);
        d.add("inviting_num_arr", inviting);
        d.add("inviting_money_arr", income);
        d.add("inviting_live", new JsonArray());
        return d;
    }

    /** module/mine/bean/UserBean (getUser). */
    private JsonObject profile(JsonObject me) {
        JsonObject u = publicUser(me);
        for (String f : new String[]{"mobile", "sex", "birthday"}) u.add(f, me.get(f));
        return u;
    }

    /** module/mine/bean/UserInfoBean (userInfo). */
    private JsonObject userInfo(JsonObject me) {
        JsonObject info = new JsonObject();
        info.add("birthday", me.get("birthday"));
        if (!str(me, "address").isEmpty()) {
            JsonObject address = new JsonObject();
            address.add("address", me.get("address"));
            info.add("address", address);
        }
        JsonObject contact = new JsonObject();
        contact.add("qq", me.get("qq"));
        JsonObject d = new JsonObject();
        d.add("interest_label", me.get("interest_label"));
        d.add("info", info);
        d.add("contact_information", contact);
        return d;
    }

    private int level(JsonObject me) {
        int level = 0;
        for (JsonElement e : data.getAsJsonArray("levels")) {
            if (e.getAsJsonObject().get("exppoints").getAsInt() <= me.get("exp").getAsInt()) level++;
        }
        return level;
    }

    private JsonObject loginAnswer(JsonObject u) {
        String token = hash("SHA-256", u.get("user_id") + ":" + random.nextLong()).substring(0, 32);
        tokens.put(token, u);
        JsonObject d = new JsonObject();
        d.addProperty("token", token);
        d.add("user", publicUser(u));
        return ok("登录成功", d);
    }

    private JsonObject publicUser(JsonObject u) {
        JsonObject x = new JsonObject();
        for (String f : new String[]{"user_id", "nickname", "head_pic", "type", "mobile"}) x.add(f, u.get(f));
        return x;
    }

    private void addUser(JsonObject u) {
        int id = nextUserId++;
        String[][] defaults = {{"mobile", ""}, {"head_pic", str(data, "default_head_pic")}, {"birthday", ""},
                {"address", ""}, {"qq", ""}, {"money", "0.00"}, {"real_rank", "0"}, {"content_rank", "0"}, {"pic_rank", "0"}};
        for (String[] d : defaults) {
            if (!u.has(d[0]) || u.get(d[0]).isJsonNull() || str(u, d[0]).isEmpty()) u.addProperty(d[0], d[1]);
        }
        for (String f : new String[]{"sex", "gold", "exp", "Shokey_time"}) {
            if (!u.has(f)) u.addProperty(f, 0);
        }
        if (!u.has("reg_time")) u.addProperty("reg_time", now());
        if (!u.has("interest_label")) u.add("interest_label", new JsonArray());
        if (!u.has("user_sn")) u.addProperty("user_sn", String.format("SP%04d", 1000 + id));
        u.addProperty("user_id", id);
        users.add(u);
    }

    private JsonObject byMobile(String phone) {
        for (JsonObject u : users) {
            if (phone != null && !phone.isEmpty() && phone.equals(str(u, "mobile"))) return u;
        }
        return null;
    }

    private JsonObject goods(int id) {
        for (JsonElement e : data.getAsJsonArray("goods")) {
            if (e.getAsJsonObject().get("goods_id").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new IllegalStateException("stub-data.json: no goods " + id);
    }

    private JsonObject brief(JsonObject g) {
        JsonObject x = new JsonObject();
        for (String f : new String[]{"goods_id", "goods_img", "goods_name", "goods_price", "all_num"}) x.add(f, g.get(f));
        return x;
    }

    private boolean checkCode(String phone, String code) {
        return phone != null && code != null && code.equals(codes.get(phone));
    }

    /** RequestModel1 shows the login dialog on status 100 and again on 请登录, so an answer carries one of them:
     *  no token: 请登录; an unknown (expired) token: 100. */
    private static JsonObject needLogin(String token) {
        return token == null || token.isEmpty() ? fail(400, "请登录") : fail(100, "登录已过期");
    }

    static JsonObject ok(String msg, JsonElement d) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty("msg", msg);
        o.add("data", d);
        return o;
    }

    static JsonObject fail(int status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        return o;
    }

    private static boolean has(Map<String, String> p, String key) {
        return p.get(key) != null && !p.get(key).isEmpty();
    }

    private static String first(Map<String, String> p, String... keys) {
        for (String k : keys) {
            if (has(p, k)) return p.get(k);
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static double parseDouble(String s, double fallback) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hash(String algorithm, String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
