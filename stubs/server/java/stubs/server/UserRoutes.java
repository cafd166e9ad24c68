/*
 * Stand-in for the app's backend, which can't be had here: the account routes (module login and
 * pay). Login by password, phone code, device or social id hands back a fresh token; register,
 * nickname, phone binding, account deletion; balances and tickets; sign-in (once a day), daily tasks
 * and rewards; reading time; feedback; records; recharge and VIP items. Recharges can't be paid here:
 * an order is recorded as unpaid and balances change only through the data files; an auto-renew
 * contract is recorded as not signed, and its page on this machine never signs it.
 */
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import static stubs.server.StubServer.fail;
import static stubs.server.StubServer.ok;
import static stubs.server.StubServer.page;
import static stubs.server.StubServer.pageSize;
import static stubs.server.Store.obj;

final class UserRoutes {

    static Store s() {
        return StubServer.store;
    }

    static JSONObject route(StubServer.Req r) {
        JSONObject c = s().config, u = r.user;
        switch (r.key) {
            case "login/login": return login(r);
            case "login/reg": return register(r);
            case "login/quicklogin": return quickLogin(r);
            case "login/sendphonevcode": return sendCode(r);
            case "login/PhoneLogin": return phoneLogin(r);
            case "login/qqlogin": return social(r, "qq:" + r.p("openid"));
            case "login/wxlogin": return social(r, "wx:" + (r.p("unionid").isEmpty() ? r.p("openid") : r.p("unionid")));
            case "login/wblogin": return social(r, "wb:" + r.p("uid"));
            case "login/synchrologin": {
                JSONObject known = s().user("token", r.p("synchroaction"));
                return known == null ? fail(-105, "登录凭证无效") : loggedIn(known);
            }
            case "login/forgetpwd":
                return s().user("email", r.p("email")) == null ? fail(-1, "该邮箱没有注册")
                        : ok(null, "重置密码的邮件已发出（本地服务不发邮件）");
            case "login/getTuiJianActivity": {
                JSONObject t = c.getJSONObject("tuijian").getJSONObject(r.p("type"));
                return t == null ? fail(-1, "没有推荐") : ok(t);
            }
            case "login/getadbaseinfo": return ok(c.getJSONObject("adbase"));
            case "login/getvoucheractivestatus": return ok(c.getJSONObject("voucher"));
            case "login/browseduration":
            case "login/activationinfo":
                s().count(r.key);
                return ok(null);
            case "login/feedback": return feedback(r);
            case "login/readdayonlinetime": return readTime(r);
            default:
        }
        if (!r.key.startsWith("login/") && !r.key.startsWith("pay/")) return null;
        if (u == null) return fail(-105, "请先登录");
        switch (r.key) {
            case "login/getnewreguserinfo": return ok(userOut(u));
            case "login/getuserlogstatus": return ok(null);
            case "login/bindphone": return bindPhone(r, u);
            case "login/bindaccount": {
                String phone = u.getString("phone");
                return ok(obj("phonenum", phone == null || phone.length() < 7 ? "" : phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4)));
            }
            case "login/changenickname": return changeNickname(r, u);
            case "login/userreginfologout":
                s().users.remove(u);
                return ok(null, c.getJSONObject("logoutdesc").getString("sucessdesc"));
            case "login/userpoint": return ok(points(u));
            case "login/getUserTicket": return ok(ticketInfo(u));
            case "login/getmonthlyvip": return ok(monthlyVip(u));
            case "login/gettodaysigninfo": return ok(signInfo(u));
            case "login/usersignin": return signIn(r, u);
            case "login/getuserdaytaskstatus": return ok(tasks(u));
            case "login/getuserdaysharetask": {
                boolean first = s().rewardOnce(u, "task3", task(3).getIntValue("point"), task(3).getString("title"));
                Store.event(u, "share");
                return ok(obj("remark", first ? c.getJSONObject("sharetask").getString("remark") : "今天的分享奖励已领过"));
            }
            case "login/getactivereward": return activeReward(r, u);
            case "login/getmonthlyticket": return page(r, Store.list(u, "ticketlog"), pageSize());
            case "login/getuserorderlist": return page(r, orders(u), pageSize());
            case "login/getuserlastread": return lastRead(u);
            case "pay/getchargelog": return page(r, Store.list(u, "chargelog"), pageSize());
            case "pay/getgivelog": return page(r, Store.list(u, "givelog"), pageSize());
            case "pay/getconsumelog": return page(r, Store.list(u, "consumelog"), pageSize());
            case "pay/getvipmonthlist": return page(r, Store.list(u, "vipmonths"), pageSize());
            case "pay/getpayclientitemlist": return payItems();
            case "pay/getvippayitemlist": {
                JSONObject o = ok(c.getJSONObject("vipitems").getJSONArray("items"));
                o.put("notice", c.getJSONObject("vipitems").getString("notice"));
                return o;
            }
            case "pay/getAlipayOrderV2":
            case "pay/getWeChatOrder":
            case "pay/getVpayOrder": return order(r, u);
            case "pay/getWeChatContract": return contract(r, u);
            case "wechat/contract": return fail(-1, "本地服务不能签约自动续费");
            case "pay/getWeChatPayContractRelease": return fail(-1, "当前没有开通连续包月");
            case "pay/getWeChatPayContractState": {
                List<JSONObject> contracts = Store.objects(Store.list(u, "contracts"));
                JSONObject o = obj("contractState", contracts.isEmpty() ? 0 : contracts.get(0).getIntValue("state"), "contractTime", "", "vipFlag", Store.vip(u) ? 1 : 0, "chargeResult", 0);
                o.putAll(c.getJSONObject("baoyue"));
                return ok(o);
            }
            case "pay/getandoidautorenewinfo": return ok(c.getJSONObject("autorenew"));
            default:
                return null;
        }
    }

    // ---- users and login

    /** A Bean_User; username, pic and newuser go out Codec-encoded, as the app stores them. */
    static JSONObject userOut(JSONObject u) {
        return obj("userid", u.getString("userid"), "openid", u.getString("openid"), "token", u.getString("token"),
                "username", Store.encode(u.getString("nickname")), "pic", Store.encode(u.getString("pic")),
                "newuser", Store.encode(u.getBooleanValue("newuser") ? "1" : "0"), "userpoint", String.valueOf(Store.balance(u)),
                "validday", u.getIntValue("validday"), "regtime", u.getString("regtime"), "from", 0, "userinfo", "");
    }

    static JSONObject loggedIn(JSONObject u) {
        s().issueToken(u);
        JSONObject o = ok(userOut(u), "登录成功");
        u.put("newuser", false);
        return o;
    }

    static JSONObject newUser(String loginname, String nickname, String password) {
        int max = 10000;
        for (JSONObject other : s().users) max = Math.max(max, other.getIntValue("userid"));
        String id = String.valueOf(max + 1);
        JSONObject u = obj("userid", id, "openid", "o" + id, "loginname", loginname, "password", password, "nickname", nickname,
                "pic", "http://img.example/avatar/" + id + ".png", "regtime", String.valueOf(System.currentTimeMillis() / 1000),
                "validday", s().config.getIntValue("newuservalidday"), "paypoint", 0, "givepoint", 0, "tickets", 0, "newuser", true);
        s().users.add(u);
        return u;
    }

    static JSONObject login(StubServer.Req r) {
        String name = Store.decode(r.p("username")), password = Store.decode(r.p("password"));
        JSONObject u = s().user("loginname", name);
        if (u == null) u = s().user("phone", name);
        if (u == null || password.isEmpty() || !password.equals(u.getString("password"))) return fail(-1, "用户名或密码错误");
        return loggedIn(u);
    }

    static JSONObject register(StubServer.Req r) {
        String name = Store.decode(r.p("userloginname")).trim(), nick = Store.decode(r.p("usernickname")).trim();
        String password = Store.decode(r.p("password"));
        if (name.isEmpty()) return fail(-1, "用户名不能为空");
        if (password.length() < 6) return fail(-1, "密码至少6位");
        if (s().user("loginname", name) != null) return fail(-1, "用户名已被注册");
        if (!nick.isEmpty() && s().user("nickname", nick) != null) return fail(-138, "昵称已被占用");
        JSONObject u = newUser(name, nick.isEmpty() ? name : nick, password);
        u.put("email", name);
        return loggedIn(u);
    }

    static JSONObject quickLogin(StubServer.Req r) {
        String imei = r.p("imei");
        if (imei.isEmpty()) return fail(-1, "缺少设备号");
        JSONObject u = s().user("openid", imei);
        if (u == null) u = s().user("imei", imei);
        if (u == null) {
            u = newUser("", "游客" + imei.substring(Math.max(0, imei.length() - 4)), "");
            u.put("imei", imei);
        }
        return loggedIn(u);
    }

    static JSONObject social(StubServer.Req r, String key) {
        if (key.endsWith(":")) return fail(-1, "缺少第三方账号");
        JSONObject u = s().user("social", key);
        if (u == null) {
            u = newUser("", Store.decode(r.p("username")), "");
            u.put("social", key);
        }
        return loggedIn(u);
    }

    /** Sends (here: prints) a 6-digit code; the request's sign must be md5(md5(phone + salt)). */
    static JSONObject sendCode(StubServer.Req r) {
        String phone = Store.decode(r.p("phone"));
        if (!phone.matches("1\\d{10}")) return fail(-1, "请输入正确的手机号");
        if (!Store.md5(Store.md5(phone + s().config.getString("signsalt"))).equals(r.p("sign"))) return fail(-1, "签名错误");
        String code = String.format("%06d", s().random.nextInt(1000000));
        s().vcodes.put(phone, new Object[]{code, System.currentTimeMillis() + s().config.getIntValue("vcodeminutes") * 60000L});
        System.out.println("stub server: code for " + phone + " is " + code);
        return ok(null, "验证码已发送");
    }

    static boolean checkCode(String phone, String code) {
        Object[] sent = s().vcodes.get(phone);
        if (sent == null || !sent[0].equals(code) || (Long) sent[1] < System.currentTimeMillis()) return false;
        s().vcodes.remove(phone);
        return true;
    }

    static JSONObject phoneLogin(StubServer.Req r) {
        String phone = Store.decode(r.p("phone"));
        if (!checkCode(phone, r.p("vcode"))) return fail(-1, "验证码错误或已过期");
        JSONObject u = s().user("phone", phone);
        if (u == null) {
            u = newUser(phone, "书友" + phone.substring(phone.length() - 4), "");
            u.put("phone", phone);
        }
        return loggedIn(u);
    }

    static JSONObject bindPhone(StubServer.Req r, JSONObject u) {
        String phone = Store.decode(r.p("phone"));
        JSONObject other = s().user("phone", phone);
        if (other != null && other != u) return fail(-1, "该手机号已绑定其他账号");
        if (!checkCode(phone, r.p("vcode"))) return fail(-1, "验证码错误或已过期");
        u.put("phone", phone);
        return ok(userOut(u), "绑定成功");
    }

    static JSONObject changeNickname(StubServer.Req r, JSONObject u) {
        String nick = Store.decode(r.p("newnickname")).trim();
        if (nick.isEmpty() || nick.length() > 12) return fail(-1, "昵称为1到12个字");
        String month = Store.today().substring(0, 7);
        if (month.equals(u.getString("renamed"))) return fail(-138, "本月已修改过昵称");
        JSONObject other = s().user("nickname", nick);
        if (other != null && other != u) return fail(-1, "昵称已被占用");
        u.put("nickname", nick);
        u.put("renamed", month);
        return ok(null, "修改成功");
    }

    // ---- balances, tickets, VIP

    static JSONObject points(JSONObject u) {
        return obj("userpoint", String.valueOf(Store.balance(u)), "paypoint", String.valueOf(u.getIntValue("paypoint")),
                "givepoint", String.valueOf(u.getIntValue("givepoint")), "ordernovelcount", String.valueOf(orders(u).size()));
    }

    static JSONObject ticketInfo(JSONObject u) {
        return obj("userticket", u.getIntValue("tickets"), "userpoint", Store.balance(u));
    }

    static JSONObject monthlyVip(JSONObject u) {
        int months = 0;
        for (JSONObject m : Store.objects(Store.list(u, "vipmonths"))) months += m.getIntValue("timemonthspan");
        return obj("endtime", u.getString("vipend") == null ? "" : u.getString("vipend"), "isvip", Store.vip(u) ? 1 : 0, "monthcount", months);
    }

    /** Books the user bought chapters of or bought whole (Bean_Getuserorderlist). */
    static List<JSONObject> orders(JSONObject u) {
        List<JSONObject> out = new java.util.ArrayList<>();
        for (JSONObject b : s().books) {
            String bid = b.getString("novelid");
            JSONArray bought = Store.map(u, "bought").getJSONArray(bid);
            if (bought == null && !Store.list(u, "wholebooks").contains(bid)) continue;
            JSONObject o = BookRoutes.book(b);
            o.put("novelid", b.getIntValue("novelid"));
            o.put("lastchaptertime", Store.time(b.getLongValue("lastchaptertime")));
            o.put("lastorderchapterid", bought == null || bought.isEmpty() ? 0 : bought.getIntValue(bought.size() - 1));
            out.add(o);
        }
        return out;
    }

    static JSONObject lastRead(JSONObject u) {
        JSONObject last = u.getJSONObject("lastread");
        JSONObject b = last == null ? null : s().book(last.getString("novelid"));
        if (b == null) return fail(-1, "还没有阅读记录");
        JSONObject o = BookRoutes.book(b);
        JSONObject ch = Store.chapter(b, last.getString("chapterid"));
        o.put("chapterid", last.getString("chapterid"));
        o.put("title", ch == null ? "" : ch.getString("title"));
        return ok(o);
    }

    // ---- sign-in, tasks, rewards, reading time, feedback

    static boolean signedToday(JSONObject u) {
        return Store.today().equals(u.getString("lastsign"));
    }

    /** Consecutive days signed, counting today or yesterday as the last one. */
    static int signDays(JSONObject u) {
        return signedToday(u) || Store.yesterday().equals(u.getString("lastsign")) ? u.getIntValue("signdays") : 0;
    }

    static JSONObject signInfo(JSONObject u) {
        return obj("signdays", String.valueOf(signDays(u)), "todaysigned", signedToday(u) ? 1 : 0, "userissign", signedToday(u) ? 1 : 0);
    }

    static JSONObject signIn(StubServer.Req r, JSONObject u) {
        if (signedToday(u)) return fail(-1, "今天已经签到过了");
        JSONArray prices = s().config.getJSONArray("signprices");
        JSONObject bonus = s().config.getJSONObject("signbonus");
        int days = signDays(u) + 1, point = prices.getIntValue(Math.floorMod(r.i("position", 0), prices.size()));
        int extra = days % bonus.getIntValue("days") == 0 ? bonus.getIntValue("point") : 0;
        u.put("signdays", days);
        u.put("lastsign", Store.today());
        s().give(u, point + extra, "签到赠送");
        if (extra > 0) s().tickets(u, bonus.getIntValue("ticket"), null, "连续签到" + days + "天获得守护票");
        s().taskDone(u, "sign");
        return ok(obj("todaysignpoint", point, "extrarewardpoint", extra, "pricelist", prices,
                "recommendnovellist", BookRoutes.books(BookRoutes.sorted(s().books, "hits").subList(0, Math.min(3, s().books.size())))), "签到成功");
    }

    static JSONObject task(int rewardtype) {
        for (JSONObject t : Store.objects(s().config.getJSONArray("tasks"))) {
            if (t.getIntValue("rewardtype") == rewardtype) return t;
        }
        return new JSONObject();
    }

    static JSONObject tasks(JSONObject u) {
        JSONArray list = new JSONArray();
        for (JSONObject t : Store.objects(s().config.getJSONArray("tasks"))) {
            JSONObject o = obj("rewardpoint", String.valueOf(t.getIntValue("point")), "isvalid", 1,
                    "isreward", Store.today().equals(Store.map(u, "rewards").getString("task" + t.getIntValue("rewardtype"))) ? 1 : 0,
                    "nowonlinetime", Store.day(u).getIntValue("online") / 60, "taskonlinetime", t.getIntValue("minutes"));
            o.putAll(t);
            list.add(o);
        }
        JSONObject sign = obj("todaysignstatus", signedToday(u) ? 1 : 0, "todaysignpoint", task(2).getIntValue("point"),
                "signdays", signDays(u), "info", s().config.getJSONObject("signdesc").getString("signinfo"));
        return obj("signinfo", sign, "daytasklist", list, "tasklist", new JSONArray());
    }

    /** Claims an activity reward (config activerewards) once a day, after its event (such as feedback) happened today. */
    static JSONObject activeReward(StubServer.Req r, JSONObject u) {
        JSONObject reward = s().config.getJSONObject("activerewards").getJSONObject(r.p("rewardtype"));
        if (reward == null) return fail(-1, "没有这个活动");
        if (!Store.day(u).getJSONArray("events").contains(reward.getString("event"))) return fail(-1, "任务还没有完成");
        if (!s().rewardOnce(u, "active" + r.p("rewardtype"), reward.getIntValue("point"), reward.getString("memo"))) {
            return fail(-1, "今天已经领取过了");
        }
        return ok(new JSONObject(), reward.getString("memo") + " " + reward.getIntValue("point") + "书券");
    }

    /** Adds reading time (seconds, when given) to today's and the total; answers both in seconds, as the personal centre reads them. */
    static JSONObject readTime(StubServer.Req r) {
        JSONObject u = r.user;
        if (u == null) return ok(obj("readtodayonline", 0, "readtotalonline", 0));
        long online = Math.max(0, r.i("online", 0));
        JSONObject day = Store.day(u);
        day.put("online", day.getLongValue("online") + online);
        u.put("readtotal", u.getLongValue("readtotal") + online);
        if (online > 0) s().taskDone(u, "read");
        return ok(obj("readtodayonline", day.getLongValue("online"), "readtotalonline", u.getLongValue("readtotal")));
    }

    static JSONObject feedback(StubServer.Req r) {
        String content = r.p("context").trim();
        if (content.isEmpty()) return fail(-1, "反馈内容不能为空");
        s().feedback.add(obj("time", Store.now(), "userid", r.user == null ? "" : r.user.getString("userid"),
                "nickname", Store.decode(r.p("usernickname")), "content", content));
        if (r.user != null) Store.event(r.user, "feedback");
        return ok("", "感谢您的反馈");
    }

    // ---- recharge: items and unpaid orders

    static JSONObject payItems() {
        JSONObject items = s().config.getJSONObject("payitems"), android = obj();
        for (String f : new String[]{"alipaydescription", "wechatdescription", "vpaydescription", "notice", "activeimg"}) {
            android.put(f, items.getString(f));
        }
        for (String way : new String[]{"alipay", "wechat", "vpay"}) android.put(way, items.getJSONArray("items"));
        return ok(obj("android", android));
    }

    /**
     * Records an unpaid order (it shows in the charge log as unpaid, its amount in fen); no payment can complete here.
     * The recharge page sends an item's price in fen, the VIP page a plan's price in yuan (its original / 100).
     */
    static JSONObject order(StubServer.Req r, JSONObject u) {
        int expense = r.i("expense", 0), fen = expense;
        if (expense <= 0) return fail(-1, "金额不对");
        for (JSONObject item : Store.objects(s().config.getJSONObject("payitems").getJSONArray("items"))) {
            if (item.getIntValue("month") > 0 && item.getIntValue("original") == expense * 100) fen = expense * 100;
        }
        String code = "LOCAL" + System.currentTimeMillis() + s().newId();
        Store.list(u, "chargelog").add(0, obj("id", Store.list(u, "chargelog").size() + 1, "chargedatetime", Store.now(), "chargepoint", 0,
                "chargeresult", "未支付", "chargetype", r.key.replaceAll("pay/get|Order|V2", ""), "ordercode", code,
                "userpaymoney", fen, "userid", u.getIntValue("userid")));
        JSONObject o = obj("ordercode", code, "oid", code, "prepayid", code, "expense", expense, "month", r.p("month"), "state", "unpaid");
        if (r.key.equals("pay/getWeChatOrder")) o.putAll(wechatPay(code));
        return ok(o.toJSONString());
    }

    /**
     * The fields the app hands to WeChat for an order: the stand-in's appid and partner id (config wxpay), the
     * order's prepay id, a fresh nonce and timestamp, and their signature as WeChat's app pay makes it
     * (MD5 of the sorted key=value pairs and the key, upper case).
     */
    static Map<String, String> wechatPay(String prepayId) {
        JSONObject w = s().config.getJSONObject("wxpay");
        Map<String, String> f = new TreeMap<>();
        f.put("appid", w.getString("appid"));
        f.put("partnerid", w.getString("partnerid"));
        f.put("prepayid", prepayId);
        f.put("package", "Sign=WXPay");
        f.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        f.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : f.entrySet()) text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        f.put("sign", Store.md5(text + "key=" + w.getString("key")).toUpperCase());
        return f;
    }

    /**
     * An auto-renew contract order, recorded as not signed (state 0): its req_url is a page on this machine for
     * that user and month, which the app hands to WeChat. Nothing here ever signs it.
     */
    static JSONObject contract(StubServer.Req r, JSONObject u) {
        String code = "CONTRACT" + System.currentTimeMillis() + s().newId();
        Store.list(u, "contracts").add(0, obj("contractcode", code, "month", r.p("month"), "state", 0, "time", Store.now()));
        String url = "http://127.0.0.1:" + StubServer.server.getAddress().getPort() + "/wechat/contract?openid="
                + u.getString("openid") + "&month=" + r.p("month") + "&contractcode=" + code;
        return ok(obj("contractcode", code, "month", r.p("month"), "req_url", url).toJSONString());
    }
}
