/*
 * Static shortcuts to the hosts of the UriHostPlug registered in PlugRegistry; the client host and
 * the login host both return getHost.
 */
package app.plugin;

public class PlugFacade {
    public static String getFallbackHost() {
        return PlugRegistry.getUriHostPlug().getFallbackHost();
    }

    public static String getHost() {
        return PlugRegistry.getUriHostPlug().getHost();
    }

    public static String getClientHost() {
        return getHost();
    }

    public static String getLoginHost() {
        return getHost();
    }
}
