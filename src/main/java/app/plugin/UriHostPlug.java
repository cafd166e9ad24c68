/*
 * Supplies the scheme, host and path for in-app links, a fallback host for browser links, and a
 * site type that PlugFacade and PlugRegistry read.
 */
package app.plugin;

/**
 * 跳转插件
 *
 */
public interface UriHostPlug extends Plug{
    /**===========================app uri跳转===========================================*/
    /**
     * 获得跳转host
     */
    String getHost();
    /**
     * 获得跳转path
     */
    String getPath();

    String getScheme();

    /**===========================浏览器跳转===========================================*/
    /**
     * 获得默认host
     */
    String getFallbackHost();

    /**
     * 站点类型
     */
    String getSiteType();

}
