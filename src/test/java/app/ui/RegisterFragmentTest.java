/*
 * Drives registration by e-mail (page 4) and the forgot-password page (16) against the server.
 * register fills address, name, password and repeat in that order. A new account is signed in and
 * named in the personal centre, and its address is then known to the reset page. Refusals come by
 * toast: no agreement, no valid address, unmatched passwords. On page 16 the send button stays
 * disabled until the text is an address, and after sending it shows a tip and disables itself.
 */
package app.ui;

import static app.test.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

import app.data.manager.UserPrefs;
import app.resource.ViewIds;

/** Page 4 (register by e-mail) and page 16 (forgot password). */
public class RegisterFragmentTest extends AccountScreens {

    @Test
    public void newUserRegistersAndIsSignedIn() throws Exception {
        open(4);
        agree();
        register("newbie@mail.example", "新书友", "secret12", "secret12");
        // Registration signs the user in and closes the page; the centre then shows the chosen
        // name.
        assertTrue(waitFor(() -> activity.isFinishing()));
        assertEquals("新书友", centreName());
        // Logs out first, so page 16 is used as a signed-out user.
        UserPrefs.getInstance().logout();
        open(16); // the new account can ask for a password reset
        type(ViewIds.aa_email_et, "newbie@mail.example");
        click(ViewIds.nomal_login);
        // Sending the reset mail is shown by the tip view becoming visible.
        assertTrue(waitFor(() -> view(ViewIds.aa_tishi).getVisibility() == View.VISIBLE));
    }

    @Test
    public void registerRefusals() throws Exception {
        open(4);
        register("newbie@mail.example", "新书友", "secret12", "secret12");
        // Before agreeing, registration is refused by toast.
        assertTrue(toastIs("请先阅读并同意下方条款"));
        agree();
        // An address without a domain is refused.
        register("newbie", "新书友", "secret12", "secret12");
        assertTrue(toastIs("请用有效邮箱注册"));
        // Passwords that differ by one character are refused, and no account is signed in.
        register("newbie@mail.example", "新书友", "secret12", "secret13");
        assertTrue(toastIs("两次输入密码不一致，请重新输入"));
        assertFalse(UserPrefs.getInstance().isLoggedIn());
    }

    @Test
    public void forgotPasswordSendsTheResetMailToAKnownAddress() throws Exception {
        open(16);
        type(ViewIds.aa_email_et, "reader01");
        // Text that is not an e-mail address keeps the send button disabled.
        assertFalse(view(ViewIds.nomal_login).isEnabled());
        type(ViewIds.aa_email_et, "nobody@mail.example");
        click(ViewIds.nomal_login);
        // A well-formed address the server does not know is refused by toast.
        assertTrue(toastIs("该邮箱没有注册"));
        type(ViewIds.aa_email_et, "reader01@mail.example");
        click(ViewIds.nomal_login);
        assertTrue(waitFor(() -> view(ViewIds.aa_tishi).getVisibility() == View.VISIBLE));
        // After a mail is sent the button disables itself, which stops a second send.
        assertFalse(view(ViewIds.nomal_login).isEnabled());
        click(ViewIds.nomal_login_weixin);
        // The WeChat login on this page also needs the terms agreed first.
        assertTrue(toastIs("请先阅读并同意下方条款"));
    }
}
