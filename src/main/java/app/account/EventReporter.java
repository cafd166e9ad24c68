/*
 * Sends usage events two ways: reportEvent fires a BlockStatistics request to the app's server and
 * does not act on its outcome, while logEvent records a Umeng event.
 */
package app.account;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import app.api.ApiClient;
import org.mivalor.comment.net.RequestExecutor;
import org.mivalor.comment.net.callback.ResponseCallback;

import org.mivalor.comment.net.bean.Wf_BaseBean;

public class EventReporter {
    public static void reportEvent(String blockId, String sourceArea, String sourceName) {
        RequestExecutor.execute(new ApiClient.BlockStatistics(blockId, sourceArea, sourceName
                , 1, new ResponseCallback() {
            @Override
            public void onResponse(Wf_BaseBean bean) {
                bean.isSucess();
            }
        }));
    }

    public static void logEvent(Context context, String key, String value, String eventName) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put(key, value);
        // Each call sends a map with exactly one entry; e.g. key "area" and value "home" send
        // {area=home} under eventName.
        MobclickAgent.onEvent(context, eventName, paramMap);
    }
}
