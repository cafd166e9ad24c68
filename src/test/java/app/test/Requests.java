/*
 * Sends one of the app's request objects through RequestExecutor with a callback that stores the
 * answer. It then polls the main looper until that answer arrives. loginAnswer and login build on
 * call: the first checks that the login succeeded, and the second saves the returned user through
 * UserPrefs.
 */
package app.test;

import static app.test.MainLooper.waitFor;
import static org.junit.Assert.assertTrue;

import com.prinetra.commont.bean.UserBeans;

import org.mivalor.comment.net.RequestExecutor;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.bean.Wf_ClientBean;
import org.mivalor.comment.net.callback.ResponseCallback;

import java.util.function.Function;

import app.api.ApiClient;
import app.data.manager.UserPrefs;

/** Sends the app's own requests from a test and waits for their answers on the main looper. */
public final class Requests {

    private Requests() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends Wf_BaseBean> T call(Function<ResponseCallback, Wf_ClientBean> request) throws Exception {
        // A one-slot array lets the anonymous callback store the answer in a variable that the
        // lambda can still read.
        final Wf_BaseBean[] got = new Wf_BaseBean[1];
        RequestExecutor.execute(request.apply(new ResponseCallback() {
            @Override
            public void onResponse(Wf_BaseBean bean) {
                got[0] = bean;
            }
        }));
        // A null answer is never stored, so a request that never answers ends in waitFor's
        // timeout.
        waitFor(() -> got[0] != null);
        // The cast is unchecked. The caller's target type must match the bean the request
        // delivers, or a ClassCastException is thrown where the result is assigned.
        return (T) got[0];
    }

    /** The server's answer to a password login: the user's JSON, with the token that later requests carry. */
    public static UserBeans.User_LoginRes loginAnswer(String name, String password) throws Exception {
        UserBeans.User_LoginRes bean = call(cb -> new ApiClient.Login(name, password, cb));
        assertTrue(bean.isSucess());
        return bean;
    }

    /** Signs in through the app's login request and keeps the user as the login page does. */
    public static void login(String name, String password) throws Exception {
        // A failed login stops at the assert in loginAnswer, before anything is saved.
        UserPrefs.getInstance().saveLoginUser(loginAnswer(name, password).getResult());
    }
}
