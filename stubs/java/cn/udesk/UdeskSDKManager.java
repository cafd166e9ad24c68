// Stand-in for the Udesk customer-service SDK (not served by any registry): there is no chat service, so
// the chat opens nothing and no message is ever unread.
package cn.udesk;

import android.content.Context;

import cn.udesk.config.UdeskConfig;

public class UdeskSDKManager {
    private static final UdeskSDKManager INSTANCE = new UdeskSDKManager();

    public static UdeskSDKManager getInstance() {
        return INSTANCE;
    }

    /**
     * Keys are dropped; the real SDK stores them for later calls.
     */
    public void initApiKey(Context context, String domain, String appKey, String appId) {
    }

    public void entryChat(Context context, UdeskConfig config, String sdkToken) {
    }

    public int getCurrentConnectUnReadMsgCount(Context context, String sdkToken) {
        return 0;
    }

    public void disConnectXmpp() {
    }
}
