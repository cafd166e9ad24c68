/*
 * Asks PlugFacade for its fallback host on every call; nothing is cached here.
 */
package app.config;

import app.plugin.PlugFacade;

/**
 * 网站域名（m.、wx. 页面）
 */
public class HostConfig {
    public static String getDomain() {
        return PlugFacade.getFallbackHost();
    }
}
