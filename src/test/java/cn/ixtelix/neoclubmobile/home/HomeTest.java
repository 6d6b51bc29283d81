/*
 * Drives the home dashboard in MainActivity. The home helper signs in and builds the activity
 * through an ActivityController so a test can replay its lifecycle, while row and title read the
 * child views of a section container. The tests count the rows per section and follow the banner,
 * section rows, shortcut buttons and search button to the screens they start. They also page a
 * section through its hint and check that HomeCache is fetched again only after the stored
 * last-update time is reset. Sections with fewer items than their row count show only those items.
 */
package cn.ixtelix.neoclubmobile.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.content.cache.HomeCache;
import cn.ixtelix.neoclubmobile.content.model.ArticleModel;
import cn.ixtelix.neoclubmobile.ui.activity.article.ArticleActivity;
import cn.ixtelix.neoclubmobile.ui.activity.article.ArticleDetailActivity;
import cn.ixtelix.neoclubmobile.ui.activity.common.WebViewActivity;
import cn.ixtelix.neoclubmobile.ui.activity.event.EventActivity;
import cn.ixtelix.neoclubmobile.ui.activity.event.EventDetailActivity;
import cn.ixtelix.neoclubmobile.ui.activity.home.MainActivity;
import cn.ixtelix.neoclubmobile.ui.activity.home.RecommendTeamActivity;
import cn.ixtelix.neoclubmobile.ui.activity.home.RecommendUserActivity;
import cn.ixtelix.neoclubmobile.ui.activity.job.JobListActivity;
import cn.ixtelix.neoclubmobile.ui.activity.mentor.FindMoneyActivity;
import cn.ixtelix.neoclubmobile.ui.activity.search.SearchActivity;
import cn.ixtelix.neoclubmobile.ui.activity.team.TeamDetailActivity;
import cn.ixtelix.neoclubmobile.ui.activity.user.ProfileActivity;

