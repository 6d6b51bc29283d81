/*
 * Drives the recommended-team and recommended-user screens under Robolectric against the live
 * services, after seeding data and signing in with the HomeSteps and TestSupport helpers. Each
 * test builds the activity from its Builder's intent and reads the RecyclerView's adapter. It then
 * scrolls to the end so a second page loads, and taps a row to check what that started or changed.
 * The follows helper asks RelationService directly, so follow state is checked on the server and
 * not only in the screen.
 */
package cn.ixtelix.neoclubmobile.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.adapter.user.RecommendUserAdapter;
import cn.ixtelix.neoclubmobile.content.model.UserModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.ui.activity.home.RecommendTeamActivity;
import cn.ixtelix.neoclubmobile.ui.activity.home.RecommendUserActivity;
import cn.ixtelix.neoclubmobile.ui.activity.team.TeamDetailActivity;

import static cn.ixtelix.neoclubmobile.TestSupport.*;
import static cn.ixtelix.neoclubmobile.home.HomeSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RecommendTest {

    @Test
    public void teamsRefreshLoadMoreAndOpen() {
        teams("Rt", 21);
        signIn("Kim");
        RecommendTeamActivity screen = Robolectric.buildActivity(RecommendTeamActivity.class,
                new RecommendTeamActivity.Builder(context()).create()).setup().get();
        RecyclerView recycler = (RecyclerView) view(screen, R.id.recycler_team);
        // With 21 teams seeded, the first page shows 20 of them and the adapter counts one row
        // more, so the count is 21 before any scrolling.
        assertEquals(20 + 1, recycler.getAdapter().getItemCount());
        scrollToEnd(recycler);
        // Scrolling to the end fetches the next page, so the count must rise above the 21 rows of
        // the first load.
        assertTrue(recycler.getAdapter().getItemCount() > 21);

        tap(row(recycler, 0).findViewById(R.id.vg_item));
        assertEquals(TeamDetailActivity.class.getName(), started(screen));
    }

    @Test
    public void usersPageAndFollowFromList() {
        for (int i = 0; i < 21; i++) {
            signUp("Ru" + i, "secret1");
        }
        signIn("Lin");
        RecommendUserActivity screen = Robolectric.buildActivity(RecommendUserActivity.class,
                new RecommendUserActivity.Builder(context()).create()).setup().get();
        RecyclerView recycler = (RecyclerView) view(screen, R.id.recycler_recommendUser);
        RecommendUserAdapter adapter = (RecommendUserAdapter) recycler.getAdapter();
        // 21 users are signed up but one page holds 20; getItems holds only the loaded users, so
        // it reads exactly 20, unlike getItemCount in the team test.
        assertEquals(20, adapter.getItems().size());
        scrollToEnd(recycler);
        assertTrue(adapter.getItems().size() > 20);

        // The id is read before the tap so that the server's follow list can be checked for this
        // user afterwards.
        int userId = adapter.getItems().get(0).getUser().getId();
        View row = row(recycler, 0);
        tap(row.findViewById(R.id.vg_subscribe));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertTrue(follows().contains(userId));
        // Fetched again after the tap, so the checks see the row as bound once the follow has
        // succeeded.
        row = row(recycler, 0);
        assertEquals(View.GONE, row.findViewById(R.id.vg_subscribe).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.vg_unsubscribe).getVisibility());

        // Unfollowing must remove the id from the server's list and bring the subscribe control
        // back.
        tap(row.findViewById(R.id.vg_unsubscribe));
        assertFalse(follows().contains(userId));
        assertEquals(View.VISIBLE, row(recycler, 0).findViewById(R.id.vg_subscribe).getVisibility());
    }

    @Test
    public void mentorListThroughBuilder() {
        signUp("Plain", "secret1");
        signIn("Seeker");
        RecommendUserActivity screen = Robolectric.buildActivity(RecommendUserActivity.class,
                new RecommendUserActivity.Builder(context()).setMentor().create()).setup().get();
        assertEquals("推荐导师", text(screen, R.id.tb_title));
        RecommendUserAdapter adapter = (RecommendUserAdapter) ((RecyclerView) view(screen, R.id.recycler_recommendUser)).getAdapter();
        // setMentor on the Builder switches both the title and the list; the mentor list holds 4
        // entries, and the first is checked by name.
        assertEquals(4, adapter.getItems().size());
        assertEquals("王立", adapter.getItems().get(0).getUser().getName());
    }

    /**
     * Reads page 0 of the signed-in user's follows straight from RelationService with the stored
     * token and user id, and returns only their ids.
     */
    private static List<Integer> follows() {
        List<Integer> ids = new ArrayList<>();
        for (UserModel user : RestClient.createRelationService().getFollows(AccountManager.getToken(context()),
                AccountManager.getUserId(context()), 0)) {
            ids.add(user.getId());
        }
        return ids;
    }
}
