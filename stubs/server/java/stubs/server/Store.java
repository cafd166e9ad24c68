/*
 * Stand-in for the app's backend, which can't be had here: its state. Loaded from the JSON files in
 * stubs/server/data (or the folder named by -Dstubs.server.data) at start, then kept in memory only:
 * a restart goes back to the files. Also the shared rules: the value codec, the request signature,
 * balances, purchases and once-a-day rewards.
 */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;

final class Store {
    final File dir;
    final JSONObject config, home, categories;
    final JSONArray ranks, feedback;
    final List<JSONObject> users, books, comments;
    /** phone -> {code, expiry millis} from sendphonevcode */
    final Map<String, Object[]> vcodes = new HashMap<>();
    final Map<String, Integer> stats = new TreeMap<>();
    final Random random = new Random();
    int nextId = 1000;

    Store(File dir) throws IOException {
        this.dir = dir;
        config = (JSONObject) read("config.json");
        home = (JSONObject) read("home.json");
        categories = (JSONObject) read("categories.json");
        ranks = (JSONArray) read("ranks.json");
        feedback = (JSONArray) read("feedback.json");
        users = objects((JSONArray) read("users.json"));
        books = objects((JSONArray) read("books.json"));
        comments = objects((JSONArray) read("comments.json"));
    }

