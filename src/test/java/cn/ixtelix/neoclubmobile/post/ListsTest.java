/*
 * Checks paging in two post lists: a user's posts, reached from the author's name in the feed
 * through ProfileActivity, and a team's posts, opened with TeamPostActivity.Builder. Each test
 * seeds 21 posts and expects 20 newest first, then the oldest as row 20 after scrolling to the
 * end. The user list is scrolled once more and must report that no more posts are left.
 */
package cn.ixtelix.neoclubmobile.post;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.content.model.PostModel;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.ui.activity.home.MainActivity;
import cn.ixtelix.neoclubmobile.ui.activity.post.PersonalPostActivity;
import cn.ixtelix.neoclubmobile.ui.activity.post.TeamPostActivity;
import cn.ixtelix.neoclubmobile.ui.activity.user.ProfileActivity;

import static cn.ixtelix.neoclubmobile.TestSupport.*;
import static cn.ixtelix.neoclubmobile.post.PostSteps.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    @Test
    public void usersPostsFromProfileWithPaging() {
        String writer = token("Writer");
        for (int i = 0; i <= 20; i++) {
            // i <= 20 makes 21 posts, one more than the first page of 20.
            post(writer, "w" + i);
        }
        MainActivity main = main("Follower");
        RecyclerView feed = feed(main, 0);
        // The first feed row is Writer's newest post, so its name opens Writer's profile.
        tap(row(feed, 0).findViewById(R.id.txt_name));
        idle();
        ProfileActivity profile = next(main, ProfileActivity.class);
        click(profile, R.id.vg_postContainer);
        PersonalPostActivity posts = next(profile, PersonalPostActivity.class);
        // The title is the user's name followed by "的动态".
        assertEquals("Writer的动态", ((TextView) posts.findViewById(R.id.tb_title)).getText().toString());
        RecyclerView list = (RecyclerView) posts.findViewById(R.id.recycler_post);
        // The list is laid out before its rows are read.
        layout(list);
        assertEquals(20, rows(list).size());
        assertEquals("w20", rows(list).get(0).getText());
        scrollToEnd(list);
        assertEquals(21, rows(list).size());
        assertEquals("w0", rows(list).get(20).getText());
        scrollToEnd(list);
        // Scrolling again at the end loads nothing and shows the no-more toast; the row count
        // stays 21.
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void teamsPostsWithPaging() {
        String lead = token("Leader");
        team(lead, "Paged");
        for (int i = 0; i <= 20; i++) {
            RestClient.createTeamService().sendTeamPost(lead, new PostModel.Request("t" + i, new ArrayList<String>()));
        }
        // The leader's team id, read from their profile after team() created the team.
        int teamId = RestClient.createUserService().getMyProfile(lead).getTeamId();
        MainActivity main = main("Viewer");
        new TeamPostActivity.Builder(main, teamId).start();
        // The Builder starts the activity from main, and next builds it from that started intent.
        TeamPostActivity posts = next(main, TeamPostActivity.class);
        RecyclerView list = (RecyclerView) posts.findViewById(R.id.recycler_post);
        layout(list);
        assertEquals(20, rows(list).size());
        assertEquals("t20", rows(list).get(0).getText());
        scrollToEnd(list);
        assertEquals(21, rows(list).size());
        assertEquals("t0", rows(list).get(20).getText());
    }
}
