/*
 * Talks to StubServer with plain HttpURLConnection and JUnit, without Robolectric, using it as an
 * HTTP proxy for the app's host. One server runs for the whole class, so accounts, points and
 * purchases carry over from test to test. post builds the app's form and its signature, login uses
 * it to get a token, and each test checks the answer codes that the reader tests rely on.
 */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The server's rules the app's jobs rest on, asked the way the app asks: through it as an HTTP proxy. */
public class StubServerTest {
    static Proxy proxy;

    @BeforeClass
    public static void start() throws Exception {
        // start(0) returns the port, and the proxy points at it on the loopback address.
        proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", StubServer.start(0)));
    }

    @AfterClass
    public static void stop() {
        StubServer.stop();
    }

    /** POSTs a form to PRIV(module)action like ApiClient does, signed with the token when there is one. */
    static JSONObject post(String path, String token, String... keyValues) throws Exception {
        // A TreeMap keeps the keys sorted, so the form and the signed text list parameters in one
        // fixed order, whatever order the caller gives.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("imei", "test-device");
        params.put("source", "android");
        params.put("sitetype", "1");
        // keyValues alternates key and value; with an odd count the last key has no value and
        // indexing past the end throws.
        for (int i = 0; i < keyValues.length; i += 2) params.put(keyValues[i], keyValues[i + 1]);
        StringBuilder form = new StringBuilder(), signed = new StringBuilder("androidtimer");
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8")).append('&');
            // The signed text runs raw keys and values together with no separators, while the form
            // URL-encodes the values. For openid=o10001 it is androidtimer, imeitest-device,
            // openido10001, sitetype1 and sourceandroid joined into one string.
            signed.append(e.getKey()).append(e.getValue());
        }
        // With a token, sign is the md5 of that text plus the token; without one, no sign is sent
        // and the form keeps its trailing &.
        if (token != null) form.append("sign=").append(Store.md5(signed + token));
        // The host is never looked up: openConnection(proxy) sends the request with its full URL
        // to the local server.
        HttpURLConnection conn = (HttpURLConnection) new URL("http://private.client.novel.example/v1708/" + path).openConnection(proxy);
        // Asking for output turns the request into a POST.
        conn.setDoOutput(true);
        OutputStream out = conn.getOutputStream();
        out.write(form.toString().getBytes("UTF-8"));
        out.close();
        // getInputStream throws on an HTTP error status, so every code checked here is read from
        // the JSON body of a successful response.
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != -1; ) body.write(b);
        return JSON.parseObject(body.toString("UTF-8"));
    }

    static String login(String name, String password) throws Exception {
        JSONObject answer = post("login/1/login", null, "username", Store.encode(name), "password", Store.encode(password));
        // The whole answer is the failure message, so a refused login shows the server's reason.
        assertEquals(answer.toJSONString(), 1, answer.getIntValue("code"));
        return answer.getJSONObject("result").getString("token");
    }

    @Test
    public void loginRefusesWrongPasswordAndSignedCallsNeedTheToken() throws Exception {
        assertEquals(-1, post("login/1/login", null, "username", Store.encode("reader01"), "password", Store.encode("wrong")).getIntValue("code"));
        String token = login("reader01", "read1234");
        assertFalse(token.isEmpty());
        assertEquals(1, post("login/1/userpoint", token, "openid", "o10001").getIntValue("code"));
        // -105: a sign made with a different token is refused.
        assertEquals(-105, post("login/1/userpoint", "not-the-token", "openid", "o10001").getIntValue("code"));
    }

    @Test
    public void paidChapterIsServedOnlyOnceBought() throws Exception {
        String poor = login("reader01", "read1234");
        // -300: reader01 has not bought chapter 4 and is refused its paid content.
        assertEquals(-300, post("novel/1/vipchapterinfo", poor, "openid", "o10001", "novelid", "1001", "chapterid", "4").getIntValue("code"));

        String rich = login("reader02", "abc12345");
        String before = post("login/1/userpoint", rich, "openid", "o10002").getJSONObject("result").getString("userpoint");
        JSONObject chapter = post("novel/1/vipchapterinfo", rich, "openid", "o10002", "novelid", "1001", "chapterid", "4");
        assertTrue(chapter.getJSONObject("result").getString("chaptercontent").length() > 100);
        String after = post("login/1/userpoint", rich, "openid", "o10002").getJSONObject("result").getString("userpoint");
        // The purchase costs 15 points: with 100 points before, 85 remain after.
        assertEquals(Integer.parseInt(before) - 15, Integer.parseInt(after));

        // For book 1004 the answer is not an error code but a result with no chaptercontent, until
        // the whole book is ordered.
        assertNull(post("novel/1/vipchapterinfo", rich, "openid", "o10002", "novelid", "1004", "chapterid", "2").getJSONObject("result").getString("chaptercontent"));
        assertEquals(1, post("novel/1/wholeordernovel", rich, "openid", "o10002", "novelid", "1004").getIntValue("code"));
        assertEquals(1, post("novel/1/vipchapterinfo", rich, "openid", "o10002", "novelid", "1004", "chapterid", "2").getIntValue("code"));
    }

    @Test
    public void signInTwiceADayIsRefused() throws Exception {
        String token = login("vipreader", "vip20240");
        assertEquals(1, post("login/1/usersignin", token, "openid", "o10003", "position", "2").getIntValue("code"));
        // A second sign-in on the same day is refused, even at another position.
        assertEquals(-1, post("login/1/usersignin", token, "openid", "o10003", "position", "3").getIntValue("code"));
    }
}
