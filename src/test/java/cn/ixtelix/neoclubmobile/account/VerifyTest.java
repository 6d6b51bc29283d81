/*
 * Robolectric test of the user and team verification screen. It signs a user in, reaches
 * VerifyActivity from the Me tab, and checks that team verification is blocked while no team
 * exists. It then creates a project and a team through the REST client, opens a fresh screen and
 * submits both requests, expecting each hint to switch to in-progress and each button to lock.
 */
package cn.ixtelix.neoclubmobile.account;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.content.model.user.ProjectModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.ui.activity.home.MainActivity;
import cn.ixtelix.neoclubmobile.ui.activity.user.MyProfileActivity;
import cn.ixtelix.neoclubmobile.ui.activity.user.VerifyActivity;

import static cn.ixtelix.neoclubmobile.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VerifyTest {

    @Test
    public void verifyStatesAndRequests() {
        signIn("Nora");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        click(main, R.id.tv_me);
        click(main, R.id.fdb_verify);
        VerifyActivity verify = next(main, VerifyActivity.class);
        assertEquals(context().getString(R.string.hint_user_verify_start), text(verify, R.id.txt_user_verify_hint));
        assertEquals("请先创建团队", text(verify, R.id.txt_team_verify_submit));
        assertFalse(view(verify, R.id.txt_team_verify_submit).isEnabled());

        // From the first state, submitting user verification asks for confirmation. The positive
        // button starts MyProfileActivity, which is read as the next started activity once the
        // looper idles.
        click(verify, R.id.txt_user_verify_submit);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        idle();
        assertEquals(MyProfileActivity.class.getName(),
                shadowOf(verify).getNextStartedActivity().getComponent().getClassName());

        String token = AccountManager.getToken(context());
        ProjectModel project = new ProjectModel();
        project.setName("Robot");
        // The project and team are made directly through the REST client and AccountSteps, not
        // through the UI.
        RestClient.createProjectService().createProject(token, project);
        AccountSteps.createTeam(token, "Nora");

        // A new VerifyActivity is built and idled so that its state is loaded after the team
        // exists.
        verify = Robolectric.buildActivity(VerifyActivity.class).setup().get();
        idle();
        assertTrue(view(verify, R.id.txt_team_verify_submit).isEnabled());
        // After both submits in a row, both hints show their in-progress text and both buttons are
        // disabled.
        click(verify, R.id.txt_user_verify_submit);
        click(verify, R.id.txt_team_verify_submit);
        assertEquals(context().getString(R.string.hint_user_verify_in_progress), text(verify, R.id.txt_user_verify_hint));
        assertFalse(view(verify, R.id.txt_user_verify_submit).isEnabled());
        assertEquals(context().getString(R.string.hint_team_verify_in_progress), text(verify, R.id.txt_team_verify_hint));
        assertFalse(view(verify, R.id.txt_team_verify_submit).isEnabled());
    }
}
