/*
 * Gives the request layer host and user data through two plug objects that register installs in
 * PlugRegistry. Both plugs read the static fields and UserPrefs each time a getter is called. So
 * changing host, siteType or wxAppId, or logging in or out, takes effect on the next call without
 * registering again.
 */
package app.init;

import com.prinetra.commont.bean.Bean_User;

import app.data.manager.UserPrefs;
import app.plugin.PlugRegistry;
import app.plugin.TokenPlug;
import app.plugin.UriHostPlug;

/**
 * 启动时创建并注册插件（StartupInit.init 调用 register）。
 * 请求地址为 http://{private.client|public.client|login}.{host}/v1708/...；
 * 要让请求到本地服务，设置 JVM 的 http.proxyHost/http.proxyPort，地址不变。
 */
public class AppPlugs {
    /** 网站主机 */
    public static String host = "novelsite.example";
    /** 站点类型，与网页链接中 sitetype=201 一致 */
    public static String siteType = "201";
    /** 微信 appid（未配置） */
    public static String wxAppId = "";

    public static void register() {
        PlugRegistry.setUriHostPlug(new HostPlug());
        PlugRegistry.setTokenPlug(new UserTokenPlug());
    }

    /**
     * getHost and getFallbackHost both return the current host, so a fallback goes to the same
     * host.
     */
    public static class HostPlug implements UriHostPlug {
        @Override
        public String getHost() {
            return host;
        }

        @Override
        public String getPath() {
            return "";
        }

        @Override
        public String getScheme() {
            return "examplebooks";
        }

        @Override
        public String getFallbackHost() {
            return host;
        }

        @Override
        public String getSiteType() {
            return siteType;
        }
    }

    /** 当前登录用户；未登录时各值为 null */
    public static class UserTokenPlug implements TokenPlug {
        /**
         * Never returns null. When no one is logged in, or UserPrefs has no current user, a fresh
         * Bean_User is made, so the getters below need no null check.
         */
        public Bean_User user() {
            Bean_User user = UserPrefs.getInstance().isLoggedIn() ? UserPrefs.getInstance().getCurrentUser() : null;
            return user == null ? new Bean_User() : user;
        }

        @Override
        public String getToken() {
            return user().getToken();
        }

        @Override
        public String getUserId() {
            return user().getUserid();
        }

        @Override
        public String getOpenId() {
            return user().getOpenid();
        }

        @Override
        public String getAppId() {
            return wxAppId;
        }
    }
}
