/*
 * Tests choosing a role, adding, creating and removing skills, and how another user's skill tags
 * are shown. The screens run under Robolectric, and the server is checked through the REST client.
 * tapSkill taps a tag in a flow view by child index and then idles. mySkills counts the skills the
 * server reports, so every assertion sees the state after the tap's request has finished. The
 * first test reaches the role screen from the Me tab. The second gives another user a role and
 * skills through the REST services, then reads that user's tags from the recommendation list.
 */
package cn.ixtelix.neoclubmobile.profile;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.content.cache.UserCache;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.image.ImageSteps;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.net.SkillService;
import cn.ixtelix.neoclubmobile.net.UserService;
import cn.ixtelix.neoclubmobile.ui.activity.home.RecommendUserActivity;
import cn.ixtelix.neoclubmobile.ui.activity.home.MainActivity;
import cn.ixtelix.neoclubmobile.ui.activity.role.MyRoleActivity;
import cn.ixtelix.neoclubmobile.ui.activity.role.RoleSelectActivity;

import static cn.ixtelix.neoclubmobile.TestSupport.*;
import static cn.ixtelix.neoclubmobile.profile.ProfileSteps.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class RoleTest {

    /** Taps the skill tag at index of a SkillTagFlow. */
    static void tapSkill(MyRoleActivity activity, int flow, int index) {
        // Each tag takes the tap on its vg_skillContainer child. Index counts the flow's children,
        // so in stf_addSkills index 5 is the sixth tag, the one that asks for a new skill name.
        tap(((ViewGroup) view(activity, flow)).getChildAt(index).findViewById(R.id.vg_skillContainer));
        idle();
    }

    static int mySkills() {
        return myProfile().getUser().getSkills().size();
    }

    @Test
    public void chooseRoleThenAddCreateAndDeleteSkills() {
        signIn("Rory");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tv_me);
        tap(main.getSupportFragmentManager().findFragmentByTag("me").getView().findViewById(R.id.fdb_mySkill));
        MyRoleActivity role = next(main, MyRoleActivity.class);
        // Opened this way, MyRoleActivity starts RoleSelectActivity by itself, so the picker is
        // taken as the next activity before anything is tapped.
        RoleSelectActivity select = next(role, RoleSelectActivity.class);
        // Grid item 0 is the role named 产品. Delivering the picker's result back sets that role
        // both on screen and on the server.
        tapItem((GridView) view(select, R.id.roleGridView), 0);
        ImageSteps.deliver(role, select);
        assertEquals("产品", text(role, R.id.txt_roleName));
        assertEquals("产品", myProfile().getUser().getRole().getName());
        // The chosen role offers six tags: five skills at indexes 0 to 4 and the new-skill tag at
        // index 5.
        assertEquals(6, ((ViewGroup) view(role, R.id.stf_addSkills)).getChildCount());

        // Tapping the first five tags adds each as a skill. Tapping tag 0 again is refused with a
        // toast and adds no duplicate.
        for (int i = 0; i < 5; i++) tapSkill(role, R.id.stf_addSkills, i);
        assertEquals(5, mySkills());
        tapSkill(role, R.id.stf_addSkills, 0);
        assertEquals("你已经有这个技能了", ShadowToast.getTextOfLatestToast());
        // Three new skills bring the total to 8. A ninth, Haskell, is then refused with
        // error_skill_full, and the count stays at 8.
        for (String name : new String[]{"Kotlin", "Rust", "Go"}) {
            tapSkill(role, R.id.stf_addSkills, 5);
            answer(name);
        }
        assertEquals(8, mySkills());
        assertEquals(8, ((ViewGroup) view(role, R.id.stf_mySkills)).getChildCount());
        tapSkill(role, R.id.stf_addSkills, 5);
        answer("Haskell");
        assertEquals(context().getString(R.string.error_skill_full), ShadowToast.getTextOfLatestToast());
        assertEquals(8, mySkills());

        // Tapping the last of the user's own tags, index 7 of 8, asks to remove it. After
        // confirming, the server, the local UserCache and the tag view all show 7.
        tapSkill(role, R.id.stf_mySkills, 7);
        confirm();
        assertEquals(7, mySkills());
        assertEquals(7, UserCache.findById(context(), AccountManager.getUserId(context())).getSkills().size());
        assertEquals(7, ((ViewGroup) view(role, R.id.stf_mySkills)).getChildCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths: the tag opens the dialog when its name overflows
    public void tapRecommendedUsersSkillShowsItsDetail() {
        signIn("Sid");
        // The other user is given a photo, intro, role and two skills, and the test expects that
        // user in the first row of the recommendation list.
        String other = other("Skilled");
        UserService users = RestClient.createUserService();
        users.updateMyPhoto(other, "avatar/s.png");
        users.updateMyIntro(other, "Intro");
        SkillService skills = RestClient.createSkillService();
        users.updateMyRole(other, skills.getAllRoles(other).get(0).getId());
        // A long name that overflows its tag and the short name Go are added in that order, so tag
        // 0 is the long one and tag 1 is Go.
        String skill = "分布式系统与高并发架构设计";
        skills.addMySkill(other, skills.newSkill(other, skill).getId());
        skills.addMySkill(other, skills.newSkill(other, "Go").getId());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.hgb_findPerson);
        RecommendUserActivity list = next(main, RecommendUserActivity.class);
        ViewGroup tags = (ViewGroup) row((RecyclerView) view(list, R.id.recycler_recommendUser), 0)
                .findViewById(R.id.stg_skills);
        // Go is tapped first, so the dialog count can be checked before the long tag opens its
        // dialog.
        tap(tags.getChildAt(1).findViewById(R.id.vg_container));
        idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size()); // "Go" fits its tag: no dialog
        tap(tags.getChildAt(0).findViewById(R.id.vg_container));
        idle();
        // The dialog shows the full skill name as its message, and its positive button reads 关闭.
        assertEquals(skill, ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals("关闭", dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }
}
