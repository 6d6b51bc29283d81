/*
 * Signs in through SigninActivity against the replacement server and checks what a sign-in stores
 * before MainActivity opens: the account in preferences, the profile and team in the caches, the
 * home content, and a team notice listed as a conversation. It also checks that a wrong password
 * is refused with a toast, and that malformed fields are flagged on the field itself and never
 * sent.
 */
package cn.ixtelix.neoclubmobile.account;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.content.cache.HomeCache;
import cn.ixtelix.neoclubmobile.content.cache.NotifyCache;
import cn.ixtelix.neoclubmobile.content.cache.ProfileCache;
import cn.ixtelix.neoclubmobile.content.cache.TeamCache;
import cn.ixtelix.neoclubmobile.content.database.ConversationManager;
import cn.ixtelix.neoclubmobile.content.model.chat.ConversationModel;
import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.ui.activity.account.SigninActivity;
import cn.ixtelix.neoclubmobile.ui.activity.home.MainActivity;

import static cn.ixtelix.neoclubmobile.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class SigninTest {

    /**
     * A fresh REST sign-in supplies the token with the prefix the services expect; every account
     * made here uses the password secret1.
     */
    private static String token(String mobile) {
        return "token " + RestClient.createAccountService().signin(mobile, "secret1").getToken();
    }

    @Test
    public void signinStoresAccountAndOpensTabs() {
        // MainActivity's home screen reads full pages of recommended teams and people, so the
        // server is filled before the sign-in.
        populate();
        String mobile = signUp("Alice", "secret1");
        TeamModel team = AccountSteps.createTeam(token(mobile), "Alice");
        // Amy joining Alice's team is the one team notice Alice's sign-in is expected to load.
        RestClient.createTeamService().joinTeam(token(signUp("Amy", "secret1")), team.getId(), "");
        Activity signin = Robolectric.buildActivity(SigninActivity.class).setup().get();
        type(signin, R.id.et_mobile, mobile);
        type(signin, R.id.et_password, "secret1");
        click(signin, R.id.txt_btn_signin);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(AccountManager.isSignin(context()));
        assertEquals(mobile, AccountManager.getMobile(context()));
        assertEquals("secret1", AccountManager.getPassword(context()));
        assertTrue(AccountManager.isTokenValid(context()));
        // The profile and team caches must hold the team created above, named as AccountSteps
        // builds it.
        assertEquals(team.getId(), ProfileCache.getMyProfile(context()).getTeamId());
        assertEquals("AliceTeam", TeamCache.getMyTeam(context()).getName());
        assertNotNull(HomeCache.getBanners());
        assertNotNull(HomeCache.getArticles());
        // Exactly one team notice is held, and the team-notify conversation comes first in the
        // conversation list.
        assertEquals(1, NotifyCache.size(ConversationModel.CONVERSATION_TEAM_NOTIFY));
        assertEquals(ConversationModel.CONVERSATION_TEAM_NOTIFY,
                ConversationManager.createInstance().getConversations(context()).get(0).getConversationId());
        MainActivity main = next(signin, MainActivity.class);
        assertTrue(main.findViewById(R.id.tab_home) != null);
    }

    @Test
    public void wrongPasswordIsRefused() {
        String mobile = signUp("Bob", "secret1");
        Activity signin = Robolectric.buildActivity(SigninActivity.class).setup().get();
        type(signin, R.id.et_mobile, mobile);
        type(signin, R.id.et_password, "wrong12");
        click(signin, R.id.txt_btn_signin);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(AccountManager.isSignin(context()));
    }

    @Test
    public void fieldsAreCheckedBeforeSending() {
        Activity signin = Robolectric.buildActivity(SigninActivity.class).setup().get();
        // Each case gives the mobile, the password, and the name of the string resource expected
        // as the field's error.
        String[][] cases = {
                {"", "secret1", "error_mobile_required"},
                {"1380000000", "secret1", "error_invalid_mobile"},
                {"13800000000", "", "error_password_required"},
                {"13800000000", "12345", "error_invalid_password"},
        };
        for (String[] c : cases) {
            type(signin, R.id.et_mobile, c[0]);
            type(signin, R.id.et_password, c[1]);
            ((EditText) view(signin, R.id.et_mobile)).setError(null);
            ((EditText) view(signin, R.id.et_password)).setError(null);
            click(signin, R.id.txt_btn_signin);
            // The password length picks the field that should carry the error. The first two cases
            // use the seven-character secret1, so the mobile field carries it; the empty and
            // five-character passwords point at the password field.
            EditText field = (EditText) view(signin, c[1].length() == 7 ? R.id.et_mobile : R.id.et_password);
            // The string name is resolved to its resource id, so the expected text follows the
            // app's own strings.
            int message = context().getResources().getIdentifier(c[2], "string", context().getPackageName());
            assertEquals(c[2], context().getString(message), String.valueOf(field.getError()));
        }
        // No toast at all means no sign-in answer was shown for any case, and the account stays
        // signed out.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(AccountManager.isSignin(context()));
    }
}
