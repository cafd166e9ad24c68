/*
 * Stand-in for the app's backend, which can't be had here: the book routes. Bookstore modules,
 * categories, ranks, search, book detail, chapter list and content, paid chapters and whole-book
 * orders, gifts (likes, guard tickets, red packets), comments and replies.
 */
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import static stubs.server.StubServer.fail;
import static stubs.server.StubServer.ok;
import static stubs.server.StubServer.page;
import static stubs.server.StubServer.pageSize;
import static stubs.server.Store.obj;

/**
 * Serves the book side of the stub backend. route() picks a handler by the exact request key or,
 * failing that, by the path segments in r.rest, and every handler reads or changes the one shared
 * Store reached through s(). Raw book records are reshaped by book(), chapter() and module() into
 * the fields the app's beans read, and lists are made by sorting and filtering the store's books
 * before StubServer's ok, fail or page wraps them. Views, purchases, gifts and comments change
 * store objects in place, so later requests see the new counts, bought chapters and deleted flags.
 * route() gives null for a request it has no answer for.
 */
final class BookRoutes {

    /**
     * All routes share this one store, so a change made by one request shows in every later one.
     */
    static Store s() {
        return StubServer.store;
    }

    /**
     * Exact keys win over the path checks below, which read a as the segments after the module
     * (h5/rank/0/month as rank, 0, month). The key must hold a '/', because the module is the text
     * before the first one, as novel for novel/123.
     */
    static JSONObject route(StubServer.Req r) {
        String[] a = r.rest;
        String module = r.key.substring(0, r.key.indexOf('/'));
        switch (r.key) {
            case "search/": return search(r);
            case "novel/updatetime": return updateTimes(r);
            case "novel/getshuchengfavorlist": return favorites(r);
            case "novel/getgaofennovellist":
                // Sorted highest first: ordertype 2 sorts by hits, 1 by lastchaptertime, and any
                // other value by score.
                return page(r, books(sorted(s().books, r.p("ordertype").equals("2") ? "hits"
                        : r.p("ordertype").equals("1") ? "lastchaptertime" : "score")), pageSize());
            // Books with a non-zero bookwholetype, 20 to a page.
            case "novel/getwholelnovellist": return page(r, books(wholeSale()), 20);
            case "novel/readmore": return readMore(r);
            // A null except drops no book, so this lists every book of the author.
            case "novel/getauthornovellist": return ok(books(byField("authorid", r.p("authorid"), null)));
            case "novel/getnoveltuijianbyclass": return sameClass(r);
            case "novel/getredpackitem": return ok(s().config.getJSONArray("redpackitems"));
            case "novel/getchaptercostinfo": return chapterFee(r);
            case "novel/vipchapterinfo": return vipChapter(r);
            case "novel/wholeordernovel": return wholeOrder(r);
            case "novel/getuserwholeorder": return wholeInfo(r);
            case "novel/gift": return gift(r);
            case "comment/add": return addComment(r);
            case "comment/adddm": return addDanmaku(r);
            case "pl/api_client/getcommentbycmtid": return singleComment(r);
            case "comments/api_client/delcommentandrelay": return deleteComment(r);
            case "comments/api_client/usercommentlist": return userComments(r);
            case "comments/api_client/userreplaylist": return userReplies(r);
            // Only counts the block's id and name in the store; the answer carries no data.
            case "stats/client/blockstatistics":
                s().count("block " + r.p("blockid") + " " + r.p("blockname"));
                return ok(null);
            default:
        }
        // a[2] names the bookstore page, e.g. h5/list/clientdefault/xinshu gives xinshu.
        if (r.key.startsWith("h5/list/clientdefault/") && a.length >= 3) return h5(r, a[2]);
        // a[1] is the rank's index in the store's ranks, as built into the URLs by h5's top case;
        // any third segment other than month gives the all-time list. A non-numeric index makes
        // parseInt throw.
        if (r.key.startsWith("h5/rank/") && a.length == 3) return rank(Integer.parseInt(a[1]), a[2].equals("month"));
        // novel/list/{tags} is the category list; classList parses the tags.
        if (module.equals("novel") && a.length == 2 && a[0].equals("list")) return classList(r, a[1]);
        // novel/{id} is the detail page, novel/{id}/list the chapter list and
        // novel/{id}/getyuepiaotop50 the ticket rank; any other second segment is taken as a
        // chapter id.
        if (module.equals("novel") && a.length >= 1 && s().book(a[0]) != null) {
            JSONObject b = s().book(a[0]);
            if (a.length == 1) return detail(b);
            if (a[1].equals("list")) return ok(chapters(b));
            if (a[1].equals("getyuepiaotop50")) return ticketRank(b);
            return freeChapter(b, a[1]);
        }
        // An all-digit id with no book gets -1; other unknown novel paths fall through to null.
        if (module.equals("novel") && a.length >= 1 && a[0].matches("\\d+")) return fail(-1, "书籍不存在");
        // comment/{novelid} pages the book's comments, and comment/{novelid}/{cmtid} pages a
        // comment's replies.
        if (module.equals("comment") && a.length == 1) return page(r, bookComments(a[0]), pageSize());
        if (module.equals("comment") && a.length == 2) return replies(r, a[0], a[1]);
        return null;
    }

