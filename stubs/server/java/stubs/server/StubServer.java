/*
 * Stand-in for the app's backend, which can't be had here: a small HTTP server on 127.0.0.1 that
 * answers the routes the app's jobs call, from its own data files (see Store). The app is not
 * changed: the JVM's http.proxyHost/http.proxyPort point at this server, which answers as that
 * proxy, so HttpURLConnection sends it the absolute URL (http://private.client.<host>/v1708/...,
 * http://comments.example/..., ...). It routes on the host's first label and the path.
 * Every JSON answer is {"code":int,"message":str,"result":...,"pagecount":int}; code 1 is success.
 *
 *   java -cp <classes>:<fastjson.jar> stubs.server.StubServer [port]     (default 8089)
 */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class StubServer {
    public static final int DEFAULT_PORT = 8089;
    static HttpServer server;
    static Store store;

    /** Loads the data files and listens on 127.0.0.1:port (0 picks a free port); returns the port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        System.setProperty("java.awt.headless", "true");
        store = new Store(new File(System.getProperty("stubs.server.data", "stubs/server/data")));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", StubServer::handle);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Points this JVM's plain-HTTP traffic (HttpURLConnection) at the server as its proxy. */
    public static void useAsProxy(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("stub server: proxy on 127.0.0.1:" + port + ", data " + store.dir.getAbsolutePath());
    }

    static void handle(HttpExchange ex) {
        try {
            Req r = new Req(ex);
            byte[] body;
            String type = "application/json; charset=UTF-8";
            String page = store.config.getJSONObject("pages").getString(r.last.replace(".htm", ""));
            if (r.label.equals("img")) {
                body = image(r.path);
                type = "image/png";
            } else if (page != null) {
                String[] t = page.split("\\|", 2);
                body = ("<html><head><meta charset=\"utf-8\"><title>" + t[0] + "</title></head><body><h3>" + t[0]
                        + "</h3><p>" + t[1] + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=UTF-8";
            } else {
                JSONObject answer;
                synchronized (store) {
                    answer = route(r);
                }
                body = JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, body.length);
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        } catch (Exception e) {
            System.err.println("stub server: " + ex.getRequestURI() + ": " + e);
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (IOException ignored) {
                // the connection is gone
            }
        } finally {
            ex.close();
        }
    }

    static JSONObject route(Req r) {
        String openid = r.p("openid");
        JSONObject u = store.user("openid", openid);
        if (u != null && r.params.containsKey("sign")) {
            String token = u.getString("token");
            if (token == null || !Store.sign(r.params, token).equals(r.p("sign"))) {
                return fail(-105, "登录已失效，请重新登录");
            }
            r.user = u;
        }
        JSONObject answer = UserRoutes.route(r);
        if (answer == null) answer = BookRoutes.route(r);
        if (answer == null) {
            System.err.println("stub server: no route for " + r.label + " " + r.key);
            answer = fail(-404, "本地服务没有这个接口：" + r.key);
        }
        return answer;
    }

    // ---- the envelope, shared by all routes

    static JSONObject ok(Object result) {
        JSONObject o = new JSONObject(true);
        o.put("code", 1);
        o.put("message", "");
        o.put("result", result);
        o.put("pagecount", 1);
        return o;
    }

    static JSONObject ok(Object result, String message) {
        JSONObject o = ok(result);
        o.put("message", message);
        return o;
    }

    static JSONObject fail(int code, String message) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("message", message);
        o.put("result", null);
        return o;
    }

    /** One page of a list: page (from 1) and size from the request; pagecount is the number of pages. */
    static JSONObject page(Req r, List<?> all, int defaultSize) {
        List<?> items = pageOf(r, all, defaultSize);
        JSONObject o = ok(new JSONArray(new ArrayList<Object>(items)));
        o.put("pagecount", pageCount(r, all, defaultSize));
        return o;
    }

    static List<?> pageOf(Req r, List<?> all, int defaultSize) {
        int size = Math.max(1, r.i("size", defaultSize));
        int from = Math.min(all.size(), (r.page() - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    static int pageCount(Req r, List<?> all, int defaultSize) {
        int size = Math.max(1, r.i("size", defaultSize));
        return Math.max(1, (all.size() + size - 1) / size);
    }

    static int pageSize() {
        return store.config.getIntValue("pagesize");
    }

    // ---- covers and avatars: drawn, so no image files are needed

    static byte[] image(String path) throws IOException {
        String id = path.replaceAll("\\D", "");
        JSONObject book = store.book(id);
        boolean cover = path.startsWith("/cover/");
        Color color = cover && book != null ? Color.decode(book.getString("color")) : new Color(0x3A6EA5 ^ id.hashCode() & 0xFFFFFF);
        BufferedImage img = new BufferedImage(cover ? 240 : 96, cover ? 320 : 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(color.brighter());
        g.fillRect(0, img.getHeight() * 2 / 3, img.getWidth(), img.getHeight() / 12);
        g.fillOval(img.getWidth() / 4, img.getHeight() / 6, img.getWidth() / 2, img.getWidth() / 2);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** One request: host label, route key, merged query and form parameters, and the signed-in user if any. */
    static final class Req {
        final String label, path, key, last;
        /** path segments after /v1708/<module>/<sitetype>/ (or after the host for the fixed hosts) */
        final String[] rest;
        final Map<String, String> params = new HashMap<>();
        JSONObject user;

        Req(HttpExchange ex) throws IOException {
            URI uri = ex.getRequestURI();
            String host = uri.getHost();
            String rawPath = uri.getRawPath();
            if (host == null || host.equals("127.0.0.1") || host.equals("localhost")) {
                // asked directly, not as a proxy: http://127.0.0.1:<port>/<host>/<path>
                String[] parts = rawPath.substring(1).split("/", 2);
                host = parts[0];
                rawPath = "/" + (parts.length > 1 ? parts[1] : "");
            }
            label = host.contains(".") ? host.substring(0, host.indexOf('.')) : host;
            path = URLDecoder.decode(rawPath, "UTF-8");
            List<String> segs = new ArrayList<>();
            for (String s : path.split("/")) {
                if (!s.isEmpty()) segs.add(s);
            }
            last = segs.isEmpty() ? "" : segs.get(segs.size() - 1);
            if (segs.size() >= 3 && segs.get(0).equals("v1708")) {
                rest = segs.subList(3, segs.size()).toArray(new String[0]);
                key = segs.get(1) + "/" + String.join("/", rest);
            } else {
                rest = segs.toArray(new String[0]);
                key = label + "/" + String.join("/", rest);
            }
            parse(uri.getRawQuery());
            InputStream in = ex.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            parse(new String(body.toByteArray(), StandardCharsets.UTF_8));
        }

        void parse(String form) throws IOException {
            if (form == null || form.isEmpty()) return;
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        int i(String name, int def) {
            try {
                return Integer.parseInt(p(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        int page() {
            return Math.max(1, i("page", 1));
        }
    }
}
