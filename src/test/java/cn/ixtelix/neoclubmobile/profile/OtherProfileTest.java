/*
 * Robolectric tests of another user's profile screen. They cover what it shows for a user with a
 * team, projects, an intro and a school, the placeholder for a user without projects and the
 * redirect when the id is the viewer's own. They also cover following and unfollowing, including
 * follows changed on the server while the screen is open. open() builds ProfileActivity for a user
 * id and lets pending work run. Setup makes users and data through other() and the REST client
 * before the viewer signs in.
 */
package cn.ixtelix.neoclubmobile.profile;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.HashMap;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.content.cache.UserRelationCache;
import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;
import cn.ixtelix.neoclubmobile.content.model.user.ProjectModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.ui.activity.project.ProjectDetailActivity;
import cn.ixtelix.neoclubmobile.ui.activity.team.TeamDetailActivity;
import cn.ixtelix.neoclubmobile.ui.activity.user.MoreProfileActivity;
import cn.ixtelix.neoclubmobile.ui.activity.user.MyFollowActivity;
import cn.ixtelix.neoclubmobile.ui.activity.user.MyFollowerActivity;
import cn.ixtelix.neoclubmobile.ui.activity.user.MyProfileActivity;
import cn.ixtelix.neoclubmobile.ui.activity.user.ProfileActivity;
import cn.ixtelix.neoclubmobile.ui.widget.form.FormButton;

