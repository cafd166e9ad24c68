package app.ui;

import static org.junit.Assert.assertTrue;

import com.prinetra.commont.bean.UserBeans;

import org.junit.Before;
import org.mivalor.comment.net.RequestExecutor;
import org.mivalor.comment.net.callback.ResponseCallback;
import org.robolectric.RuntimeEnvironment;

import app.api.ApiClient;
import app.data.manager.UserPrefs;
import app.startup.StartupInit;

/** The personal centre's pages, opened as a signed-in user of the stand-in server. */
public abstract class ProfileScreens extends AccountScreens {

    @Before
    public void startApp() {
        StartupInit.init(RuntimeEnvironment.getApplication());
    }

    /** Signs in through the app's login request and keeps the user as the login page does. */
    void login(String name, String password) throws Exception {
        final UserBeans.User_LoginRes[] res = new UserBeans.User_LoginRes[1];
        RequestExecutor.execute(new ApiClient.Login(name, password, new ResponseCallback<UserBeans.User_LoginRes>() {
            @Override
            public void onResponse(UserBeans.User_LoginRes bean) {
                res[0] = bean;
            }
        }));
        assertTrue(waitFor(() -> res[0] != null && res[0].isSucess()));
        UserPrefs.getInstance().saveLoginUser(res[0].getResult());
    }

    String text(int id) {
        return ((android.widget.TextView) view(id)).getText().toString();
    }

    boolean shows(final int id, final String text) throws Exception {
        return waitFor(() -> view(id) != null && text.equals(text(id)));
    }
}