    // ---- the shapes the app's beans read

    /** A Bean_Book. */
    static JSONObject book(JSONObject b) {
        // The true flag makes fastjson keep insertion order, so fields come out in the order they
        // are put.
        JSONObject o = new JSONObject(true);
        // Fields the record lacks are put as null.
        for (String f : new String[]{"novelid", "bookname", "authorid", "authorname", "authorintro", "classid", "classname",
                "bookintro", "onewordintro", "islianzai", "bookwholetype", "wholeprice", "baseprice", "score",
                "creatdatetime", "lastchaptertime"}) {
            o.put(f, b.get(f));
        }
        // One cover address, made from novelid, fills all three image fields.
        String cover = "http://img.example/cover/" + b.getString("novelid") + ".png";
        o.put("bookimage", cover);
        o.put("image", cover);
        o.put("bannerimage", cover);
        o.put("bookauthor", b.getString("authorname"));
        o.put("intro", b.getString("bookintro"));
        o.put("novelclass", b.getString("classid"));
        // islianzai 1 gives the serial label; any other value gives the finished one.
        o.put("isserial", b.getIntValue("islianzai") == 1 ? "连载" : "完结");
        o.put("allhits", b.getIntValue("hits"));
        o.put("tagtitle", b.getString("tag"));
        JSONArray chs = b.getJSONArray("chapters");
        // words sums the characters of every chapter. vip ORs the isvip flags, so with flags of 0
        // or 1 it is 1 when any chapter is VIP.
        int words = 0, vip = 0;
        for (int i = 0; i < chs.size(); i++) {
            words += words(chs.getJSONObject(i));
            vip |= chs.getJSONObject(i).getIntValue("isvip");
        }
        // Every book needs at least one chapter, because the first and last are read at index 0
        // and size - 1.
        JSONObject last = chs.getJSONObject(chs.size() - 1);
        o.put("chaptercount", chs.size());
        o.put("fristchapterid", chs.getJSONObject(0).getString("chapterid"));
        o.put("lastchapterid", last.getString("chapterid"));
        o.put("lastchaptertitle", last.getString("title"));
        // Both size fields carry the character count, not a word count.
        o.put("contentbyte", words);
        o.put("wordcount", words);
        o.put("isvip", vip);
        return o;
    }

    static JSONArray books(Collection<JSONObject> list) {
        JSONArray out = new JSONArray();
        for (JSONObject b : list) out.add(book(b));
        return out;
    }

    /** Book ids, or objects with a novelid and fields that the entry adds to its book (banner, icon tag...). */
    static JSONArray booksById(JSONArray ids) {
        // A null array gives an empty result, and ids with no book in the store are skipped.
        JSONArray out = new JSONArray();
        for (int i = 0; ids != null && i < ids.size(); i++) {
            JSONObject entry = ids.get(i) instanceof JSONObject ? ids.getJSONObject(i) : obj("novelid", ids.getString(i));
            JSONObject b = s().book(entry.getString("novelid"));
            if (b == null) continue;
            JSONObject o = book(b);
            // Entry fields overwrite the book's. An entry {novelid: 5, bannerimage: x} replaces
            // the cover-based bannerimage with x.
            o.putAll(entry);
            out.add(o);
        }
        return out;
    }

    /**
     * Counts characters: paragraphs ab and cde give 5.
     */
    static int words(JSONObject chapter) {
        int n = 0;
        for (Object p : chapter.getJSONArray("text")) n += p.toString().length();
        return n;
    }

    /** A Bean_Chapter, with its text only when asked. */
    static JSONObject chapter(JSONObject b, JSONObject ch, boolean content) {
        JSONArray chs = b.getJSONArray("chapters");
        // The position is found by equality in the book's chapter list, and prev and next ids are
        // 0 at the ends. Chapters 11, 12 and 13 give 12 the ids 11 and 13, and give 11 a prev of
        // 0.
        int i = chs.indexOf(ch);
        JSONObject o = obj("novelid", b.getString("novelid"), "chapterid", ch.getIntValue("chapterid"), "title", ch.getString("title"),
                "isvip", ch.getIntValue("isvip"), "price", ch.getIntValue("price"), "wordcount", words(ch),
                "prevchapterid", i > 0 ? chs.getJSONObject(i - 1).getIntValue("chapterid") : 0,
                "nextchapterid", i < chs.size() - 1 ? chs.getJSONObject(i + 1).getIntValue("chapterid") : 0);
        if (content) {
            List<String> paragraphs = ch.getJSONArray("text").toJavaList(String.class);
            // Each paragraph is indented with two ideographic spaces (U+3000) and joined by CRLF,
            // so paragraphs a and b give two U+3000, a, CRLF, two U+3000, b.
            o.put("chaptercontent", "\u3000\u3000" + String.join("\r\n\u3000\u3000", paragraphs));
            o.put("authorintro", "");
        }
        return o;
    }