import static cn.ixtelix.neoclubmobile.TestSupport.*;
import static cn.ixtelix.neoclubmobile.profile.ProfileSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OtherProfileTest {

    private static ProfileActivity open(int userId) {
        // EXTRA_USER_ID chooses whose profile is shown, and idle lets its loads finish before the
        // test reads any view.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, new Intent(context(),
                ProfileActivity.class).putExtra(ProfileActivity.EXTRA_USER_ID, userId)).setup().get();
        idle();
        return profile;
    }

    @Test
    public void anotherUsersProfileShowsHisTeamProjectsAndMore() {
        String his = other("Hank");
        // Hank's intro, school, photo key, first role, team and one project are all set on the
        // server before anyone views his profile.
        RestClient.createUserService().updateMyIntro(his, "Builder of teams");
        Map<String, Object> school = new HashMap<>();
        school.put("school", "浙江大学");
        RestClient.createUserService().updateMyProfile(his, school);
        RestClient.createUserService().updateMyPhoto(his, "avatar/hank.png");
        RestClient.createUserService().updateMyRole(his, RestClient.createSkillService().getAllRoles(his).get(0).getId());
        RestClient.createTeamService().newTeam(his, new TeamModel.Request("杭州", "教育", "Hank team", "HankTeam", "想法", null));
        ProjectModel project = new ProjectModel();
        project.setName("Rocket");
        project.setTitle("CTO");
        RestClient.createProjectService().createProject(his, project);
        String lazy = other("Lazy");
        // Signing in as Viewer makes Hank and Lazy other users from the screen's point of view.
        signIn("Viewer");

        ProfileActivity profile = open(idOf(his));
        assertEquals("Hank", text(profile, R.id.txt_name));
        assertEquals("Builder of teams", text(profile, R.id.txt_intro));
        // A user with a team shows the team block and hides the field block.
        assertEquals(View.VISIBLE, view(profile, R.id.vg_teamContainer).getVisibility());
        assertEquals(View.GONE, view(profile, R.id.vg_fieldContainer).getVisibility());
        click(profile, R.id.vg_teamContainer);
        assertEquals(TeamDetailActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        // The first project row opens ProjectDetailActivity, whose name field must show Rocket.
        tap(row((RecyclerView) view(profile, R.id.recycler_project), 0).findViewById(R.id.vg_container));
        ProjectDetailActivity detail = next(profile, ProjectDetailActivity.class);
        assertEquals("Rocket", ((FormButton) view(detail, R.id.fb_name)).getText().toString());
        click(profile, R.id.fb_moreProfile);
        MoreProfileActivity more = next(profile, MoreProfileActivity.class);
        assertEquals("浙江大学", ((FormButton) view(more, R.id.fb_school)).getText().toString());

        // A user with no projects gets the placeholder text instead of a list.
        assertEquals("此人很懒，没有添加项目", text(open(idOf(lazy)), R.id.txt_project_placeholder));
        // Opening one's own id finishes ProfileActivity at once and starts MyProfileActivity
        // instead.
        ProfileActivity mine = open(AccountManager.getUserId(context()));
        assertTrue(mine.isFinishing());
        assertEquals(MyProfileActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void followUnfollowAndTheFollowLists() {
        String his = other("Fred");
        int hisId = idOf(his);
        signIn("Fan");
        int me = AccountManager.getUserId(context());
        ProfileActivity profile = open(hisId);
        // Following shows the following button, adds Fred to the subscribe cache and makes him
        // first in the server's follow list; tapping that button then unfollows him.
        click(profile, R.id.vg_followContainer);
        assertEquals(View.VISIBLE, view(profile, R.id.vg_followingContainer).getVisibility());
        assertTrue(UserRelationCache.getSubscribeCache(context()).contains(hisId));
        assertEquals(hisId, RestClient.createRelationService().getFollows(token(), me, 0).get(0).getId());
        click(profile, R.id.vg_followingContainer);
        assertEquals(View.VISIBLE, view(profile, R.id.vg_followContainer).getVisibility());
        assertTrue(RestClient.createRelationService().getFollows(token(), me, 0).isEmpty());
        // This last follow leaves Fred followed, so the follower list and the follow list below
        // each hold one row.
        click(profile, R.id.vg_followContainer);

        click(profile, R.id.vg_followerContainer);
        MyFollowerActivity followers = next(profile, MyFollowerActivity.class);
        RecyclerView list = (RecyclerView) view(followers, R.id.recycler_subscribe);
        // Fred's follower list must show Fan as its first row.
        assertEquals("Fan", ((android.widget.TextView) row(list, 0).findViewById(R.id.txt_name)).getText().toString());

        MyProfileActivity mine = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        idle();
        click(mine, R.id.vg_subscribeContainer);
        MyFollowActivity follows = next(mine, MyFollowActivity.class);
        list = (RecyclerView) view(follows, R.id.recycler_subscribe);
        View row = row(list, 0);
        assertEquals("Fred", ((android.widget.TextView) row.findViewById(R.id.txt_name)).getText().toString());
        // Long-pressing the row and choosing the first option unfollows: the server list and the
        // cache no longer hold Fred and the adapter becomes empty.
        longPress(row.findViewById(R.id.vg_memberContainer));
        choose(0);
        assertTrue(RestClient.createRelationService().getFollows(token(), me, 0).isEmpty());
        assertFalse(UserRelationCache.getSubscribeCache(context()).contains(hisId));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void followAndUnfollowAlreadyDoneElsewhere() {
        int hisId = idOf(other("Gus"));
        signIn("Gina");
        ProfileActivity profile = open(hisId);
        // The follow is made on the server first, yet tapping follow on the stale screen must
        // still end in the following state with the cache updated.
        RestClient.createRelationService().addSubscribe(token(), hisId, "");
        click(profile, R.id.vg_followContainer);
        assertEquals(View.VISIBLE, view(profile, R.id.vg_followingContainer).getVisibility());
        assertTrue(UserRelationCache.getSubscribeCache(context()).contains(hisId));
        // The same holds for unfollowing: the server has already dropped the follow, and the tap
        // must still show the follow button and clear the cache.
        RestClient.createRelationService().deleteSubscribe(token(), hisId);
        click(profile, R.id.vg_followingContainer);
        assertEquals(View.VISIBLE, view(profile, R.id.vg_followContainer).getVisibility());
        assertFalse(UserRelationCache.getSubscribeCache(context()).contains(hisId));
    }
}
