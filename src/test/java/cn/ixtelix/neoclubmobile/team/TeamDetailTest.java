/*
 * Checks TeamDetailActivity against data set up through REST. In the first case Bob creates a
 * team, publishes a job and a team post, and another user, Vic, opens the team from its model. Vic
 * sees its header, the post and a one-member grid, applies to join twice, then opens the member
 * list. In the second case a creator opens his own team, which has no jobs or posts, and sees both
 * placeholders.
 */
package cn.ixtelix.neoclubmobile.team;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.content.model.PostModel;
import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.ui.activity.team.TeamDetailActivity;
import cn.ixtelix.neoclubmobile.ui.activity.team.TeamMemberActivity;

import static cn.ixtelix.neoclubmobile.TestSupport.*;
import static cn.ixtelix.neoclubmobile.team.TeamSteps.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class TeamDetailTest {

    @Test
    public void viewTeamThenAskToJoin() {
        String bob = newUser("Bob", "Bobs");
        String tb = token(bob);
        // The job has position "Coder", city "北京", work style 0 and a salary range of 100 to 200.
        newJob(tb, "Coder", "北京", 0, 100, 200);
        RestClient.createTeamService().sendTeamPost(tb, new PostModel.Request("Hello team", null));
        TeamModel team = RestClient.createTeamService().getMyTeam(tb);

        signIn("Vic");
        // Passing the model from getMyTeam opens the team as a tap in a list does, seen here by a
        // user who is not in it.
        TeamDetailActivity detail = openTeam(new TeamDetailActivity.Builder(context(), team));
        assertEquals("Bobs", text(detail, R.id.txt_name));
        assertEquals("Bob", text(detail, R.id.txt_creator));
        assertEquals("全部1个", text(detail, R.id.txt_hint));
        assertEquals("Hello team", text(detail, R.id.txt_postText));
        // The member grid's first child is its RecyclerView; its single item is Bob, the only
        // member so far.
        assertEquals(1, ((RecyclerView) ((ViewGroup) view(detail, R.id.teamMemberGrid)).getChildAt(0)).getAdapter().getItemCount());

        titleText(detail, "申请加入");
        assertEquals("发送申请成功", ShadowToast.getTextOfLatestToast());
        // A second request from the same user is answered with "你申请过了" rather than a second
        // success.
        titleText(detail, "申请加入");
        assertEquals("你申请过了", ShadowToast.getTextOfLatestToast());

        click(detail, R.id.ft_teamMemberTitle);
        TeamMemberActivity members = next(detail, TeamMemberActivity.class);
        // Vic's request has not been agreed, so the member list still holds only Bob.
        assertEquals(1, ((RecyclerView) view(members, R.id.recycler_members)).getAdapter().getItemCount());
    }

    @Test
    public void myTeamWithoutJobsOrPostsShowsPlaceholders() {
        signInAs(newUser("Cid", "Cids"));
        TeamDetailActivity detail = openTeam(new TeamDetailActivity.Builder(context()));
        assertEquals("Cids", text(detail, R.id.txt_name));
        assertEquals("这个团队还没有发布招募", text(detail, R.id.txt_jobPlaceholder));
        assertEquals("这个团队还没有发布动态", text(detail, R.id.txt_postPlaceholder));
    }
}