    static JSONArray chapters(JSONObject b) {
        JSONArray out = new JSONArray();
        for (JSONObject ch : Store.objects(b.getJSONArray("chapters"))) out.add(chapter(b, ch, false));
        return out;
    }

    /** A Bean_HomeList / Bean_BookShopV1 module: the data file's fields, with data = its books. */
    static JSONObject module(JSONObject m, JSONArray data) {
        // Copies the module's fields, drops its books id list and puts the built books under data.
        // pagetype and timestamp are always overwritten; the three section fields are only filled
        // when absent.
        JSONObject o = new JSONObject(true);
        o.putAll(m);
        o.remove("books");
        o.put("data", data);
        o.putIfAbsent("sectionid", 0);
        o.putIfAbsent("sectionname", "");
        o.putIfAbsent("blockstaticid", "block_" + m.getString("name"));
        o.put("pagetype", 1);
        o.put("timestamp", Store.today());
        return o;
    }

    static JSONArray modules(JSONArray defs) {
        JSONArray out = new JSONArray();
        for (JSONObject m : Store.objects(defs)) out.add(module(m, booksById(m.getJSONArray("books"))));
        return out;
    }

    static List<JSONObject> sorted(Collection<JSONObject> in, String field) {
        List<JSONObject> list = new ArrayList<>(in);
        // Sorts descending by the field's numeric value, on a copy so the store's order is
        // untouched. List.sort is stable, so ties keep store order; scores 8.5 and 9 put 9 first.
        list.sort((x, y) -> Double.compare(num(y, field), num(x, field)));
        return list;
    }

    static double num(JSONObject o, String field) {
        try {
            // A missing field makes getString null and parseDouble throw NullPointerException;
            // that case and non-numeric text both count as 0.
            return Double.parseDouble(o.getString(field));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static List<JSONObject> byField(String field, String value, String except) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject b : s().books) {
            // Every book must hold the field, since equals is called on its value. A null except
            // matches no novelid, so no book is left out.
            if (b.getString(field).equals(value) && !b.getString("novelid").equals(except)) list.add(b);
        }
        return list;
    }

