package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import org.junit.Test;

import app.data.manager.UserPrefs;
import app.resource.ViewIds;

/** Page 4 (register by e-mail) and page 16 (forgot password). */
public class RegisterFragmentTest extends AccountScreens {

    void fill(String email, String nickname, String password, String again) {
        type(ViewIds.nomal_reg_username, email);
        type(ViewIds.nomal_reg_nickname, nickname);
        type(ViewIds.nomal_reg_password_01, password);
        type(ViewIds.nomal_reg_password_02, again);
        click(ViewIds.nomal_commit);
    }

    @Test
    public void newUserRegistersAndIsSignedIn() throws Exception {
        open(4);
        ((CheckBox) view(ViewIds.login_checkbox)).setChecked(true);
        fill("newbie@mail.example", "新书友", "secret12", "secret12");
        assertTrue(waitFor(() -> activity.isFinishing()));
        assertEquals("新书友", centreName());
    }

    @Test
    public void registerRefusals() throws Exception {
        open(4);
        fill("newbie@mail.example", "新书友", "secret12", "secret12");
        assertTrue(toastIs("请先阅读并同意下方条款"));
        ((CheckBox) view(ViewIds.login_checkbox)).setChecked(true);
        fill("newbie", "新书友", "secret12", "secret12");
        assertTrue(toastIs("请用有效邮箱注册"));
        fill("newbie@mail.example", "新书友", "secret12", "secret13");
        assertTrue(toastIs("两次输入密码不一致，请重新输入"));
        assertFalse(UserPrefs.getInstance().isLoggedIn());
    }

    @Test
    public void forgotPasswordSendsTheResetMailToAKnownAddress() throws Exception {
        open(16);
        type(ViewIds.aa_email_et, "reader01");
        assertFalse(view(ViewIds.nomal_login).isEnabled());
        type(ViewIds.aa_email_et, "nobody@mail.example");
        click(ViewIds.nomal_login);
        assertTrue(toastIs("该邮箱没有注册"));
        type(ViewIds.aa_email_et, "reader01@mail.example");
        click(ViewIds.nomal_login);
        assertTrue(waitFor(() -> view(ViewIds.aa_tishi).getVisibility() == View.VISIBLE));
        assertFalse(view(ViewIds.nomal_login).isEnabled());
        click(ViewIds.nomal_login_weixin);
        assertTrue(toastIs("请先阅读并同意下方条款"));
    }
}
