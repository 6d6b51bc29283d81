/*
 * Exercises the search form and its result screen, first for teams and then for users. Filters are
 * picked in separate chooser activities. The pick helper and the role steps hand each chooser's
 * result back with receiveResult, because Robolectric does not deliver results between activities
 * by itself. The chosen values land in SearchCache, which the tests read to check both the filter
 * and the results. The search button is expected to stay off until the filter or key has a value,
 * and to turn off again after a reset or a fresh start.
 */
package cn.ixtelix.neoclubmobile.home;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.adapter.team.TeamListAdapter;
import cn.ixtelix.neoclubmobile.content.cache.SearchCache;
import cn.ixtelix.neoclubmobile.content.model.RoleModel;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.ui.activity.common.ChooseProvinceActivity;
import cn.ixtelix.neoclubmobile.ui.activity.common.ChooseTextActivity;
import cn.ixtelix.neoclubmobile.ui.activity.role.RoleSelectActivity;
import cn.ixtelix.neoclubmobile.ui.activity.search.SearchActivity;
import cn.ixtelix.neoclubmobile.ui.activity.search.SearchResultActivity;
import cn.ixtelix.neoclubmobile.ui.activity.team.TeamDetailActivity;
import cn.ixtelix.neoclubmobile.ui.activity.user.ProfileActivity;

