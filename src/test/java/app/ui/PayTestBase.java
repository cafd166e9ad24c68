/*
 * Sets up the pay tests: app start-up, a cleared UserPrefs singleton and a StubServer installed as
 * the JVM's proxy before each test, stopped after it. Pages open as WL_NomalActivity with a page
 * type in the intent, driven through setup(). chargeLog asks the server again until an order
 * shows, and handedToWeChat reads the WXAPI log entries to see which request type reached the
 * WeChat SDK.
 */
package app.ui;

import static app.test.Requests.call;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.prinetra.commont.bean.ListBean;
import com.prinetra.main.WL_NomalActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import app.api.ApiClient;
import app.data.manager.UserPrefs;
import app.startup.StartupInit;
import app.util.ActivityUtil;
import stubs.server.StubServer;

/** The pay tests' set-up: the stand-in server as the JVM's proxy, a signed-in user, and waiting for answers. */
abstract class PayTestBase {

    @Before
    public void startServer() throws Exception {
        StartupInit.init(RuntimeEnvironment.getApplication());
        UserPrefs.instance = null;
        StubServer.useAsProxy(StubServer.start(0));
    }

    @After
    public void stopServer() {
        // Runs after every test, so no server carries over into the next test class.
        StubServer.stop();
    }

    /** Opens a page the way BookNavigator and startWlActivity do: WL_NomalActivity with the page type. */
    static WL_NomalActivity open(int page) {
        // setup() has already run the activity to resumed, so the returned activity has its page
        // fragment.
        return start(page).get();
    }

    static ActivityController<WL_NomalActivity> start(int page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WL_NomalActivity.class);
        // The page number goes into the intent, which WL_NomalActivity reads to pick the fragment.
        ActivityUtil.setPageType(intent, page);
        return Robolectric.buildActivity(WL_NomalActivity.class, intent).setup();
    }

    /** The first page of the charge log, asked again until the order shows in it. */
    static ListBean.GetChargeLog chargeLog() throws Exception {
        // Orders are recorded asynchronously, so the log may still be empty on the first call.
        ListBean.GetChargeLog log = call(cb -> new ApiClient.ChargeLog(cb, 1));
        // Makes at most 41 calls in all, then returns whatever came back, even an empty result;
        // callers then index the first entry.
        for (int i = 0; i < 40 && log.getResult().isEmpty(); i++) {
            log = call(cb -> new ApiClient.ChargeLog(cb, 1));
        }
        return log;
    }

    /** Puts WeChat (com.tencent.mm) on the phone. */
    static void installWeChat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    /** Whether the app has handed a request of this type to the WeChat SDK's stand-in (which declines it). */
    static boolean handedToWeChat(Class<?> request) {
        // A request counts as handed over when the WXAPI tag holds the exact message "declined "
        // followed by the request's class name.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WXAPI")) {
            if (item.msg.equals("declined " + request.getName())) return true;
        }
        return false;
    }
}
