/*
 * Tests the three feeds of MainActivity, reached as feed(main, 0), 1 and 2. The first test checks
 * the recommended feed's first page of 20, newest first, its copy in PostCache, and the second
 * page loaded by scrolling. The second test checks that the subscribed feed holds only a followed
 * user's post and that the team feed shows a team post under the team's name. The third likes a
 * row after another post is pushed on top through EventManager and checks that a second like is
 * refused.
 */
package cn.ixtelix.neoclubmobile.post;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.content.cache.PostCache;
import cn.ixtelix.neoclubmobile.content.event.EventManager;
import cn.ixtelix.neoclubmobile.content.event.post.SendUserPostEvent;
import cn.ixtelix.neoclubmobile.content.model.PostModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.ui.activity.home.MainActivity;

import static cn.ixtelix.neoclubmobile.TestSupport.*;
import static cn.ixtelix.neoclubmobile.post.PostSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    @Test
    public void recommendedFeedIsCachedAndPaged() {
        String poster = token("Poster");
        // i <= 20 makes 21 posts, one more than the 20 shown first, so reaching p0 needs a second
        // page.
        for (int i = 0; i <= 20; i++) {
            post(poster, "p" + i);
        }
        MainActivity main = main("Reader");
        RecyclerView list = feed(main, 0);
        List<PostModel> rows = rows(list);
        assertEquals(20, rows.size());
        assertEquals("p20", rows.get(0).getText());
        assertEquals("Poster", ((TextView) row(list, 0).findViewById(R.id.txt_name)).getText().toString());
        // The recommend cache holds the same first page in the same order.
        List<PostModel> cached = PostCache.getRecommendCache(context()).getContent();
        assertEquals(20, cached.size());
        assertEquals("p20", cached.get(0).getText());

        scrollToEnd(list);
        assertTrue(rows(list).size() > 20);
        // Index 20 is the 21st row: the oldest post, p0, loaded by the scroll.
        assertEquals("p0", rows(list).get(20).getText());
    }

    @Test
    public void subscribedAndTeamFeeds() {
        String followed = token("Followed");
        post(followed, "from followed");
        post(token("Stranger"), "from stranger");
        String creator = token("Lead");
        team(creator, "FeedTeam");
        RestClient.createTeamService().sendTeamPost(creator, new PostModel.Request("team news", new java.util.ArrayList<String>()));
        // The followed user's id, read from their profile so the fan can subscribe to it.
        int followedId = RestClient.createUserService().getMyProfile(followed).getUser().getId();

        signIn("Fan");
        // The subscription is added before MainActivity is built, so the first load of the
        // subscribed feed includes it.
        RestClient.createRelationService().addSubscribe(AccountManager.getToken(context()), followedId, "");
        MainActivity main = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        List<PostModel> subscribed = rows(feed(main, 1));
        // The stranger's post is left out: one row, the followed user's post.
        assertEquals(1, subscribed.size());
        assertEquals("from followed", subscribed.get(0).getText());

        RecyclerView teams = feed(main, 2);
        assertEquals("team news", rows(teams).get(0).getText());
        // Rows in the team feed show the team's name in txt_name.
        assertEquals("FeedTeam", ((TextView) row(teams, 0).findViewById(R.id.txt_name)).getText().toString());
    }

    @Test
    public void likeFromListOnce() {
        PostModel post = post(token("Liked"), "like me");
        MainActivity main = main("Liker");
        RecyclerView list = feed(main, 0);
        assertEquals(post.getId(), rows(list).get(0).getId());
        // a post put on top moves the rows without binding them again: the like stays on its own row
        EventManager.post(new SendUserPostEvent(post(token("Top"), "on top")));
        idle();
        // The liked post now sits at row 1, below "on top".
        tap(row(list, 1).findViewById(R.id.vg_like));
        idle();
        assertEquals("on top", rows(list).get(0).getText());
        assertEquals("1", ((TextView) row(list, 1).findViewById(R.id.txt_likeCount)).getText().toString());
        PostModel stored = RestClient.createPostService().getPostById(AccountManager.getToken(context()), post.getId());
        assertEquals(1, stored.getLikeCount());
        // The server records both the count and that this user has liked the post.
        assertTrue(stored.isHasLiked());

        tap(row(list, 1).findViewById(R.id.vg_like));
        idle();
        // A second tap brings the already-liked toast, and the server count stays 1.
        assertEquals("你已点赞", ShadowToast.getTextOfLatestToast());
        assertEquals(1, RestClient.createPostService().getPostById(AccountManager.getToken(context()), post.getId()).getLikeCount());
    }
}
