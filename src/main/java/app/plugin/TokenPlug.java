package app.plugin;

/**
 * 判断权限
 *
 */
public interface TokenPlug extends Plug{

    /**
     * access_token
     */
    String getToken();

    /**
     * userid
     */
    String getUserId();

    /**
     * openid
     */
    String getOpenId();

    /**
     * 微信 appid
     */
    String getAppId();
}
