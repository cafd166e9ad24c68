/*
 * Opens a Udesk customer-service chat for the current user through a shared instance, which is
 * created lazily under synchronization. The user id goes in as both the sdk_token field and the
 * chat identity.
 */
package app.account

import android.content.Context
import android.text.TextUtils

import cn.udesk.UdeskSDKManager
import cn.udesk.config.UdeskConfig

import app.data.manager.UserPrefs
import app.resource.ColorIds
import app.resource.DrawableIds

import app.util.Codec

class ChatHelper private constructor() {


    fun startChat(context: Context) {

        var userId = UserPrefs.getInstance().getUserId(context)
        var user = UserPrefs.getInstance().currentUser
        // With no current user, or with an empty or null username, the nickname falls back to the
        // stored user id.
        var username = if (user != null) user.username else null
        if (TextUtils.isEmpty(username)) {
            username = userId
        }
        var customerInfo = HashMap<String, String?>()
        customerInfo.put("sdk_token", userId);
        customerInfo.put("nick_name", username);
        var baseCfg = UdeskConfig.Builder()

        // With no current user, Codec.encode receives null.
        baseCfg.setCustomerUrl(Codec.encode(user?.pic))

        baseCfg.setUdeskbackArrowIconResId(DrawableIds.aa_turn_left)
        baseCfg.setUdeskTitlebarBgResId(ColorIds.white)

        var cfg = baseCfg.build()
        cfg.defaultUserInfo = customerInfo
        UdeskSDKManager.getInstance().entryChat(context, cfg, userId)
    }

    companion object {

        val instance: ChatHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED, { ChatHelper() })
    }

}
