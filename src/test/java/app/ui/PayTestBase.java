package app.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.prinetra.commont.bean.UserBeans;
import com.prinetra.main.WL_NomalActivity;

import org.junit.After;
import org.junit.Before;
import org.mivalor.comment.net.RequestExecutor;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.bean.Wf_ClientBean;
import org.mivalor.comment.net.callback.ResponseCallback;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;
import java.util.function.Function;

import app.api.ApiClient;
import app.data.manager.UserPrefs;
import app.image.ImageLoader;
import app.init.AppPlugs;
import app.util.ActivityUtil;
import app.util.AppContext;
import stubs.server.StubServer;

/** The pay tests' set-up: the stand-in server as the JVM's proxy, a signed-in user, and waiting for answers. */
abstract class PayTestBase {

    @Before
    public void startServer() throws Exception {
        AppContext.setup(RuntimeEnvironment.getApplication());
        AppPlugs.register();
        ImageLoader.init(RuntimeEnvironment.getApplication());
        UserPrefs.instance = null;
        StubServer.useAsProxy(StubServer.start(0));
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @SuppressWarnings("unchecked")
    static <T extends Wf_BaseBean> T call(Function<ResponseCallback, Wf_ClientBean> request) throws InterruptedException {
        final Wf_BaseBean[] got = new Wf_BaseBean[1];
        RequestExecutor.execute(request.apply(new ResponseCallback() {
            @Override
            public void onResponse(Wf_BaseBean bean) {
                got[0] = bean;
            }
        }));
        waitUntil(() -> got[0] != null);
        return (T) got[0];
    }

    static void login(String name, String password) throws InterruptedException {
        UserBeans.User_LoginRes bean = call(cb -> new ApiClient.Login(name, password, cb));
        UserPrefs.getInstance().saveLoginUser(bean.getResult());
    }

    /** Opens a page the way BookNavigator and startWlActivity do: WL_NomalActivity with the page type. */
    static WL_NomalActivity open(int page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WL_NomalActivity.class);
        ActivityUtil.setPageType(intent, page);
        return Robolectric.buildActivity(WL_NomalActivity.class, intent).setup().get();
    }
}
