/*
 * buildParams returns a TreeMap, so both join passes walk the keys in ascending order.
 * toQueryString gives the URL-encoded join and signParams signs the plain join of the same map, so
 * the signed text matches the sent values only when both use one map. The timestamp is taken when
 * the map is built, which is another reason to build it once per order.
 */
package app.util;

import com.alibaba.fastjson.JSONObject;
import com.prinetra.commont.bean.Bean_Pay;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import app.account.Base64;

/**
 * Builds an Alipay app-pay order from the server's order and signs it (RSA, or RSA2 = SHA256withRSA)
 * with the app's PKCS8 private key, given in Base64. An empty or bad key can't sign: signParams gives "" and the
 * order goes on unsigned.
 */
public class SignUtils {

    /** The order parameters, sorted by name. */
    public static Map<String, String> buildParams(Bean_Pay info, boolean rsa2) {
        // JSONObject(true) keeps insertion order, so biz_content lists its four fields in the
        // order written here.
        JSONObject biz = new JSONObject(true);
        biz.put("out_trade_no", info.getOrdercode());
        biz.put("total_amount", info.getExpense());
        biz.put("subject", info.getSubject());
        biz.put("product_code", "QUICK_MSECURITY_PAY");
        // TreeMap sorts the keys, so join writes app_id, biz_content, charset, method, notify_url,
        // sign_type, timestamp, version in that order.
        Map<String, String> params = new TreeMap<>();
        params.put("app_id", info.getAppid());
        params.put("biz_content", biz.toJSONString());
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        params.put("notify_url", info.getNotifyurl());
        params.put("sign_type", rsa2 ? "RSA2" : "RSA");
        // Wall-clock time at build, formatted with a fixed locale so the digits and separators
        // don't follow the device language.
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        params.put("version", "1.0");
        return params;
    }

    /** name=value pairs joined by "&", values URL-encoded. */
    public static String toQueryString(Map<String, String> params) {
        return join(params, true);
    }

    /** "sign=" and the URL-encoded signature over the pairs with their plain values; "" when the key can't sign. */
    public static String signParams(Map<String, String> params, String privateKey, boolean rsa2) {
        try {
            // The key text is Base64-decoded into PKCS8 bytes; a decoding or key-format failure
            // lands in the catch below and yields "".
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey)));
            // Given the same flag as buildParams, this picks the algorithm that sign_type names.
            Signature signature = Signature.getInstance(rsa2 ? "SHA256WithRSA" : "SHA1WithRSA");
            signature.initSign(key);
            signature.update(join(params, false).getBytes("UTF-8"));
            // The Base64 signature is URL-encoded because it can hold +, / and =.
            return "sign=" + URLEncoder.encode(Base64.encode(signature.sign()), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    public static String join(Map<String, String> params, boolean encode) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // A null value is written as empty, so a null notify_url gives "notify_url=".
            String value = entry.getValue() == null ? "" : entry.getValue();
            try {
                // The "&" goes before every pair but the first, so the result has no leading or
                // trailing separator.
                sb.append(sb.length() == 0 ? "" : "&").append(entry.getKey()).append('=')
                        .append(encode ? URLEncoder.encode(value, "UTF-8") : value);
            } catch (java.io.UnsupportedEncodingException e) {
                // Java always supports UTF-8, so this branch is not expected to run.
                throw new IllegalStateException(e);
            }
        }
        return sb.toString();
    }
}