import static cn.ixtelix.neoclubmobile.TestSupport.*;
import static cn.ixtelix.neoclubmobile.home.HomeSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Builds the form from the Builder's intent, runs it through setup and idles once, so the
     * screen it returns already shows the state after startup.
     */
    private static SearchActivity search(SearchActivity.Builder builder) {
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class, builder.create()).setup().get();
        idle();
        return screen;
    }

    /** Opens a picker from the search form, taps one of its rows and hands its result back. */
    private static <T extends Activity> void pick(SearchActivity screen, int button, Class<T> picker, int listId, int index) {
        // The button starts the chooser; next builds that started activity, and tapping a row sets
        // its result.
        click(screen, button);
        T activity = next(screen, picker);
        AdapterView<?> list = (AdapterView<?>) view(activity, listId);
        tapItem(list, index);
        // The request intent only names the chooser class; the result code and data are copied
        // from the chooser's shadow, as the form would get them in onActivityResult.
        shadowOf(screen).receiveResult(new android.content.Intent(screen, picker),
                shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
    }

    @Test
    public void teamSearchWithFiltersPagesAndOpensTeam() {
        teams("Sq", 21);
        signIn("Pia");
        SearchActivity screen = search(new SearchActivity.Builder(context()).setTeam());
        // There is no filter and no key yet, so searching is disabled.
        assertFalse(view(screen, R.id.txt_btn_search).isEnabled());

        // Row 3 of the province chooser sets Shanghai, and that single filter is enough to enable
        // search.
        pick(screen, R.id.fb_teamProvince, ChooseProvinceActivity.class, R.id.list_province, 3);
        assertEquals("上海", SearchCache.getTeamFilter().getProvince());
        assertTrue(view(screen, R.id.txt_btn_search).isEnabled());
        // "不限" (any phase) is sent as it is and filters nothing
        pick(screen, R.id.fb_teamPhase, ChooseTextActivity.class, R.id.list_province, 0);
        assertEquals("不限", SearchCache.getTeamFilter().getPhase());

        type(screen, R.id.et_searchKey, "Sq team");
        click(screen, R.id.txt_btn_search);
        SearchResultActivity result = next(screen, SearchResultActivity.class);
        RecyclerView recycler = (RecyclerView) view(result, R.id.recycler_searchResult);
        TeamListAdapter adapter = (TeamListAdapter) recycler.getAdapter();
        // 21 teams match: the first page shows 20, the next scroll loads the 21st, and a further
        // scroll finds no more and leaves the count at 21.
        assertEquals(20, adapter.getItems().size());
        scrollToEnd(recycler);
        assertEquals(21, adapter.getItems().size());
        scrollToEnd(recycler);
        assertEquals(21, adapter.getItems().size());

        tap(row(recycler, 0).findViewById(R.id.vg_item));
        assertEquals(TeamDetailActivity.class.getName(), started(result));

        // the next visit starts with no filter, so with no key there is nothing to search
        screen = search(new SearchActivity.Builder(context()).setTeam());
        assertFalse(view(screen, R.id.txt_btn_search).isEnabled());
    }

    @Test
    public void userSearchByProvinceGenderAndRole() {
        // The user to be found is set up directly through the services; signUp returns the mobile
        // used to sign in, and the "token " prefix is how these service calls take the token.
        String mobile = signUp("Quinn", "secret1");
        String token = "token " + RestClient.createAccountService().signin(mobile, "secret1").getToken();
        // The role at index 1 of all roles becomes the target's role; its id is used later to find
        // that role in the chooser grid.
        RoleModel role = RestClient.createSkillService().getAllRoles(token).get(1);
        Map<String, Object> profile = new HashMap<>();
        // Gender 2 is the value the female radio button produces in the filter, as checked below.
        profile.put("gender", 2);
        profile.put("school", "北京大学");
        RestClient.createUserService().updateMyProfile(token, profile);
        RestClient.createUserService().updateMyRole(token, role.getId());
        // Signing in as a second user makes that user the one who searches.
        signIn("Rex");

        SearchActivity screen = search(new SearchActivity.Builder(context()));
        // Row 0 leaves the province null, so the filter stays empty and search stays disabled; row
        // 1 then sets Beijing.
        pick(screen, R.id.fb_userProvince, ChooseProvinceActivity.class, R.id.list_province, 0);
        assertNull(SearchCache.getUserFilter().getProvince());
        assertFalse(view(screen, R.id.txt_btn_search).isEnabled());
        pick(screen, R.id.fb_userProvince, ChooseProvinceActivity.class, R.id.list_province, 1);
        assertEquals("北京", SearchCache.getUserFilter().getProvince());

        click(screen, R.id.fb_userGender);
        // The gender chooser is a dialog, not an activity, so it is found through ShadowDialog and
        // answered in place.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RadioGroup) dialog.findViewById(R.id.radio_group)).check(R.id.rb_female);
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // Idles so the positive button's handling has run before the filter is read.
        idle();
        assertEquals(2, SearchCache.getUserFilter().getGender());

        click(screen, R.id.fb_userRole);
        RoleSelectActivity roles = next(screen, RoleSelectActivity.class);
        AdapterView<?> grid = (AdapterView<?>) view(roles, R.id.roleGridView);
        // The cell is found by role id, not by the index 1 used above; the loop taps each cell
        // whose id matches.
        for (int i = 0; i < grid.getCount(); i++) {
            if (((RoleModel) grid.getItemAtPosition(i)).getId() == role.getId()) {
                tapItem(grid, i);
            }
        }
        idle();
        // As in pick, the role chooser's result is handed back by hand; the filter then holds the
        // role's name, not its id.
        shadowOf(screen).receiveResult(new android.content.Intent(screen, RoleSelectActivity.class),
                shadowOf(roles).getResultCode(), shadowOf(roles).getResultIntent());
        assertEquals(role.getName(), SearchCache.getUserFilter().getRole());

        click(screen, R.id.txt_btn_search);
        SearchResultActivity result = next(screen, SearchResultActivity.class);
        RecyclerView recycler = (RecyclerView) view(result, R.id.recycler_searchResult);
        // With province, female and role set, the signed-up user is the first result.
        assertEquals("Quinn", SearchCache.getUsers().get(0).getName());
        tap(row(recycler, 0).findViewById(R.id.vg_memberContainer));
        android.content.Intent opened = shadowOf(result).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), opened.getComponent().getClassName());
        // 0 is only the fallback when the extra is missing, so a match proves the result row
        // passed the user's id.
        assertEquals(SearchCache.getUsers().get(0).getId(), opened.getIntExtra(ProfileActivity.EXTRA_USER_ID, 0));

        // reset clears the user filter and disables the search again
        click(screen, R.id.txt_btn_reset);
        // Reset leaves a filter whose isValid is false, which matches the disabled button.
        assertFalse(SearchCache.getUserFilter().isValid());
        assertFalse(view(screen, R.id.txt_btn_search).isEnabled());
    }
}
