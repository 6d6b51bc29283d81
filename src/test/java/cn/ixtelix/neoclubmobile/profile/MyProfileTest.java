/*
 * Robolectric tests of the user's own profile: the me tab and its buttons with and without a team,
 * what happens with an expired token, uploading a new avatar, checks on the intro text and the
 * choice of interest fields. Each test signs in a new user and drives MainActivity,
 * MyProfileActivity or FieldSelectActivity. It then checks the screens, the server through
 * RestClient and the local caches. fields() reads the signed-in user's fields back from the
 * server.
 */
package cn.ixtelix.neoclubmobile.profile;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.content.cache.TeamCache;
import cn.ixtelix.neoclubmobile.content.cache.UserCache;
import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;
import cn.ixtelix.neoclubmobile.content.model.team.FieldModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.ui.activity.setting.SettingsActivity;
import cn.ixtelix.neoclubmobile.ui.activity.team.TeamDetailActivity;
import cn.ixtelix.neoclubmobile.ui.activity.user.FieldSelectActivity;
import cn.ixtelix.neoclubmobile.ui.activity.user.VerifyActivity;
import cn.ixtelix.neoclubmobile.ui.widget.FieldTagFlow;
import cn.ixtelix.neoclubmobile.image.ImageSteps;
import cn.ixtelix.neoclubmobile.ui.activity.home.MainActivity;
import cn.ixtelix.neoclubmobile.ui.activity.user.MyProfileActivity;
import cn.ixtelix.neoclubmobile.util.alibaba.OSSHelper;

import static cn.ixtelix.neoclubmobile.TestSupport.*;
import static cn.ixtelix.neoclubmobile.profile.ProfileSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyProfileTest {

    @Test
    public void meTabShowsMyProfileAndOpensIt() {
        signIn("Mei");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tv_me);
        View me = main.getSupportFragmentManager().findFragmentByTag("me").getView();
        assertEquals("Mei", ((android.widget.TextView) me.findViewById(R.id.txt_name)).getText().toString());
        // A user without a team must see the create-team button and not the my-team one.
        assertEquals(View.VISIBLE, me.findViewById(R.id.fdb_createTeam).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.fdb_myTeam).getVisibility());
        tap(me.findViewById(R.id.profile_container));
        MyProfileActivity profile = next(main, MyProfileActivity.class);
        assertEquals("Mei", text(profile, R.id.txt_name));
        assertEquals("0", text(profile, R.id.txt_postCount));
        assertEquals(View.VISIBLE, view(profile, R.id.vg_fieldContainer).getVisibility());
    }

    @Test
    public void meTabButtonsTeamBranchAndExpiredSignin() {
        signIn("Tom");
        // The profile is completed before the team is created through the REST client, so the me
        // tab shows the team branch.
        completeProfile(token(), "Team man");
        RestClient.createTeamService().newTeam(token(), new TeamModel.Request("上海", "教育", "Tom team", "TomTeam", "想法", null));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tv_me);
        View me = main.getSupportFragmentManager().findFragmentByTag("me").getView();
        assertEquals(View.VISIBLE, me.findViewById(R.id.fdb_myTeam).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.fdb_createTeam).getVisibility());
        int[] buttons = {R.id.fdb_myTeam, R.id.fdb_verify, R.id.fdb_settings};
        Class<?>[] screens = {TeamDetailActivity.class, VerifyActivity.class, SettingsActivity.class};
        // Each button must start its own screen; getNextStartedActivity also removes that start
        // from the queue, so each pass sees only the start made by its own tap.
        for (int i = 0; i < buttons.length; i++) {
            tap(me.findViewById(buttons[i]));
            idle();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        idle();
        assertEquals(View.VISIBLE, view(profile, R.id.vg_teamContainer).getVisibility());
        assertEquals(View.GONE, view(profile, R.id.vg_fieldContainer).getVisibility());
        assertEquals("TomTeam", TeamCache.getMyTeam(context()).getName());

        // Writing an invalid token straight into account_pref leaves the app signed in locally
        // until a server call is rejected; opening the me tab then shows the expired toast and
        // signs the user out.
        context().getSharedPreferences("account_pref", 0).edit().putString("token", "expired").commit();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertTrue(AccountManager.isSignin(context()));
        click(again, R.id.tv_me);
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(AccountManager.isSignin(context()));
    }

    @Test
    public void changeAvatarUploadsTheCroppedPhoto() {
        signIn("Ava");
        ImageSteps.photo("ava", 0xff3366cc);
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        idle();
        click(profile, R.id.img_photo);
        // The first option of the photo menu is chosen before the pick and crop steps run.
        choose(0);
        String cropped = ImageSteps.pickAndCrop(profile);
        String key = myProfile().getUser().getPhotoUrl();
        assertNotNull(key);
        assertEquals(key, UserCache.findById(context(), AccountManager.getUserId(context())).getPhotoUrl());
        // The bytes of the cropped local file must equal the bytes fetched from the image URL
        // built from the saved key.
        assertTrue(Arrays.equals(ImageSteps.read(new File(cropped).toURI().toString()), ImageSteps.read(OSSHelper.getImgUrl(key))));
    }

    @Test
    public void editIntroChecksAndSaves() {
        signIn("Ian");
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        idle();
        click(profile, R.id.vg_introContainer);
        // An empty intro and a 25-character one both get the format toast, and only the short
        // intro is shown and saved.
        answer("");
        assertEquals("你这格式不对啊", ShadowToast.getTextOfLatestToast());
        click(profile, R.id.vg_introContainer);
        answer("0123456789012345678901234");
        assertEquals("你这格式不对啊", ShadowToast.getTextOfLatestToast());
        click(profile, R.id.vg_introContainer);
        answer("I build things");
        assertEquals("I build things", text(profile, R.id.txt_intro));
        assertEquals("I build things", myProfile().getIntro());
    }

    @Test
    public void interestFieldsAtMostThreeAndOwnOnTop() {
        signIn("Fay");
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        idle();
        click(profile, R.id.vg_fieldContainer);
        FieldSelectActivity select = next(profile, FieldSelectActivity.class);
        RecyclerView list = (RecyclerView) view(select, R.id.recycler_fields);
        // Tapping four rows tries to select a fourth field; the toast and a server count of 3 show
        // the limit.
        for (int i = 0; i < 4; i++) {
            tap(row(list, i).findViewById(R.id.vg_container));
            idle();
        }
        assertEquals("你选那么多领域干嘛", ShadowToast.getTextOfLatestToast());
        assertEquals(3, fields().size());
        // Tapping row 0 again deselects it, leaving 2.
        tap(row(list, 0).findViewById(R.id.vg_container));
        idle();
        assertEquals(2, fields().size());
        click(select, R.id.txt_btn_addField);
        // A newly added field is saved as selected, bringing the count back to 3, and is shown as
        // row 0.
        answer("量子计算");
        assertEquals(3, fields().size());
        assertEquals("量子计算", ((TextView) row(list, 0).findViewById(R.id.txt_name)).getText().toString());
        // Once the chooser's result is back on the profile, the field flow must show three tags.
        ImageSteps.deliver(profile, select);
        assertEquals(3, ((FieldTagFlow) view(profile, R.id.ftf_fields)).getChildCount());
    }

    /**
     * Reads the signed-in user's fields from the server with the current token, so the counts
     * reflect what was saved and not what the screen shows.
     */
    private static List<FieldModel> fields() {
        return RestClient.createFieldService().getFields(token(), AccountManager.getUserId(context()));
    }
}
