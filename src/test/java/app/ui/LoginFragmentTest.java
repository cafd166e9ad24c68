/*
 * Exercises the login page (3) in each of its ways: password, SMS code, a login code pasted into a
 * dialog, device id and QQ. Every way first needs the terms agreed, and success is judged by
 * UserPrefs holding the expected openid and by the activity finishing. Each account name maps to a
 * fixed openid and display name on the server, and the last test checks the page started after
 * login from the jump type in the intent.
 */
package app.ui;

import static app.test.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.data.manager.UserPrefs;
import app.resource.ViewIds;

/** Page 3: log in by password, SMS code, login code, device id and social accounts; the jump afterwards. */
public class LoginFragmentTest extends AccountScreens {

    /**
     * Polls both conditions together, because the login answer and the stored user arrive
     * asynchronously; the openid ties the session to one account.
     */
    boolean loggedInAs(String openid) throws Exception {
        return waitFor(() -> UserPrefs.getInstance().isLoggedIn()
                && openid.equals(UserPrefs.getInstance().getCurrentUser().getOpenid()));
    }

    @Test
    public void passwordLoginSignsInAndCloses() throws Exception {
        open(3);
        agree();
        passwordLogin("reader01", "read1234");
        // reader01 is the account whose openid is o10001.
        assertTrue(loggedInAs("o10001"));
        assertTrue(waitFor(() -> activity.isFinishing()));
        assertEquals("书虫小林", centreName());
    }

    @Test
    public void passwordLoginRefusals() throws Exception {
        open(3);
        passwordLogin("reader01", "read1234");
        // Without agreeing to the terms, the login is refused by toast before any request is made.
        assertTrue(toastIs("请先阅读并同意下方条款"));
        agree();
        type(ViewIds.nomal_login_password, "");
        // An empty password disables the button, yet the test still clicks it and expects the
        // empty-password toast.
        assertFalse(view(ViewIds.nomal_login).isEnabled());
        click(ViewIds.nomal_login);
        assertTrue(toastIs("密码不能为空"));
        passwordLogin("reader01", "wrong");
        assertTrue(toastIs("用户名或密码错误"));
        // A wrong password leaves no one logged in.
        assertFalse(UserPrefs.getInstance().isLoggedIn());
    }

    @Test
    public void smsCodeLogin() throws Exception {
        open(3);
        agree();
        click(ViewIds.nomal_login_into_phone);
        // Ten digits fail the client's phone-number check, so no code is asked for.
        type(ViewIds.nomal_login_phonenum, "1380000000");
        click(ViewIds.nomal_login_getverify);
        assertTrue(toastIs("请输入正确的手机号！"));
        type(ViewIds.nomal_login_phonenum, "13800000001");
        // With an eleven-digit number, codeSentBy yields the code that is then typed in; the same
        // openid as the password login shows both ways reach one account.
        String code = codeSentBy(view(ViewIds.nomal_login_getverify), "13800000001");
        type(ViewIds.nomal_login_verify, code);
        click(ViewIds.nomal_phonelogin);
        assertTrue(loggedInAs("o10001"));
        assertTrue(waitFor(() -> activity.isFinishing()));
    }

    @Test
    public void loginCodeSignsInTheAccountItBelongsTo() throws Exception {
        open(3);
        agree();
        passwordLogin("reader02", "abc12345");
        assertTrue(loggedInAs("o10002"));
        assertTrue(waitFor(() -> activity.isFinishing()));
        // The signed-in user's token is what the login-code dialog later accepts, so it is kept
        // before logging out.
        String code = UserPrefs.getInstance().getCurrentUser().getToken();
        UserPrefs.getInstance().logout();
        // After logout the personal centre shows its sign-in prompt instead of a name.
        assertEquals("请点此登录～", centreName());

        open(3);
        click(ViewIds.zz_nav_right_iv);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(ViewIds.wl_syn_login).performClick();
        // An empty code is refused by toast before the code is set.
        assertTrue(toastIs("请粘贴或者输入登录码"));
        ((EditText) dialog.findViewById(ViewIds.wl_syn_edit)).setText(code);
        dialog.findViewById(ViewIds.wl_syn_login).performClick();
        assertTrue(waitFor(() -> activity.isFinishing()));
        // The name shown is reader02's, proving the code logged in the account it came from.
        assertEquals("夜读人", centreName());
    }

    @Test
    public void guestLoginByDeviceIdIsRememberedAsLastWay() throws Exception {
        open(3);
        agree();
        click(ViewIds.nomal_login_imei);
        assertTrue(waitFor(() -> activity.isFinishing()));
        // The test name treats this stored value as the last login way; a device-id login leaves
        // it at 4.
        assertEquals(4, UserPrefs.getInstance().getLastLoginTime());
    }

    @Test
    public void socialLoginNeedsTheAppAndASignIn() throws Exception {
        open(3);
        agree();
        click(ViewIds.nomal_login_qq);
        // With no QQ package on the device, the QQ login fails at once by toast.
        assertTrue(toastIs("登录失败"));
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        click(ViewIds.nomal_login_qq);
        // Once QQ is installed the click gets past the package check, but no sign-in completes, so
        // no one is logged in.
        assertFalse(UserPrefs.getInstance().isLoggedIn());
    }

    @Test
    public void jumpsToTheAskedPageAfterLogin() throws Exception {
        // Asks for jump type 3; after login the next started activity must be page 40.
        open(3, new Intent().putExtra("key_jumptype", 3));
        agree();
        passwordLogin("reader01", "read1234");
        assertTrue(waitFor(() -> activity.isFinishing()));
        assertEquals(40, pageOf(shadowOf(activity).getNextStartedActivity()));
    }
}