    static List<JSONObject> wholeSale() {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject b : s().books) {
            if (b.getIntValue("bookwholetype") != 0) list.add(b);
        }
        return list;
    }

    // ---- bookstore, categories, ranks, search

    static JSONObject h5(StubServer.Req r, String name) {
        JSONObject home = s().home;
        switch (name) {
            case "sortnew":
                return ok(obj("type", "1", "name", "分类", "data", s().categories.getJSONArray("classes"),
                        "orderdata", s().categories.getJSONArray("orders")));
            case "xinshu":
            case "todaylimit": {
                // Takes the home config's xinshu or todaylimit object. Its books are paged 20 at a
                // time into one module, and pagecount comes from the full list.
                JSONObject def = home.getJSONObject(name);
                JSONArray all = booksById(def.getJSONArray("books"));
                JSONObject m = module(def, new JSONArray(new ArrayList<Object>(StubServer.pageOf(r, all, 20))));
                // Gives today's local midnight in ms; java.sql.Date.valueOf needs Store.today() in
                // yyyy-mm-dd form and throws otherwise. endtime adds the hours, so 24 hours adds
                // 86,400,000 ms.
                long start = java.sql.Date.valueOf(Store.today()).getTime();
                m.put("starttime", start);
                m.put("endtime", start + def.getLongValue("hours") * 3600 * 1000);
                JSONObject o = ok(new JSONArray(Arrays.<Object>asList(m)));
                o.put("pagecount", StubServer.pageCount(r, all, 20));
                return o;
            }
            case "top": {
                JSONArray data = new JSONArray();
                for (int i = 0; i < s().ranks.size(); i++) {
                    JSONObject rank = s().ranks.getJSONObject(i);
                    // One entry per rank, in the store's order. The URLs carry the rank's index i,
                    // which route() sends back to rank().
                    data.add(obj("ordertype", rank.getString("ordertype"), "monthurl", "h5/rank/" + i + "/month", "allurl", "h5/rank/" + i + "/all",
                            "monthstaticid", rank.getString("staticid") + "_month", "allstaticid", rank.getString("staticid") + "_all"));
                }
                return ok(new JSONArray(Arrays.<Object>asList(module(obj("type", 1, "name", "排行榜"), data))));
            }
            case "topic": return page(r, booksById(home.getJSONArray("topic")), 20);
            default:
        }
        // For other names, a home array becomes its modules, a config object is sent as it is, and
        // anything else gives null.
        if (home.get(name) instanceof JSONArray) return ok(modules(home.getJSONArray(name)));
        if (s().config.get(name) instanceof JSONObject) return ok(s().config.getJSONObject(name));
        return null;
    }

    static JSONObject rank(int index, boolean month) {
        // index must be within the store's ranks. monthfield or allfield names the book field that
        // both orders the list and fills rankmemo and ticketnum. Every book is listed, and
        // topIndex counts from 1.
        JSONObject rank = s().ranks.getJSONObject(index);
        String field = rank.getString(month ? "monthfield" : "allfield");
        JSONArray data = new JSONArray();
        int n = 0;
        for (JSONObject b : sorted(s().books, field)) {
            JSONObject o = book(b);
            o.put("topIndex", String.valueOf(++n));
            o.put("rankmemo", b.getString(field));
            o.put("ticketnum", b.getIntValue(field));
            data.add(o);
        }
        return ok(new JSONArray(Arrays.<Object>asList(module(obj("type", 1, "name", rank.getString("ordertype")), data))));
    }

    /**
     * list/{classid}_{author}_{status}_{filter}_{sort}_{order}_{page}: status and sort 1 serial, 2 finished;
     * filter 1 free books, 2 books with VIP chapters; order from categories.json.
     */
    static JSONObject classList(StubServer.Req r, String tags) {
        // Missing segments mean 0, which matches anything: status needs more than 3 segments, and
        // filter and sort need more than 5. The order is the second-to-last segment and the page
        // the last, so 3_0_1_0_0_2_4 gives class 3, serial only, order 2, page 4.
        String[] t = tags.split("_");
        String status = t.length > 3 ? t[2] : "0", filter = t.length > 5 ? t[3] : "0", sort = t.length > 5 ? t[4] : "0";
        String field = "hits";
        for (JSONObject o : Store.objects(s().categories.getJSONArray("orders"))) {
            // An order absent from categories.json leaves the list sorted by hits.
            if (t.length > 2 && o.getString("ordertype").equals(t[t.length - 2])) field = o.getString("field");
        }
        // The page from the path replaces any page parameter given.
        r.params.put("page", t[t.length - 1]);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject b : sorted(s().books, field)) {
            // vip builds the full bean to learn whether any chapter is VIP. Sort 1 and 2 filter on
            // serial just as status does, and a class of 0 matches any class.
            boolean serial = b.getIntValue("islianzai") == 1, vip = book(b).getIntValue("isvip") == 1;
            if ((t[0].equals("0") || t[0].equals(b.getString("classid")))
                    && (status.equals("0") || status.equals("1") == serial) && (sort.equals("0") || sort.equals("1") == serial)
                    && (filter.equals("0") || filter.equals("2") == vip)) list.add(b);
        }
        return page(r, books(list), 20);
    }

    /** getshuchengfavorlist: a bookstore channel's books (channels in categories.json), classid, qb=2 finished only, order 7 newest else most read. */
    static JSONObject favorites(StubServer.Req r) {
        // A channeltype absent from channels gives null and lets every class through. The
        // channel's class ids must be strings to match, as classid is read with getString, and an
        // empty classid parameter matches any class.
        JSONArray channel = s().categories.getJSONObject("channels").getJSONArray(r.p("channeltype"));
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject b : sorted(s().books, r.p("order").equals("7") ? "lastchaptertime" : "hits")) {
            String classid = b.getString("classid");
            if ((r.p("classid").isEmpty() || r.p("classid").equals(classid))
                    && (!r.p("qb").equals("2") || b.getIntValue("islianzai") == 0)
                    && (channel == null || channel.contains(classid))) list.add(b);
        }
        return page(r, books(list), 10);
    }

    static JSONObject search(StubServer.Req r) {
        // Matches a trimmed, case-blind substring over name, author and class name joined by
        // spaces. An empty key matches nothing and so answers -400, as no hits does; hits come
        // most-read first.
        String key = r.p("key").trim().toLowerCase();
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject b : sorted(s().books, "hits")) {
            String text = (b.getString("bookname") + " " + b.getString("authorname") + " " + b.getString("classname")).toLowerCase();
            if (!key.isEmpty() && text.contains(key)) hits.add(b);
        }
        return hits.isEmpty() ? fail(-400, "没有找到相关书籍") : page(r, books(hits), pageSize());
    }

    static JSONObject updateTimes(StubServer.Req r) {
        JSONArray out = new JSONArray();
        // Takes comma-separated ids, each trimmed. Unknown ids are skipped, and the rest keep the
        // given order.
        for (String id : r.p("novelids").split(",")) {
            JSONObject b = s().book(id.trim());
            if (b == null) continue;
            JSONObject full = book(b);
            out.add(obj("novelid", b.getString("novelid"), "lastchaptertime", b.getLongValue("lastchaptertime"),
                    "lastchapterid", full.getString("lastchapterid"), "lastchaptertitle", full.getString("lastchaptertitle")));
        }
        return ok(out);
    }

    // ---- book detail and related lists

    static JSONObject counts(JSONObject b) {
        // allcomment counts only comments not marked deleted, via bookComments.
        return obj("allyuepiao", b.getIntValue("tickets"), "allredpack", b.getIntValue("redpacks"),
                "allsupport", b.getIntValue("supports"), "allcomment", bookComments(b.getString("novelid")).size());
    }

    static JSONObject detail(JSONObject b) {
        // Every detail request counts as a view in the stored book, before the bean is built, so
        // allhits already includes it.
        b.put("hits", b.getIntValue("hits") + 1);
        b.put("monthhits", b.getIntValue("monthhits") + 1);
        JSONObject o = book(b);
        List<JSONObject> comments = bookComments(b.getString("novelid"));
        o.put("listchapter", chapters(b));
        // Takes the first three comments in bookComments' order: pinned, then newest.
        o.put("listcomment", new JSONArray(new ArrayList<Object>(comments.subList(0, Math.min(3, comments.size())))));
        // Lists other books by the same author, leaving this one out.
        o.put("listauthor", books(byField("authorid", b.getString("authorid"), b.getString("novelid"))));
        o.put("listreadmore", readMoreList(b));
        o.put("novelcounts", counts(b));
        return ok(o);
    }

    static JSONArray readMoreList(JSONObject b) {
        // Same-class books come first, in store order, then the rest by hits, skipping those
        // already in and the book itself, up to 6 in all. Two same-class books give those two and
        // the four most-read others.
        List<JSONObject> list = byField("classid", b.getString("classid"), b.getString("novelid"));
        for (JSONObject other : sorted(s().books, "hits")) {
            if (!list.contains(other) && other != b) list.add(other);
        }
        return books(list.subList(0, Math.min(6, list.size())));
    }

    static JSONObject readMore(StubServer.Req r) {
        JSONObject b = s().book(r.p("novelid"));
        if (b == null) return fail(-1, "书籍不存在");
        JSONObject o = book(b);
        o.put("novelcounts", counts(b));
        o.put("listreadmore", readMoreList(b));
        return ok(o);
    }

    static JSONObject sameClass(StubServer.Req r) {
        JSONObject def = obj("type", "1", "name", "同类推荐");
        List<JSONObject> list = byField("classid", r.p("classid"), r.p("novelid"));
        if (s().book(r.p("novelid")) == null) return fail(-1, "书籍不存在");
        // Sends the same-class books, or the read-more list when the class has no other book.
        return ok(module(def, list.isEmpty() ? readMoreList(s().book(r.p("novelid"))) : books(list)));
    }

    static JSONObject ticketRank(JSONObject b) {
        List<JSONObject> list = sorted(s().books, "monthtickets");
        // Ranks the book among all books by monthtickets, counted from 1. ticketdiff is what
        // passing the book ahead takes: 50 ahead and 40 here gives 11, and the leader gets 0.
        int i = list.indexOf(b);
        if (b.getIntValue("monthtickets") == 0) return fail(-409, "本书本月还没有守护票");
        return ok(obj("novelid", b.getIntValue("novelid"), "ticketindex", i + 1, "ticketcount", b.getIntValue("monthtickets"),
                "ticketdiff", i == 0 ? 0 : list.get(i - 1).getIntValue("monthtickets") - b.getIntValue("monthtickets") + 1));
    }

    // ---- chapters and purchases

    static JSONObject freeChapter(JSONObject b, String chapterid) {
        JSONObject ch = Store.chapter(b, chapterid);
        if (ch == null) return fail(-1, "章节不存在");
        // VIP chapters are refused here with -200 and served only through vipChapter.
        if (ch.getIntValue("isvip") == 1) return fail(-200, "VIP章节，订阅后阅读");
        return ok(chapter(b, ch, true));
    }

    static JSONObject chapterFee(StubServer.Req r) {
        JSONObject u = r.user, b = s().book(r.p("novelid"));
        // Login is checked first (-105), then the book and chapter (-1). The price goes into both
        // point fields with no discount, and isvipread tells whether the user owns the chapter.
        if (u == null) return fail(-105, "请先登录");
        JSONObject ch = b == null ? null : Store.chapter(b, r.p("chapterid"));
        if (ch == null) return fail(-1, "章节不存在");
        return ok(obj("bookname", b.getString("bookname"), "novelid", b.getIntValue("novelid"), "chapterid", ch.getIntValue("chapterid"),
                "chaptername", ch.getString("title"), "userid", u.getIntValue("userid"), "userpoint", Store.balance(u),
                "chapterpoint", ch.getIntValue("price"), "chaptercostpoint", ch.getIntValue("price"), "leveldiscount", "", "vipclass", 0,
                "vipclassname", "", "info", "", "discountinfo", "", "ismonthuser", Store.vip(u) ? 1 : 0, "istopvipclass", 0,
                "isvipread", Store.owns(u, b, ch) ? 1 : 0));
    }

    /** A paid chapter is served once owned; asking for one not owned buys it when the balance covers it (-300 else), unless the book is sold whole only (no text). */
    static JSONObject vipChapter(StubServer.Req r) {
        JSONObject u = r.user, b = s().book(r.p("novelid"));
        if (u == null) return fail(-105, "请先登录");
        JSONObject ch = b == null ? null : Store.chapter(b, r.p("chapterid"));
        if (ch == null) return fail(-1, "章节不存在");
        if (!Store.owns(u, b, ch)) {
            if (b.getIntValue("bookwholetype") == 1) return ok(chapter(b, ch, false));
            // Spending comes before markBought, so a refused payment marks nothing; a false from
            // spend is answered -300.
            if (!s().spend(u, ch.getIntValue("price"), b, ch.getString("chapterid"), ch.getString("title"), "章节订阅")) {
                return fail(-300, "余额不足，请充值");
            }
            Store.markBought(u, b.getString("novelid"), ch.getIntValue("chapterid"));
        }
        // Only chapters served with text are recorded as the last read; the whole-only return
        // above leaves lastread alone.
        u.put("lastread", obj("novelid", b.getString("novelid"), "chapterid", ch.getIntValue("chapterid")));
        return ok(chapter(b, ch, true));
    }

    static JSONObject wholeBook(JSONObject b, JSONObject u) {
        JSONObject o = book(b);
        // isorder is true only when the user's wholebooks list holds the novelid, and false with
        // no user.
        o.put("isorder", u != null && Store.list(u, "wholebooks").contains(b.getString("novelid")));
        return o;
    }

    static JSONObject wholeInfo(StubServer.Req r) {
        JSONObject b = s().book(r.p("novelid"));
        return b == null ? fail(-1, "书籍不存在") : ok(wholeBook(b, r.user));
    }

    /** Buys the whole book: its whole price, or for a book sold by chapter the chapters not yet owned. */
    static JSONObject wholeOrder(StubServer.Req r) {
        JSONObject u = r.user, b = s().book(r.p("novelid"));
        if (u == null) return fail(-105, "请先登录");
        if (b == null) return fail(-1, "书籍不存在");
        // A book already bought whole is answered without a charge.
        if (Store.list(u, "wholebooks").contains(b.getString("novelid"))) return ok(wholeBook(b, u), "已购买全本");
        int price = 0;
        // A book sold whole costs wholeprice. A book sold by chapter costs the chapters not yet
        // owned, so prices 10, 10 and 15 with the first owned cost 25.
        if (b.getIntValue("bookwholetype") != 0) {
            price = b.getIntValue("wholeprice");
        } else {
            for (JSONObject ch : Store.objects(b.getJSONArray("chapters"))) {
                if (!Store.owns(u, b, ch)) price += ch.getIntValue("price");
            }
        }
        // The book goes into wholebooks only after spend succeeds, so a refused payment leaves no
        // record.
        if (!s().spend(u, price, b, null, "全本订阅", "全本订阅")) return fail(-300, "余额不足，请充值");
        Store.list(u, "wholebooks").add(b.getString("novelid"));
        return ok(wholeBook(b, u), "购买成功");
    }

    static JSONObject gift(StubServer.Req r) {
        JSONObject u = r.user, b = s().book(r.p("novelid"));
        if (u == null) return fail(-105, "请先登录");
        if (b == null) return fail(-1, "书籍不存在");
        String bid = b.getString("novelid"), name = b.getString("bookname");
        // num defaults to 1. It is the ticket count for ticket and the amount for redpack.
        int num = r.i("num", 1);
        switch (r.p("action")) {
            case "support":
                // One like per user and book; a second like answers -502.
                if (Store.list(u, "supported").contains(bid)) return fail(-502, "已经点过赞了");
                Store.list(u, "supported").add(bid);
                b.put("supports", b.getIntValue("supports") + 1);
                return ok(null, "点赞成功");
            case "ticket":
                // num must be from 1 to the user's ticket count. The tickets are taken from the
                // user and added to both the book's total and its month count, which ticketRank
                // reads.
                if (num < 1 || u.getIntValue("tickets") < num) return fail(-501, "守护票不足");
                s().tickets(u, -num, b, "投给《" + name + "》" + num + "张");
                b.put("tickets", b.getIntValue("tickets") + num);
                b.put("monthtickets", b.getIntValue("monthtickets") + num);
                return ok(UserRoutes.ticketInfo(u), "投票成功");
            case "redpack":
                if (num < 1) return fail(-1, "红包金额不对");
                if (!s().spend(u, num, b, null, "打赏《" + name + "》", "打赏")) return fail(-300, "余额不足，请充值");
                b.put("redpacks", b.getIntValue("redpacks") + num);
                // Every redpackitem whose giftamount equals num and whose extragift is positive
                // adds that many tickets, so an item of 100 with extragift 2 gives 2 tickets for a
                // gift of 100. If several items match, each adds its own.
                for (JSONObject item : Store.objects(s().config.getJSONArray("redpackitems"))) {
                    if (item.getIntValue("giftamount") == num && item.getIntValue("extragift") > 0) {
                        s().tickets(u, item.getIntValue("extragift"), b, "打赏赠送守护票" + item.getIntValue("extragift") + "张");
                    }
                }
                return ok(null, "打赏成功");
            default:
                return fail(-1, "未知操作");
        }
    }

    // ---- comments and replies

    static JSONObject commentOut(JSONObject c) {
        // UserID is looked up as text, and a missing user or book gives an empty hand or book
        // name. ReplyCount counts only replies not marked deleted.
        JSONObject u = s().user("userid", c.getString("UserID")), b = s().book(c.getString("NovelID"));
        return obj("NovelID", c.getString("NovelID"), "CmtID", c.getString("CmtID"), "CmtTitle", c.getString("CmtTitle"),
                "CmtContent", c.getString("CmtContent"), "UserID", c.getIntValue("UserID"), "IsTop", c.getBooleanValue("IsTop"),
                "CreatDatetime", c.getLongValue("CreatDatetime"), "UserName", s().nickname(c.get("UserID")),
                "UserHand", u == null ? "" : u.getString("pic"), "ReplyCount", visible(Store.list(c, "replies")).size(),
                "BookName", b == null ? "" : b.getString("bookname"), "ChapterId", c.getIntValue("ChapterId"));
    }

    static JSONObject replyOut(JSONObject c, JSONObject rp) {
        // Joins the reply's own fields with the parent comment's id, content, book id and book
        // name.
        JSONObject u = s().user("userid", rp.getString("ReplyUserID")), b = s().book(c.getString("NovelID"));
        return obj("ReplyID", rp.getString("ReplyID"), "ReplyContent", rp.getString("ReplyContent"), "ReplyDatetime", rp.getString("ReplyDatetime"),
                "ReplyUserID", rp.getString("ReplyUserID"), "ReplyUserName", s().nickname(rp.get("ReplyUserID")),
                "UserHand", u == null ? "" : u.getString("pic"), "UserID", rp.getIntValue("ReplyUserID"), "CmtID", c.getString("CmtID"),
                "NovelID", c.getString("NovelID"), "CmtContent", c.getString("CmtContent"), "BookName", b == null ? "" : b.getString("bookname"));
    }

    static List<JSONObject> visible(List<?> items) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : items) {
            // Drops items whose deleted flag is true; every item must be a JSONObject.
            if (!((JSONObject) o).getBooleanValue("deleted")) list.add((JSONObject) o);
        }
        return list;
    }

    /** A book's comments, pinned first, then newest first. */
    static List<JSONObject> bookComments(String novelid) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : visible(s().comments)) {
            if (c.getString("NovelID").equals(novelid)) list.add(c);
        }
        // Pinned comments sort ahead of unpinned ones, and within each group a larger
        // CreatDatetime comes first, so an old pinned comment precedes a new plain one. The output
        // holds commentOut shapes, not the stored objects.
        list.sort((x, y) -> x.getBooleanValue("IsTop") != y.getBooleanValue("IsTop") ? (x.getBooleanValue("IsTop") ? -1 : 1)
                : Long.compare(y.getLongValue("CreatDatetime"), x.getLongValue("CreatDatetime")));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : list) out.add(commentOut(c));
        return out;
    }

    static JSONObject liveComment(String cmtid) {
        JSONObject c = s().comment(cmtid);
        // A comment marked deleted counts as missing, which also hides its replies from replies(),
        // addComment and deleteComment.
        return c == null || c.getBooleanValue("deleted") ? null : c;
    }

    static JSONObject replies(StubServer.Req r, String novelid, String cmtid) {
        JSONObject c = liveComment(cmtid);
        if (c == null) return fail(-402, "该评论已被删除");
        List<JSONObject> out = new ArrayList<>();
        // Replies come in stored order, oldest added first, with deleted ones left out.
        for (JSONObject rp : visible(Store.list(c, "replies"))) out.add(replyOut(c, rp));
        return page(r, out, pageSize());
    }

    static JSONObject singleComment(StubServer.Req r) {
        JSONObject c = liveComment(r.p("cmtid"));
        return c == null ? fail(-402, "该评论已被删除") : ok(commentOut(c));
    }

    static JSONObject addComment(StubServer.Req r) {
        JSONObject u = r.user;
        if (u == null) return fail(-105, "请先登录");
        String content = r.p("content").trim();
        if (content.isEmpty()) return fail(-1, "内容不能为空");
        if (s().book(r.p("novelid")) == null) return fail(-1, "书籍不存在");
        // The content and book checks also hold for replies, and addreply then needs a live
        // comment (-402 otherwise).
        if (r.p("action").equals("addreply")) {
            JSONObject c = liveComment(r.p("cmtid"));
            if (c == null) return fail(-402, "该评论已被删除");
            JSONObject rp = obj("ReplyID", s().newId(), "ReplyUserID", u.getString("userid"), "ReplyContent", content, "ReplyDatetime", Store.now());
            Store.list(c, "replies").add(rp);
            return ok(replyOut(c, rp), "回复成功");
        }
        // A new comment starts unpinned, stamped in ms, with an empty replies array that addreply
        // appends to.
        JSONObject c = obj("CmtID", s().newId(), "NovelID", r.p("novelid"), "UserID", u.getIntValue("userid"), "CmtTitle", "",
                "CmtContent", content, "IsTop", false, "CreatDatetime", System.currentTimeMillis(), "replies", new JSONArray());
        s().comments.add(c);
        // Only a new comment, not a reply, reports the comment task to the store.
        s().taskDone(u, "comment");
        return ok(commentOut(c), "评论成功");
    }

    static JSONObject addDanmaku(StubServer.Req r) {
        JSONObject b = s().book(r.p("novelid"));
        // Danmaku are kept in the book's danmaku list, and the book is looked up before login is
        // checked.
        if (r.user == null) return fail(-105, "请先登录");
        if (b == null || r.p("content").trim().isEmpty()) return fail(-1, "内容不能为空");
        Store.list(b, "danmaku").add(obj("chapterid", r.p("chapterid"), "userid", r.user.getString("userid"), "content", r.p("content").trim()));
        return ok(null, "发送成功");
    }

    /** Deletes the user's own comment or reply (marks it deleted; readers of it then get -402). */
    static JSONObject deleteComment(StubServer.Req r) {
        JSONObject u = r.user;
        if (u == null) return fail(-105, "请先登录");
        JSONObject c = liveComment(r.p("cmtid"));
        if (c == null) return fail(-402, "该评论已被删除");
        JSONObject target = c;
        String owner = c.getString("UserID");
        if (r.p("action").equals("delreply")) {
            target = null;
            // Only replies not yet deleted are searched; if ReplyIDs repeat, the last match wins.
            for (JSONObject rp : visible(Store.list(c, "replies"))) {
                if (rp.getString("ReplyID").equals(r.p("replyid"))) target = rp;
            }
            if (target == null) return fail(-1, "回复不存在");
            owner = target.getString("ReplyUserID");
        }
        // Ownership compares user ids as text: the comment's UserID, or the reply's ReplyUserID
        // for delreply.
        if (!u.getString("userid").equals(owner)) return fail(-1, "只能删除自己的评论");
        // Only the flag is set. visible() and liveComment then skip the target, and a deleted
        // comment's replies go with it.
        target.put("deleted", true);
        return ok(null, "删除成功");
    }

    static JSONObject userComments(StubServer.Req r) {
        if (r.user == null) return fail(-105, "请先登录");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : visible(s().comments)) {
            // Inserting at 0 reverses store order, so the user's last-added comment comes first.
            if (c.getString("UserID").equals(r.user.getString("userid"))) out.add(0, commentOut(c));
        }
        return page(r, out, pageSize());
    }

    static JSONObject userReplies(StubServer.Req r) {
        if (r.user == null) return fail(-105, "请先登录");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : visible(s().comments)) {
            for (JSONObject rp : visible(Store.list(c, "replies"))) {
                // Replies under comments not deleted are gathered in reverse, so the last reply of
                // the last comment comes first.
                if (rp.getString("ReplyUserID").equals(r.user.getString("userid"))) out.add(0, replyOut(c, rp));
            }
        }
        return page(r, out, pageSize());
    }
}
