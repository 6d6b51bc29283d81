/*
 * Covers the two ways a team loses a member. In the first case Max's team gets Mia as a member and
 * two friends, Fay without a team and Gus with his own, all set up through REST. Max then removes
 * Mia from MyTeamMemberActivity, fails to remove himself, and from the invite screen is refused
 * for Gus and succeeds for Fay. In the second case a member leaves through MyTeamProfileActivity.
 * That screen ends with result code 2, both caches are emptied and the creator keeps a one-member
 * team, and the detail screen finishes on that result.
 */
package cn.ixtelix.neoclubmobile.team;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.content.cache.ProfileCache;
import cn.ixtelix.neoclubmobile.content.cache.TeamCache;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.net.TeamService;
import cn.ixtelix.neoclubmobile.ui.activity.team.InviteMemberActivity;
import cn.ixtelix.neoclubmobile.ui.activity.team.MyTeamMemberActivity;
import cn.ixtelix.neoclubmobile.ui.activity.team.MyTeamProfileActivity;
import cn.ixtelix.neoclubmobile.ui.activity.team.TeamDetailActivity;
import cn.ixtelix.neoclubmobile.ui.widget.form.FormButton;

import static cn.ixtelix.neoclubmobile.TestSupport.*;
import static cn.ixtelix.neoclubmobile.team.TeamSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TeamMemberTest {

    @Test
    public void creatorRemovesAMemberButNotHimselfAndInvitesFriends() {
        String max = newUser("Max", "Maxs");
        String tm = token(max);
        joinTeam(tm, newUser("Mia", null));
        // The job is needed because befriend applies to the creator's first job and turns each
        // pending applicant into a friend.
        newJob(tm, "Coder", "北京", 0, 100, 200);
        befriend(tm, newUser("Fay", null));
        // Gus gets a team of his own, which is why inviting him later fails with "已是其它团队成员".
        befriend(tm, newUser("Gus", "Gus's"));
        signInAs(max);

        ActivityController<MyTeamMemberActivity> controller = Robolectric.buildActivity(MyTeamMemberActivity.class,
                new MyTeamMemberActivity.Builder(context()).create()).setup();
        MyTeamMemberActivity members = controller.get();
        idle();
        RecyclerView list = (RecyclerView) view(members, R.id.recycler_members);
        // The three rows are Max, Mia and the add-member row; after Mia goes, that row sits at
        // position 1 of two.
        assertEquals(3, list.getAdapter().getItemCount());
        titleText(members, "编辑");
        // Row 0 is the creator himself; the refusal leaves the list unchanged, so row 1 is still
        // Mia.
        tap(row(list, 0, R.id.img_delete));
        confirm();
        assertEquals("你并不能能踢自己", ShadowToast.getTextOfLatestToast());
        tap(row(list, 1, R.id.img_delete));
        confirm();
        assertEquals(2, list.getAdapter().getItemCount());
        TeamService teams = RestClient.createTeamService();
        // On the server the creator's team now has a single member, Max.
        assertEquals(1, teams.getMyMembers(tm).size());

        tap(row(list, 1, R.id.vg_addMember));
        idle();
        InviteMemberActivity invite = next(members, InviteMemberActivity.class);
        RecyclerView friends = (RecyclerView) view(invite, R.id.recycler_friends);
        // The two friends made by befriend, Fay and Gus, are listed.
        assertEquals(2, friends.getAdapter().getItemCount());
        // Each name query narrows the friends so that the wanted user is row 0.
        type(invite, R.id.et_nameQuery, "Gus");
        tap(row(friends, 0, R.id.vg_container));
        confirm();
        assertEquals("已是其它团队成员", ShadowToast.getTextOfLatestToast());
        type(invite, R.id.et_nameQuery, "Fay");
        tap(row(friends, 0, R.id.vg_container));
        confirm();
        assertEquals("已发送邀请", ShadowToast.getTextOfLatestToast());

        // The cache is read only after the member screen is destroyed, and its team size must then
        // be 1.
        controller.destroy();
        assertEquals(1, TeamCache.getMyTeam(context()).getSize());
    }

    @Test
    public void memberLeavesTheTeam() {
        String ned = newUser("Ned", "Neds");
        String tn = token(ned);
        String lea = newUser("Lea", null);
        joinTeam(tn, lea);
        signInAs(lea);
        TeamDetailActivity detail = openTeam(new TeamDetailActivity.Builder(context()));
        menu(detail, "团队资料");
        // The Intent is peeked before next() so the result can be handed back to the detail screen
        // at the end.
        Intent intent = shadowOf(detail).peekNextStartedActivityForResult().intent;
        MyTeamProfileActivity profile = next(detail, MyTeamProfileActivity.class);
        assertEquals("Neds", ((FormButton) view(profile, R.id.fb_name)).getText().toString());
        // On the member's profile screen the same button id leaves the team instead of dissolving
        // it.
        click(profile, R.id.txt_btn_deleteTeam);
        confirm();
        assertEquals(2, shadowOf(profile).getResultCode());
        assertNull(TeamCache.getMyTeam(profile));
        assertFalse(ProfileCache.getMyProfile(profile).hasTeam());
        // Ned's team survives with one member, Ned himself.
        assertEquals(1, RestClient.createTeamService().getMyMembers(tn).size());
        shadowOf(detail).receiveResult(intent, 2, null);
        assertTrue(detail.isFinishing());
    }
}
