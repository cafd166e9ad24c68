/*
 * Sends an ApiClient.Login request through RequestExecutor to StubServer, set as the http proxy.
 * It checks the bean the callback receives in four cases: a good login, a failure code, a stopped
 * server and an answer that is not json. login blocks the test with waitFor until the callback has
 * stored its bean in a one-element array, which the anonymous callback can write to. Each callback
 * also asserts that it runs on the main looper.
 */
package org.mivalor.comment.net;

import static app.test.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.prinetra.commont.bean.Bean_User;
import com.prinetra.commont.bean.UserBeans;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.callback.ResponseCallback;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.api.ApiClient;
import app.init.AppPlugs;
import app.util.AppContext;
import app.util.JsonUtils;
import stubs.server.StubServer;

/** An app request reaches the stand-in server through the http proxy setting; the bean comes back on the main thread. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RequestExecutorTest {

    @Before
    public void setUp() throws Exception {
        // AppContext and the plugins are set up before the server starts and before any request
        // below is built.
        AppContext.setup(RuntimeEnvironment.getApplication());
        AppPlugs.register();
        StubServer.useAsProxy(StubServer.start(0));
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    UserBeans.User_LoginRes login(String password) throws Exception {
        return login(password, "");
    }

    /** A non-empty page sends the login to that page of the stand-in, which answers html, not json. */
    UserBeans.User_LoginRes login(String password, final String page) throws Exception {
        final UserBeans.User_LoginRes[] result = new UserBeans.User_LoginRes[1];
        // getUrl is overridden in an anonymous subclass to append page to the url; with the empty
        // page the url stays as it is.
        RequestExecutor.execute(new ApiClient.Login("reader01", password, new ResponseCallback<UserBeans.User_LoginRes>() {
            @Override
            public void onResponse(UserBeans.User_LoginRes bean) {
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                result[0] = bean;
            }
        }) {
            @Override
            public String getUrl() {
                return super.getUrl() + page;
            }
        });
        // The result of waitFor is ignored, so if no bean arrives, login returns null.
        waitFor(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void loginSucceeds() throws Exception {
        UserBeans.User_LoginRes bean = login("read1234");
        assertTrue(bean.isSucess());
        // A wf_code of 1 marks success, and the result field holds user json whose openid is read
        // back.
        assertEquals(1, bean.getWf_code());
        assertEquals("o10001", JsonUtils.fromJson(bean.getResult(), Bean_User.class).getOpenid());
    }

    @Test
    public void failureCodeAndNetworkErrorGiveFailedBeans() throws Exception {
        UserBeans.User_LoginRes bean = login("wrong");
        assertFalse(bean.isSucess());
        // A wrong password gives code -1 along with a non-empty message.
        assertEquals(-1, bean.getWf_code());
        assertFalse(bean.getMessage().isEmpty());

        // With the server stopped the request gets no answer, and the bean carries CODE_TIME_OUT
        // instead of a code from the server.
        StubServer.stop();
        bean = login("read1234");
        assertFalse(bean.isSucess());
        assertEquals(Wf_BaseBean.CODE_TIME_OUT, bean.getWf_code());
    }

    @Test
    public void anAnswerThatIsNotJsonGivesAFailedBeanOfTheRequestedType() throws Exception {
        // The /help page answers with html, yet the callback still receives a User_LoginRes,
        // marked as not successful.
        UserBeans.User_LoginRes bean = login("read1234", "/help");
        assertFalse(bean.isSucess());
    }
}
