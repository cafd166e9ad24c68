/*
 * Turns raw numbers and codes into the short Chinese labels that the reader UI shows, and builds a
 * user avatar URL from resource flags. Counts are shortened with the 万 (ten thousand) unit, each
 * method using its own threshold and rounding. Category codes become genre names, and a status
 * flag becomes a serial or finished label. Every method is static and stateless, so calls may come
 * in any order.
 */
package reader.display.theme;

import android.widget.TextView;

import app.resource.ResourceIds;

import app.util.AppContext;

import java.text.DecimalFormat;

public class ReaderFormats {

    /**
     * Checks two boolean resources in order, and the first that is true picks the host; otherwise
     * the third host is used. The userId is concatenated as is, so a null id yields "null.jpg".
     */
    public static String buildUserHeadUrl(String userId) {
        return AppContext.getContext().getResources().getBoolean(ResourceIds.globel_fenbaner) ? "http://img.site-one.example/userhead/" + userId + ".jpg"
                : AppContext.getContext().getResources().getBoolean(ResourceIds.globel_timeread) ? "http://img.site-two.example/userhead/" + userId + ".jpg"
                        : "http://img.site-three.example/userhead/" + userId + ".jpg";
    }

    /**
     * Below 1000 the number is returned unchanged; from 1000 up it is divided by 10000, so 5000
     * gives "0.5万".
     */
    public static String formatCountWan(int count) {
        String text;
        if (count < 1000) {
            text = count + "";
        } else if (count < 1000000) {
            text = new DecimalFormat("0.0").format(count / 10000.0) + "万";
        } else {
            // Integer division truncates, so 1234567 gives "123万".
            text = (count / 10000) + "万";
        }

        return text;
    }

    /**
     * Like formatCountWan but only shortens from 10000, so 12345 gives "1.2万" and 9999 stays
     * "9999".
     */
    public static String formatCountCompact(int count) {
        String text;
        if (count < 10000) {
            text = count + "";
        } else if (count < 1000000) {
            text = new DecimalFormat("0.0").format(count / 10000.0) + "万";
        } else {
            text = (count / 10000) + "万";
        }

        return text;
    }

    /**
     * Several codes share one genre, and any unlisted code falls back to "不限". Because a Java
     * switch on a null String throws NullPointerException, category must not be null.
     */
    public static String toCategoryName(String category) {
        String name;
        switch (category) {
            case "1": name = "穿越"; break;
            case "2": name = "总裁"; break;
            case "3": name = "女强"; break;
            case "4": name = "爽文"; break;
            case "5":
            case "13":
            case "21":
            case "24": name = "玄幻"; break;
            case "6": name = "种田"; break;
            case "7": name = "婚恋"; break;
            case "8": name = "出版"; break;
            case "9": name = "轻阅读"; break;
            case "10": name = "漫画"; break;
            case "11":
            case "15":
            case "19": name = "灵异"; break;
            case "12": name = "青春"; break;
            case "14":
            case "20":
            case "22": name = "都市"; break;
            case "16":
            case "26": name = "武侠"; break;
            case "17": name = "网游"; break;
            case "18":
            case "29": name = "历史"; break;
            case "23":
            case "114": name = "悬疑"; break;
            case "25": name = "仙侠"; break;
            case "27":
            case "122": name = "科幻"; break;
            case "28": name = "游戏"; break;
            case "30": name = "军事"; break;
            case "31": name = "奇幻"; break;
            case "32": name = "同人"; break;
            case "121": name = "快穿"; break;
            case "111": name = "重生"; break;
            case "117": name = "宫斗"; break;
            default:    name = "不限"; break;
        }

        return name;
    }

    /**
     * Every count is shown in 万字; below 100000 it keeps two decimals (56789 gives "5.68万字"), and
     * above that it truncates (123456 gives "12万字").
     */
    public static String formatWordCount(int count) {
        String text;
        if (count < 100000) {
            text = new DecimalFormat("0.00").format(count / 10000.0) + "万字";
        } else {
            text =  (count / 10000) + "万字";
        }
        return text;
    }

    /**
     * Only status 1 means serializing; any other value, including 0 or negative values, yields the
     * finished label.
     */
    public static String getSerialStatus(int status) {
        return status==1?"连载":"完结";
    }

    public static void setSerialStatus(int status, TextView tvStatus) {
        tvStatus.setText(status==1?"连载":"完结");
    }

    /**
     * 四捨五入算法。
     */
    public static String formatCountRounded(int count) {
        String text;
        if (count < 10000) {
            text = count +"";
        } else {
            // Rounds half up on the remainder, so 15000 gives "2万" and 14999 gives "1万".
            text = (count%10000>=5000?count/10000+1:count/10000) + "万";
        }
        return text;
    }


}
