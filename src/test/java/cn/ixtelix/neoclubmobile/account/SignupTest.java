/*
 * Robolectric tests that drive sign-up through the real screens against the in-process stub
 * server. openSignup carries a mobile over from the sign-in screen, and fill types the rest of the
 * form. The first test follows the whole path from sending a code to the intro screen. The second
 * reuses one sign-up screen for a chain of failures, and checks each one by the alert it leaves.
 */
package cn.ixtelix.neoclubmobile.account;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.content.cache.ProfileCache;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.ui.activity.account.SigninActivity;
import cn.ixtelix.neoclubmobile.ui.activity.account.SignupActivity;
import cn.ixtelix.neoclubmobile.ui.activity.home.MainActivity;
import cn.ixtelix.neoclubmobile.ui.activity.intro.MainIntro;

import static cn.ixtelix.neoclubmobile.TestSupport.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SignupTest {

    /**
     * Builds SigninActivity fully, types the mobile and follows the sign-up link, then returns the
     * SignupActivity that the link starts.
     */
    private Activity openSignup(String mobile) {
        Activity signin = Robolectric.buildActivity(SigninActivity.class).setup().get();
        type(signin, R.id.et_mobile, mobile);
        click(signin, R.id.txt_signup);
        return next(signin, SignupActivity.class);
    }

    private void fill(Activity signup, String code, String name, String password) {
        type(signup, R.id.et_verify, code);
        type(signup, R.id.et_name, name);
        type(signup, R.id.et_password, password);
    }

    @Test
    public void signupWithCodeOpensIntro() {
        populate();
        String mobile = newMobile();
        Activity signup = openSignup(mobile);
        assertEquals(mobile, text(signup, R.id.et_mobile));
        click(signup, R.id.txt_btn_sendVerify);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertFalse(view(signup, R.id.txt_btn_sendVerify).isEnabled());
        // The disabled resend button counts down. After 30 s the label must show 30 or 31 left,
        // because the pattern accepts either value.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertTrue(text(signup, R.id.txt_btn_sendVerify).matches("已发送\\(3[01]\\)"));
        // 30 + 31 = 61 s in all, and by then the button must be enabled again.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertTrue(view(signup, R.id.txt_btn_sendVerify).isEnabled());

        // Uses the code the stub server last issued for this number.
        fill(signup, server().lastCode(mobile), "Carol", "secret1");
        click(signup, R.id.txt_btn_signup);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(mobile, AccountManager.getMobile(context()));
        assertEquals("Carol", ProfileCache.getMyProfile(context()).getUser().getName());
        // Sign-up hands on to sign-in, which goes on to the main screen and then the intro; each
        // step is read from the activity that the one before it started.
        SigninActivity signin = next(signup, SigninActivity.class);
        MainActivity main = next(signin, MainActivity.class);
        next(main, MainIntro.class);
    }

    @Test
    public void signupErrors() {
        // "123" gets the invalid-mobile alert as soon as a code is asked for.
        Activity signup = openSignup("123");
        click(signup, R.id.txt_btn_sendVerify);
        assertEquals(context().getString(R.string.error_invalid_mobile), text(signup, R.id.txt_alert));

        // signUp registers this number first, so it gets a real code, and only the sign-up itself
        // is refused.
        String taken = signUp("Dave", "secret1");
        type(signup, R.id.et_mobile, taken);
        click(signup, R.id.txt_btn_sendVerify);
        fill(signup, server().lastCode(taken), "Dave2", "secret1");
        click(signup, R.id.txt_btn_signup);
        assertEquals("该手机已注册", text(signup, R.id.txt_alert));

        // No code was ever sent for this fresh number, so "000000" is rejected as a wrong code.
        String mobile = newMobile();
        type(signup, R.id.et_mobile, mobile);
        fill(signup, "000000", "Erin", "secret1");
        click(signup, R.id.txt_btn_signup);
        assertEquals("错误的验证码", text(signup, R.id.txt_alert));

        // A two-digit code gets the code-required alert instead, and after all four failures no
        // account is signed in.
        type(signup, R.id.et_verify, "12");
        click(signup, R.id.txt_btn_signup);
        assertEquals(context().getString(R.string.error_verify_required), text(signup, R.id.txt_alert));
        assertFalse(AccountManager.isSignin(context()));
    }
}
