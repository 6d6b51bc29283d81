/*
 * Checks the investor list and booking. Mentors are read from the server and compared with the
 * list, where each row after position 0 shows two of them. The booking button's state is checked
 * right after booking, on the server, and on a newly opened screen.
 */
package cn.ixtelix.neoclubmobile.home;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.content.model.ProfileModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.ui.activity.mentor.FindMoneyActivity;
import cn.ixtelix.neoclubmobile.ui.activity.user.ProfileActivity;

import static cn.ixtelix.neoclubmobile.TestSupport.*;
import static cn.ixtelix.neoclubmobile.home.HomeSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FindMoneyTest {

    /**
     * Builds the screen from its Builder intent and idles so the mentor list and booked state are
     * loaded.
     */
    private static FindMoneyActivity open() {
        FindMoneyActivity screen = Robolectric.buildActivity(FindMoneyActivity.class,
                new FindMoneyActivity.Builder(context()).create()).setup().get();
        idle();
        return screen;
    }

    @Test
    public void investorsListedInPairsAndBooked() {
        signIn("Pam");
        String token = AccountManager.getToken(context());
        List<ProfileModel> mentors = RestClient.createUserService().getRecommendMentors(token, 0);
        FindMoneyActivity screen = open();
        RecyclerView recycler = (RecyclerView) view(screen, R.id.recyclerView);
        // Mentors fill the rows in pairs, rounded up, plus one row at position 0; for 5 mentors
        // that is (5 + 1) / 2 + 1 = 4 rows.
        assertEquals((mentors.size() + 1) / 2 + 1, recycler.getAdapter().getItemCount());
        // Row 1 holds mentors 0 and 1, so its second name slot shows mentors.get(1).
        assertEquals(mentors.get(1).getUser().getName(),
                ((TextView) row(recycler, 1).findViewById(R.id.txt_name2)).getText().toString());
        // Tapping the row's first slot opens that mentor's profile.
        tap(row(recycler, 1).findViewById(R.id.vg_container1));
        assertEquals(ProfileActivity.class.getName(), started(screen));
        assertFalse("已预约".equals(text(screen, R.id.txt_btn_order)));

        // Booking changes the label to the booked text and makes the button unclickable, and the
        // server then reports the booking.
        click(screen, R.id.txt_btn_order);
        assertEquals("已预约", text(screen, R.id.txt_btn_order));
        assertFalse(view(screen, R.id.txt_btn_order).isClickable());
        assertTrue(RestClient.createOtherService().getHasOrderMentor(token).isHasBooked());

        // a booked user sees the booked state when the screen opens again
        FindMoneyActivity again = open();
        // The reopened screen shows the booked state from the start, with the button still
        // unclickable.
        assertEquals("已预约", text(again, R.id.txt_btn_order));
        assertFalse(view(again, R.id.txt_btn_order).isClickable());
    }
}
