/*
 * Robolectric tests of the intro flow. After sign-up, a sign-in screen asked to show the intro
 * leads through MainActivity to MainIntro, then to the role, skill and profile steps, and each
 * choice is checked on the server. A second test reaches the intro from a settings entry that only
 * a long press reveals. tapSkill clicks one skill cell and lets queued work run.
 */
package cn.ixtelix.neoclubmobile.profile;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.content.model.ProfileModel;
import cn.ixtelix.neoclubmobile.image.ImageSteps;
import cn.ixtelix.neoclubmobile.ui.activity.account.SigninActivity;
import cn.ixtelix.neoclubmobile.ui.activity.home.MainActivity;
import cn.ixtelix.neoclubmobile.ui.activity.intro.MainIntro;
import cn.ixtelix.neoclubmobile.ui.activity.intro.ProfileIntroActivity;
import cn.ixtelix.neoclubmobile.ui.activity.intro.RoleIntroActivity;
import cn.ixtelix.neoclubmobile.ui.activity.intro.SkillIntroActivity;
import cn.ixtelix.neoclubmobile.ui.activity.intro.VerifySlide;
import cn.ixtelix.neoclubmobile.ui.activity.setting.SettingsActivity;

import static cn.ixtelix.neoclubmobile.TestSupport.*;
import static cn.ixtelix.neoclubmobile.profile.ProfileSteps.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    /**
     * flow is the view id of a skill flow, such as stf_addSkills or stf_mySkills, and index picks
     * the child whose vg_skillContainer gets the tap.
     */
    private static void tapSkill(SkillIntroActivity activity, int flow, int index) {
        tap(((ViewGroup) view(activity, flow)).getChildAt(index).findViewById(R.id.vg_skillContainer));
        idle();
    }

    @Test
    public void introAfterSignupTakesRoleSkillsAndProfile() {
        signIn("Ida");
        // EXTRA_SHOW_INTRO set to true is what makes this sign-in screen lead through MainActivity
        // to MainIntro.
        SigninActivity start = Robolectric.buildActivity(SigninActivity.class, new Intent(context(),
                SigninActivity.class).putExtra(SigninActivity.EXTRA_SHOW_INTRO, true)).setup().get();
        MainActivity main = next(start, MainActivity.class);
        MainIntro intro = next(main, MainIntro.class);
        // Moving the pager to item 3 creates the VerifySlide, and its finish button is then tapped
        // on that fragment's own view.
        intro.getPager().setCurrentItem(3);
        idle();
        for (Fragment f : intro.getSupportFragmentManager().getFragments()) {
            if (f instanceof VerifySlide) tap(f.getView().findViewById(R.id.txt_btn_finish));
        }
        idle();
        RoleIntroActivity role = next(intro, RoleIntroActivity.class);
        // Picking the role at grid position 1 must save 运营 as the user's role on the server.
        tapItem((GridView) view(role, R.id.roleGridView), 1);
        idle();
        assertEquals("运营", myProfile().getUser().getRole().getName());

        SkillIntroActivity skill = next(role, SkillIntroActivity.class);
        // Tapping the same first skill twice makes the second tap show the already-have toast
        // instead of adding a duplicate.
        tapSkill(skill, R.id.stf_addSkills, 0);
        tapSkill(skill, R.id.stf_addSkills, 0);
        assertEquals("你已经有这个技能了", ShadowToast.getTextOfLatestToast());
        // Index 5 asks for a typed name, answered with Excel; removing the first of my skills and
        // confirming then leaves Excel as the only skill, on the server and in the flow.
        tapSkill(skill, R.id.stf_addSkills, 5);
        answer("Excel");
        tapSkill(skill, R.id.stf_mySkills, 0);
        confirm();
        assertEquals(1, myProfile().getUser().getSkills().size());
        assertEquals("Excel", myProfile().getUser().getSkills().get(0).getName());
        assertEquals(1, ((ViewGroup) view(skill, R.id.stf_mySkills)).getChildCount());
        click(skill, R.id.txt_btn_nextStep);

        ProfileIntroActivity profile = next(skill, ProfileIntroActivity.class);
        // The photo is prepared before the photo button is tapped, because pickAndCrop works on
        // it.
        ImageSteps.photo("ida", 0xff884422);
        click(profile, R.id.img_photo);
        ImageSteps.pickAndCrop(profile);
        // Checking rb_male and confirming must save gender 1, as the profile read below shows.
        click(profile, R.id.txt_gender);
        ((RadioGroup) dialog().findViewById(R.id.radio_group)).check(R.id.rb_male);
        confirm();
        click(profile, R.id.txt_major);
        answer("物理");
        // One server read checks the photo key, the gender and the major together.
        ProfileModel saved = myProfile();
        assertNotNull(saved.getUser().getPhotoUrl());
        assertEquals(1, saved.getGender());
        assertEquals("物理", saved.getMajor());
        click(profile, R.id.txt_btn_finish);
        assertTrue(profile.isFinishing());
    }

    @Test
    public void introFromSettings() {
        signIn("Sid");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The intro entry is hidden until a long press on 关于我们 shows it.
        longPress(view(settings, R.id.fdb_aboutUs));
        idle();
        click(settings, R.id.fdb_showIntro);
        MainIntro intro = next(settings, MainIntro.class);
        // Pressing done finishes the intro and starts the role step, whose grid must offer six
        // roles.
        intro.onDonePressed();
        idle();
        assertTrue(intro.isFinishing());
        assertEquals(6, ((GridView) view(next(intro, RoleIntroActivity.class), R.id.roleGridView)).getAdapter().getCount());
    }
}
