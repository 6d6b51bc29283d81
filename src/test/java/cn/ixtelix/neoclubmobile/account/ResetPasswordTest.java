/*
 * Drives the reset-password screen, opened from the sign-in screen's link, against the replacement
 * server. One test runs a full reset and then signs in with the new password. The other checks the
 * answers for a malformed mobile, an unregistered mobile, a wrong code and a short password.
 */
package cn.ixtelix.neoclubmobile.account;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.ui.activity.account.ResetPasswordActivity;
import cn.ixtelix.neoclubmobile.ui.activity.account.SigninActivity;
import cn.ixtelix.neoclubmobile.ui.activity.home.MainActivity;

import static cn.ixtelix.neoclubmobile.TestSupport.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

    /**
     * Only the sign-in screen gets a mobile typed here, so both tests depend on the reset screen
     * taking over that mobile.
     */
    private Activity openReset(String mobile) {
        Activity signin = Robolectric.buildActivity(SigninActivity.class).setup().get();
        type(signin, R.id.et_mobile, mobile);
        click(signin, R.id.txt_resetPassword);
        return next(signin, ResetPasswordActivity.class);
    }

    @Test
    public void resetThenSigninWithNewPassword() {
        // The reset ends on MainActivity, whose home screen reads full pages of recommended teams
        // and people, so the server is filled first.
        populate();
        String mobile = signUp("Frank", "secret1");
        Activity reset = openReset(mobile);
        click(reset, R.id.txt_btn_sendVerify);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // After a successful send, the send button stays disabled.
        assertFalse(view(reset, R.id.txt_btn_sendVerify).isEnabled());
        // The server keeps the code it sent, so the test reads it back with lastCode, as a user
        // would read a text message.
        type(reset, R.id.et_verify, server().lastCode(mobile));
        type(reset, R.id.et_password, "newpass");
        click(reset, R.id.txt_btn_resetPassword);
        assertEquals("密码重设成功", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass", AccountManager.getPassword(context()));
        next(next(reset, SigninActivity.class), MainActivity.class);

        // Signing out first means the second sign-in has to succeed on the new password alone.
        AccountManager.signout(context());
        Activity signin = Robolectric.buildActivity(SigninActivity.class).setup().get();
        type(signin, R.id.et_mobile, mobile);
        type(signin, R.id.et_password, "newpass");
        click(signin, R.id.txt_btn_signin);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetErrors() {
        // The mobile has letters in it, so it fails the local check before anything is sent.
        Activity reset = openReset("1380000abcd");
        click(reset, R.id.txt_btn_sendVerify);
        assertEquals(context().getString(R.string.error_invalid_mobile), text(reset, R.id.txt_alert));

        // newMobile gives a number no account uses, so the server answers that it is not
        // registered.
        String unknown = newMobile();
        type(reset, R.id.et_mobile, unknown);
        type(reset, R.id.et_verify, "123456");
        type(reset, R.id.et_password, "newpass");
        click(reset, R.id.txt_btn_resetPassword);
        assertEquals("您还未注册", ShadowToast.getTextOfLatestToast());

        // Gina exists, but the code 123456 left in the field is not the one the server sent.
        type(reset, R.id.et_mobile, signUp("Gina", "secret1"));
        click(reset, R.id.txt_btn_resetPassword);
        assertEquals("错误的验证码", text(reset, R.id.txt_alert));

        // "short" has five characters, which the local password check rejects before sending.
        type(reset, R.id.et_password, "short");
        click(reset, R.id.txt_btn_resetPassword);
        assertEquals(context().getString(R.string.error_invalid_password), text(reset, R.id.txt_alert));
        assertFalse(AccountManager.isSignin(context()));
    }
}
