/*
 * Drives team creation from JoinTeamActivity through CreateTeamActivity. It checks form
 * validation, what ends up in the local caches and on the server, and the screens that follow.
 * TeamSteps helpers make and sign in users, fill dialogs, pick a city and a photo, and check an
 * uploaded image. The three tests start from different users: one made by newUser with a null
 * second value, one signed in plainly whose profile the app finds incomplete, and one made by
 * newUser with a second value, who is refused a second team.
 */
package cn.ixtelix.neoclubmobile.team;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.content.cache.ProfileCache;
import cn.ixtelix.neoclubmobile.content.cache.TeamCache;
import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.ui.activity.team.CreateTeamActivity;
import cn.ixtelix.neoclubmobile.ui.activity.team.JoinTeamActivity;
import cn.ixtelix.neoclubmobile.ui.activity.team.TeamDetailActivity;
import cn.ixtelix.neoclubmobile.ui.activity.user.MyProfileActivity;

import static cn.ixtelix.neoclubmobile.TestSupport.*;
import static cn.ixtelix.neoclubmobile.team.TeamSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreateTeamTest {

    @Test
    public void createTeamWithPhotoShowsItAsMine() throws Exception {
        signInAs(newUser("Tom", null));
        JoinTeamActivity join = Robolectric.buildActivity(JoinTeamActivity.class).setup().get();
        idle();
        click(join, R.id.txt_btn_createTeam);
        // peek leaves the started intent in the queue for next to take. Keeping it lets the create
        // screen's result be handed back to the join screen with receiveResult at the end.
        Intent createIntent = shadowOf(join).peekNextStartedActivityForResult().intent;
        CreateTeamActivity create = next(join, CreateTeamActivity.class);

        // Submitting with no name is refused with a toast.
        click(create, R.id.txt_btn_createTeam);
        assertEquals("团队怎能没有名字", ShadowToast.getTextOfLatestToast());
        click(create, R.id.fb_name);
        fillDialog("Rockets");
        click(create, R.id.fb_field);
        // A sixteen-character field is refused with a toast; 教育 is then accepted.
        fillDialog("教育教育教育教育教育教育教育教育");
        assertEquals("团队领域不符合格式啊", ShadowToast.getTextOfLatestToast());
        click(create, R.id.fb_field);
        fillDialog("教育");
        click(create, R.id.fb_intro);
        fillDialog("We fly");
        click(create, R.id.fb_phase);
        AlertDialog phases = (AlertDialog) ShadowDialog.getLatestDialog();
        // Phase item 2 is the one the server later reports as 组队中.
        tapItem(phases.getListView(), 2);
        idle();
        // The city is picked with items 2 and 0, and the server later reports it as 上海.
        pick(create, R.id.fb_city, 2, 0);

        pickPhoto(create);

        // Creating succeeds with a toast. The new team becomes both the cached team and the cached
        // profile's team id. The server stores its photo under avatar/team/ followed by the team
        // id, and fetching it answers with status 200.
        click(create, R.id.txt_btn_createTeam);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        TeamModel mine = TeamCache.getMyTeam(create);
        assertEquals("Rockets", mine.getName());
        assertEquals(mine.getId(), ProfileCache.getMyProfile(create).getTeamId());
        TeamModel server = RestClient.createTeamService().getMyTeam(AccountManager.getToken(create));
        assertEquals("Rockets", server.getName());
        assertEquals("组队中", server.getPhase());
        assertEquals("上海", server.getCity());
        assertEquals("We fly", server.getIntro());
        assertTrue(server.getPhotoUrl().startsWith("avatar/team/" + server.getId()));
        assertEquals(200, imageStatus(server.getPhotoUrl()));
        assertTrue(create.isFinishing());
        // The create screen finishes and opens TeamDetailActivity for the new team. Handing its
        // result code to the join screen then finishes that screen too.
        TeamDetailActivity detail = next(create, TeamDetailActivity.class);
        assertEquals("Rockets", text(detail, R.id.txt_name));
        shadowOf(join).receiveResult(createIntent, shadowOf(create).getResultCode(), null);
        assertTrue(join.isFinishing());
    }

    @Test
    public void incompleteProfileAsksForIt() {
        signIn("Amy");
        JoinTeamActivity join = Robolectric.buildActivity(JoinTeamActivity.class).setup().get();
        idle();
        click(join, R.id.txt_btn_createTeam);
        // For a user whose profile is incomplete, creating a team first asks with a dialog.
        // Confirming it opens MyProfileActivity.
        confirm();
        next(join, MyProfileActivity.class);
    }

    @Test
    public void secondTeamIsRefused() {
        signInAs(newUser("Ann", "Ann's"));
        // The create screen is built directly. The refusal comes only after submitting, as a toast
        // saying the user already has a team.
        CreateTeamActivity create = Robolectric.buildActivity(CreateTeamActivity.class).setup().get();
        click(create, R.id.fb_name);
        fillDialog("Second");
        click(create, R.id.txt_btn_createTeam);
        assertEquals("你已经有团队了", ShadowToast.getTextOfLatestToast());
    }
}
