/*
 * Robolectric test of the extended profile screen, opened from MyProfileActivity. It edits name,
 * gender, birth date, school, degree, grade and major in turn through text dialogs, a radio
 * dialog, a date picker and chooser screens. It then checks every value both in the server's
 * profile and in the local ProfileCache, and that the school button shows the chosen school.
 */
package cn.ixtelix.neoclubmobile.profile;

import android.widget.ListView;
import android.widget.RadioGroup;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.GregorianCalendar;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.content.cache.ProfileCache;
import cn.ixtelix.neoclubmobile.content.model.ProfileModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.image.ImageSteps;
import cn.ixtelix.neoclubmobile.ui.activity.common.ChooseProvinceActivity;
import cn.ixtelix.neoclubmobile.ui.activity.common.ChooseTextActivity;
import cn.ixtelix.neoclubmobile.ui.activity.user.MyMoreProfileActivity;
import cn.ixtelix.neoclubmobile.ui.activity.user.MyProfileActivity;
import cn.ixtelix.neoclubmobile.ui.widget.form.FormButton;

import static cn.ixtelix.neoclubmobile.TestSupport.*;
import static cn.ixtelix.neoclubmobile.profile.ProfileSteps.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class MoreProfileTest {

    @Test
    public void editMoreProfileSavesEachField() {
        signIn("Mo");
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        idle();
        click(profile, R.id.fb_moreProfile);
        MyMoreProfileActivity more = next(profile, MyMoreProfileActivity.class);

        click(more, R.id.fb_name);
        answer("Momo");
        click(more, R.id.fb_gender);
        ((RadioGroup) dialog().findViewById(R.id.radio_group)).check(R.id.rb_female);
        confirm();
        click(more, R.id.fb_birth);
        DatePickerDialog picker = (DatePickerDialog) more.getFragmentManager().findFragmentByTag("DatepickerDialog");
        // The picker's month is zero-based like GregorianCalendar's, so both sides pass 4; the
        // saved birth is in seconds, hence the division by 1000 in the check.
        picker.onDayOfMonthSelected(1995, 4, 20);
        tap(picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.ok));
        idle();
        click(more, R.id.fb_school);
        ChooseProvinceActivity school = next(more, ChooseProvinceActivity.class);
        ListView list = (ListView) school.findViewById(R.id.list_province);
        // The same ListView is used twice: position 0 is tapped, then position 1 of its new
        // contents, which must be the school 清华大学.
        tapItem(list, 0);
        idle();
        tapItem(list, 1);
        ImageSteps.deliver(more, school);
        click(more, R.id.fb_degree);
        // The degree option chosen here must be saved as 本科.
        choose(2);
        click(more, R.id.fb_grade);
        ChooseTextActivity grade = next(more, ChooseTextActivity.class);
        // Grade item 1 must be saved as the current year minus one, written as a string.
        tapItem((ListView) grade.findViewById(R.id.list_province), 1);
        ImageSteps.deliver(more, grade);
        click(more, R.id.fb_major);
        answer("数学");

        // The server copy and the cached copy of the profile must both carry every edited value.
        for (ProfileModel p : new ProfileModel[]{myProfile(),
                ProfileCache.findByUserId(context(), AccountManager.getUserId(context()))}) {
            assertEquals("Momo", p.getUser().getName());
            assertEquals(2, p.getGender());
            assertEquals(new GregorianCalendar(1995, 4, 20).getTimeInMillis() / 1000, p.getBirth());
            assertEquals("清华大学", p.getSchool());
            assertEquals("本科", p.getDegree());
            assertEquals(String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 1), p.getGrade());
            assertEquals("数学", p.getMajor());
        }
        assertEquals("清华大学", ((FormButton) view(more, R.id.fb_school)).getText().toString());
    }
}
