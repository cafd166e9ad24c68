/*
 * Keeps plugins in one static map under fixed keys. The setters replace an entry, and the getters
 * return null when none is registered, so getSiteType and getWxAppId need their plugin set first.
 */
package app.plugin;

import java.util.HashMap;
import java.util.Map;

/**
 * 插件仓库，统一管理插件
 *
 */
public class PlugRegistry {
    /**
     * Static, so one registration serves the singleton and every static getter.
     */
    public static final Map<String, Plug> plugs = new HashMap<>();
    public static final PlugRegistry instance = new PlugRegistry();
    public String vpayKey = "";

    public static PlugRegistry getInstance() {
        return instance;
    }

    public String getSiteType() {
        return getUriHostPlug().getSiteType();
    }

    public String getWxAppId() {
        return getTokenPlug().getAppId();
    }

    public String getVpayKey() {
        return vpayKey;
    }

    public static void setTokenPlug(TokenPlug p) {
        plugs.put("plug.token", p);
    }

    public static void setUriHostPlug(UriHostPlug p) {
        plugs.put("plug.urihost", p);
    }

    public static TokenPlug getTokenPlug() {
        Plug plug = plugs.get("plug.token");
        return plug == null ? null : (TokenPlug) plug;
    }

    public static UriHostPlug getUriHostPlug() {
        Plug plug = plugs.get("plug.urihost");
        return plug == null ? null : (UriHostPlug) plug;
    }
}