import static cn.ixtelix.neoclubmobile.TestSupport.*;
import static cn.ixtelix.neoclubmobile.home.HomeSteps.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Returns the controller rather than the activity so a test can pause, stop and restart it.
     */
    private static ActivityController<MainActivity> home(String name) {
        signIn(name);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return main;
    }

    /**
     * Rows are read as direct children of a section's container, so index 0 is the first shown
     * item.
     */
    private static View row(Activity main, int container, int index) {
        return ((ViewGroup) view(main, container)).getChildAt(index);
    }

    private static String title(Activity main, int index) {
        return ((TextView) row(main, R.id.vg_articleContainer, index).findViewById(R.id.txt_title)).getText().toString();
    }

    @Test
    public void dashboardShowsSectionsAndOpensScreens() {
        MainActivity main = home("Hana").get();
        // A full dashboard shows three articles, three teams, two events and three users, and the
        // first article row matches the first cached article.
        assertEquals(3, ((ViewGroup) view(main, R.id.vg_articleContainer)).getChildCount());
        assertEquals(3, ((ViewGroup) view(main, R.id.vg_teamContainer)).getChildCount());
        assertEquals(2, ((ViewGroup) view(main, R.id.vg_eventContainer)).getChildCount());
        assertEquals(3, ((ViewGroup) view(main, R.id.vg_userContainer)).getChildCount());
        assertEquals(HomeCache.getArticles().get(0).getTitle(), title(main, 0));
        // With banners present, the placeholder is hidden.
        assertEquals(View.GONE, view(main, R.id.txt_bannerPlaceholder).getVisibility());

        // a link banner opens its link
        tap(main.findViewById(R.id.ivp_banners).findViewById(R.id.imageView));
        // A link banner starts WebViewActivity with the link under the extra.url key.
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.org/banners/welcome", web.getStringExtra("extra.url"));

        int[] rows = {R.id.vg_articleContainer, R.id.vg_teamContainer, R.id.vg_eventContainer, R.id.vg_userContainer};
        Class<?>[] details = {ArticleDetailActivity.class, TeamDetailActivity.class, EventDetailActivity.class, ProfileActivity.class};
        // The rows and details arrays pair by index: the first row of each section must start the
        // matching detail screen.
        for (int i = 0; i < rows.length; i++) {
            tap(row(main, rows[i], 0).findViewById(R.id.vg_container));
            assertEquals(details[i].getName(), started(main));
        }

        int[] buttons = {R.id.hgb_findMoney, R.id.hgb_findEvent, R.id.hgb_findArticle, R.id.hgb_findJob,
                R.id.hgb_findTeam, R.id.hgb_findPerson};
        Class<?>[] screens = {FindMoneyActivity.class, EventActivity.class, ArticleActivity.class, JobListActivity.class,
                RecommendTeamActivity.class, RecommendUserActivity.class};
        // The buttons and screens arrays pair by index in the same way.
        for (int i = 0; i < buttons.length; i++) {
            click(main, buttons[i]);
            assertEquals(screens[i].getName(), started(main));
        }
        // The search entry is the first child of the home tab's right toolbar area.
        tap(((ViewGroup) main.findViewById(R.id.tab_home).findViewById(R.id.tb_right)).getChildAt(0));
        assertEquals(SearchActivity.class.getName(), started(main));
    }

    @Test
    public void sectionHintRotatesThroughFullPages() {
        MainActivity main = home("Ivo").get();
        List<ArticleModel> articles = HomeCache.getArticles();
        // The hint inside the article title moves the section on to its next page of three rows.
        View hint = view(main, R.id.ft_articleTitle).findViewById(R.id.vg_hintContainer);
        tap(hint);
        // After one tap, rows 0 and 2 show articles 3 and 5; a second tap goes back to article 0.
        assertEquals(articles.get(3).getTitle(), title(main, 0));
        assertEquals(articles.get(5).getTitle(), title(main, 2));
        tap(hint);
        assertEquals(articles.get(0).getTitle(), title(main, 0));
    }

    @Test
    public void homeRefetchesOncePerDay() {
        ActivityController<MainActivity> main = home("Jun");
        List<ArticleModel> articles = HomeCache.getArticles();
        // Replaying the lifecycle on the same day keeps the very same list object, so nothing was
        // fetched.
        main.pause().stop().restart().start().resume();
        idle();
        assertSame(articles, HomeCache.getArticles());

        // Setting KEY_LAST_UPDATE in pre_home to 0 makes the next resume fetch again, giving a new
        // list object that still fills three rows.
        context().getSharedPreferences("pre_home", 0).edit().putLong("KEY_LAST_UPDATE", 0).commit();
        main.pause().stop().restart().start().resume();
        idle();
        assertNotSame(articles, HomeCache.getArticles());
        assertEquals(3, ((ViewGroup) view(main.get(), R.id.vg_articleContainer)).getChildCount());
    }

    @Test
    public void shortSectionsShowWhatTheyHold() {
        home("Kai");
        // The cached lists are cut down before a new MainActivity is built, and that activity
        // shows the shortened lists, so it renders from HomeCache without fetching again.
        HomeCache.setArticles(HomeCache.getArticles().subList(0, 2));
        HomeCache.setTeams(HomeCache.getTeams().subList(0, 1));
        HomeCache.setEvents(HomeCache.getEvents().subList(0, 1));
        HomeCache.setUsers(HomeCache.getUsers().subList(0, 2));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals(2, ((ViewGroup) view(main, R.id.vg_articleContainer)).getChildCount());
        assertEquals(1, ((ViewGroup) view(main, R.id.vg_teamContainer)).getChildCount());
        assertEquals(1, ((ViewGroup) view(main, R.id.vg_eventContainer)).getChildCount());
        assertEquals(2, ((ViewGroup) view(main, R.id.vg_userContainer)).getChildCount());
        // The second article row exists and matches the second cached article.
        assertEquals(HomeCache.getArticles().get(1).getTitle(), title(main, 1));
    }
}