    Object read(String name) throws IOException {
        return JSON.parse(new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8));
    }

    static List<JSONObject> objects(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    String newId() {
        return String.valueOf(++nextId);
    }

    // ---- look-ups

    JSONObject user(String field, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JSONObject u : users) {
            if (value.equals(u.getString(field))) return u;
        }
        return null;
    }

    JSONObject book(String novelid) {
        for (JSONObject b : books) {
            if (b.getString("novelid").equals(novelid)) return b;
        }
        return null;
    }

    static JSONObject chapter(JSONObject book, String chapterid) {
        JSONArray chapters = book.getJSONArray("chapters");
        for (int i = 0; i < chapters.size(); i++) {
            if (chapters.getJSONObject(i).getString("chapterid").equals(chapterid)) return chapters.getJSONObject(i);
        }
        return null;
    }

    JSONObject comment(String cmtid) {
        for (JSONObject c : comments) {
            if (c.getString("CmtID").equals(cmtid)) return c;
        }
        return null;
    }

    String nickname(Object userid) {
        JSONObject u = user("userid", String.valueOf(userid));
        return u == null ? "书友" : u.getString("nickname");
    }

    // ---- encodings shared with the app

    /** The app's Codec: URL-safe Base64 of UTF-8 without padding; text that is not such is taken as it is. */
    static String decode(String text) {
        if (text == null) return "";
        try {
            byte[] bytes = Base64.getUrlDecoder().decode(text);
            return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes)).toString();
        } catch (IllegalArgumentException | CharacterCodingException e) {
            return text;
        }
    }

    static String encode(String text) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app's request signature: md5("androidtimer" + sorted key+value pairs without sign + the user's token). */
    static String sign(Map<String, String> params, String token) {
        StringBuilder sb = new StringBuilder("androidtimer");
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!e.getKey().equals("sign")) sb.append(e.getKey()).append(e.getValue());
        }
        return md5(sb.append(token).toString());
    }

    String issueToken(JSONObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        u.put("token", token);
        return token;
    }

    // ---- dates

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static String yesterday() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 24L * 3600 * 1000));
    }

    static String now() {
        return time(System.currentTimeMillis());
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    // ---- balances, purchases, rewards

    static int balance(JSONObject u) {
        return u.getIntValue("paypoint") + u.getIntValue("givepoint");
    }

    static boolean vip(JSONObject u) {
        String end = u.getString("vipend");
        return end != null && !end.isEmpty() && end.compareTo(today()) >= 0;
    }

    static JSONArray list(JSONObject o, String key) {
        JSONArray a = o.getJSONArray(key);
        if (a == null) {
            a = new JSONArray();
            o.put(key, a);
        }
        return a;
    }

    static JSONObject map(JSONObject o, String key) {
        JSONObject m = o.getJSONObject(key);
        if (m == null) {
            m = new JSONObject();
            o.put(key, m);
        }
        return m;
    }

    static JSONObject obj(Object... keyValues) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < keyValues.length; i += 2) o.put((String) keyValues[i], keyValues[i + 1]);
        return o;
    }

    /** Takes cost from the balance, gift points first, and writes the consume record; false when the balance is short. */
    boolean spend(JSONObject u, int cost, JSONObject book, String chapterid, String info, String type) {
        int before = balance(u);
        if (before < cost) return false;
        int fromGift = Math.min(cost, u.getIntValue("givepoint"));
        u.put("givepoint", u.getIntValue("givepoint") - fromGift);
        u.put("paypoint", u.getIntValue("paypoint") - (cost - fromGift));
        list(u, "consumelog").add(0, obj("id", list(u, "consumelog").size() + 1, "bookname", book == null ? "" : book.getString("bookname"),
                "novelid", book == null ? 0 : book.getIntValue("novelid"), "chapterid", chapterid == null ? 0 : Integer.parseInt(chapterid),
                "consumeinfo", info, "consumetype", type, "creatdatetime", now(), "num", 1, "price", String.valueOf(cost),
                "totalprice", cost, "beforepoint", before, "userid", u.getIntValue("userid")));
        return true;
    }

    void give(JSONObject u, int points, String memo) {
        if (points <= 0) return;
        u.put("givepoint", u.getIntValue("givepoint") + points);
        list(u, "givelog").add(0, obj("id", list(u, "givelog").size() + 1, "addtime", now(),
                "endtime", time(System.currentTimeMillis() + 30L * 24 * 3600 * 1000), "isvalid", 1, "originalpoint", points,
                "remainpoint", points, "typememo", memo, "userid", u.getIntValue("userid")));
    }

    /** A ticket record: a vote (change < 0) names its book (the "used" list), a gain has novelid 0 (the "received" list). */
    void tickets(JSONObject u, int change, JSONObject book, String info) {
        u.put("tickets", u.getIntValue("tickets") + change);
        list(u, "ticketlog").add(0, obj("bookname", book == null ? "" : book.getString("bookname"), "novelid", change < 0 ? book.getIntValue("novelid") : 0,
                "ticketnum", change, "creatdatetime", now(), "info", info));
    }

    static boolean owns(JSONObject u, JSONObject book, JSONObject chapter) {
        String bid = book.getString("novelid");
        if (chapter.getIntValue("isvip") == 0 || list(u, "wholebooks").contains(bid)) return true;
        if (book.getIntValue("bookwholetype") == 0 && vip(u)) return true;
        JSONArray bought = map(u, "bought").getJSONArray(bid);
        return bought != null && bought.contains(chapter.getIntValue("chapterid"));
    }

    static void markBought(JSONObject u, String bid, int chapterid) {
        JSONObject bought = map(u, "bought");
        if (bought.getJSONArray(bid) == null) bought.put(bid, new JSONArray());
        bought.getJSONArray(bid).add(chapterid);
    }

    /** Today's activity of a user: {date, events[], online seconds}; starts afresh on a new day. */
    static JSONObject day(JSONObject u) {
        JSONObject d = map(u, "today");
        if (!today().equals(d.getString("date"))) {
            d.clear();
            d.put("date", today());
            d.put("events", new JSONArray());
            d.put("online", 0);
        }
        return d;
    }

    static void event(JSONObject u, String name) {
        JSONArray events = day(u).getJSONArray("events");
        if (!events.contains(name)) events.add(name);
    }

    /** Gives a reward at most once a day per key; false when it was given today already. */
    boolean rewardOnce(JSONObject u, String key, int points, String memo) {
        JSONObject rewards = map(u, "rewards");
        if (today().equals(rewards.getString(key))) return false;
        rewards.put(key, today());
        give(u, points, memo);
        return true;
    }

    /** The daily task with this event name rewards the user the first time the event happens today. */
    void taskDone(JSONObject u, String eventName) {
        event(u, eventName);
        for (JSONObject t : objects(config.getJSONArray("tasks"))) {
            if (!t.getString("event").equals(eventName)) continue;
            int minutes = t.getIntValue("minutes");
            if (minutes == 0 || day(u).getIntValue("online") / 60 >= minutes) {
                rewardOnce(u, "task" + t.getIntValue("rewardtype"), t.getIntValue("point"), t.getString("title"));
            }
        }
    }

    void count(String key) {
        Integer n = stats.get(key);
        stats.put(key, n == null ? 1 : n + 1);
    }
}
