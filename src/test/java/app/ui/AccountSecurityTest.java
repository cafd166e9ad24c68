/*
 * Registers a fresh user on page 4 and works through that user's account pages against StubServer.
 * Phone binding must reject a malformed number and a number already bound elsewhere. It then binds
 * a new number, which shows masked on page 33. Renaming must reject invalid and taken names, allow
 * one change, and then refuse another, either locally or from the server. The last test logs out
 * and back in, cancels the account on page 41, and checks that the old password no longer works.
 */
package app.ui;

import static app.test.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;

import app.core.popup.BasePopup;
import app.data.manager.UserPrefs;
import app.resource.ViewIds;

/** A new user's account pages: security (33), bind a phone (34), cancel the account (41), profile (43). */
public class AccountSecurityTest extends AccountScreens {

    void registerNewUser() throws Exception {
        open(4);
        agree();
        register("fresh@mail.example", "新来的", "secret12", "secret12");
        // the page closes once the second request (validday, regtime) has answered
        assertTrue(waitFor(() -> activity.isFinishing()));
        assertTrue(UserPrefs.getInstance().isLoggedIn());
    }

    boolean boundPhoneShows(String text) throws Exception {
        open(33);
        // The poll re-reads the view each time, because the phone text is filled in only after the
        // page's request answers.
        return waitFor(() -> view(ViewIds.bind_phone) != null
                && text.equals(((TextView) view(ViewIds.bind_phone)).getText().toString()));
    }

    void bind(String phone) throws Exception {
        type(ViewIds.login_phonenum, phone);
        // The code comes from the server's printed output, so this works without any SMS being
        // sent.
        type(ViewIds.login_verify, codeSentBy(view(ViewIds.login_getverify), phone));
        click(ViewIds.nomal_phonelogin);
    }

    @Test
    public void bindAPhoneFromAccountSecurity() throws Exception {
        registerNewUser();
        assertTrue(boundPhoneShows("未绑定"));
        click(ViewIds.bind_phone_rl);
        assertEquals(34, pageOf(shadowOf(activity).getNextStartedActivity()));

        open(34);
        // A 14-digit number is refused with a toast before any code is sent.
        type(ViewIds.login_phonenum, "13900000000123");
        click(ViewIds.login_getverify);
        assertTrue(toastIs("请输入正确的手机号"));
        bind("13800000001");
        assertTrue(toastIs("该手机号已绑定其他账号"));
        open(34);
        bind("13900000009");
        assertTrue(toastIs("绑定成功"));
        assertTrue(waitFor(() -> activity.isFinishing()));
        // The bound number shows masked, with its first three and last four digits kept:
        // 13900000009 becomes 139****0009.
        assertTrue(boundPhoneShows("139****0009"));
    }

    @Test
    public void renameOnce() throws Exception {
        registerNewUser();
        open(43);
        assertEquals("新来的", ((TextView) view(ViewIds.nickname)).getText().toString());
        click(ViewIds.rewrite_nickname);
        BasePopup popup = BasePopup.currentPopup;
        assertTrue(popup.isShowing());
        EditText edit = (EditText) popup.findView(ViewIds.popup_nn_edit);
        // "书友!" is refused because of the "!": the rule allows only Chinese, English and digits, 2
        // to 32 characters.
        edit.setText("书友!");
        popup.findView(ViewIds.popup_nn_ok).performClick();
        assertTrue(toastIs("昵称需2~32位字符，支持中文、英文、数字"));
        edit.setText("书虫小林"); // another reader's name
        popup.findView(ViewIds.popup_nn_ok).performClick();
        assertTrue(toastIs("昵称已被占用"));
        // The taken name leaves the rename unused, so the next valid name still goes through.
        assertFalse(UserPrefs.getInstance().hasChangedNickname()); // the rename stays open
        edit.setText("改名书友");
        popup.findView(ViewIds.popup_nn_ok).performClick();
        assertTrue(waitFor(() -> "改名书友".equals(((TextView) view(ViewIds.nickname)).getText().toString())));
        // The new name has to reach the personal centre as well as this page.
        assertEquals("改名书友", centreName());
        click(ViewIds.rewrite_nickname);
        // The local flag now blocks a second rename before any request is sent.
        assertTrue(toastIs("您已经修改过昵称了"));
        UserPrefs.getInstance().setNicknameChanged(false); // as on another device: the server refuses a second rename this month
        click(ViewIds.rewrite_nickname);
        ((EditText) BasePopup.currentPopup.findView(ViewIds.popup_nn_edit)).setText("又改名了");
        BasePopup.currentPopup.findView(ViewIds.popup_nn_ok).performClick();
        assertTrue(toastIs("本月已修改过昵称"));
        // The server's refusal sets the local flag again.
        assertTrue(UserPrefs.getInstance().hasChangedNickname());
    }

    @Test
    public void logOutLogInAgainAndCancelTheAccount() throws Exception {
        registerNewUser();
        UserPrefs.getInstance().logout();
        // After logout, the centre shows its login prompt instead of a name.
        assertEquals("请点此登录～", centreName());
        open(3);
        agree();
        passwordLogin("fresh@mail.example", "secret12");
        assertTrue(waitFor(() -> activity.isFinishing()));
        assertEquals("新来的", centreName());

        open(41);
        // Cancelling takes two confirmations: the next button, then the button in the popup.
        click(ViewIds.logout_next);
        BasePopup.currentPopup.findView(ViewIds.popup_logout_button).performClick();
        assertTrue(waitFor(() -> !UserPrefs.getInstance().isLoggedIn()));
        assertEquals("注销成功，感谢您的支持!", ((TextView) view(ViewIds.logout_top_tv)).getText().toString());
        assertEquals("请点此登录～", centreName());

        open(3);
        agree();
        passwordLogin("fresh@mail.example", "secret12");
        // The cancelled account's old credentials are now rejected as a wrong name or password.
        assertTrue(toastIs("用户名或密码错误"));
    }
}
