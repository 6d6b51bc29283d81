/*
 * Exercises the job list and its filter screen under Robolectric. filter opens JobFilterActivity
 * from the first item of the title bar's right-hand group and keeps the request intent in a static
 * field. search clicks a button on the filter screen and hands that screen's result code and
 * intent back to the list through receiveResult, so filter must run before each search. The test
 * seeds 21 jobs, then checks paging, a city filter, a work-style filter that matches nothing,
 * clearing the work style, and a reset.
 */
package cn.ixtelix.neoclubmobile.job;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.ui.activity.job.JobFilterActivity;
import cn.ixtelix.neoclubmobile.ui.activity.job.JobListActivity;

import static cn.ixtelix.neoclubmobile.TestSupport.*;
import static cn.ixtelix.neoclubmobile.team.TeamSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JobListTest {

    /**
     * Built with no intent extras; idle runs before returning so the first page is in the adapter.
     */
    private static JobListActivity openList() {
        JobListActivity list = Robolectric.buildActivity(JobListActivity.class).setup().get();
        idle();
        return list;
    }

    /**
     * The intent of the latest filter request, overwritten on each filter call. receiveResult
     * needs it to match the result to the list's request.
     */
    private static Intent sFilterIntent;

    /** Opens the filter screen from the title bar, lets it act, and hands its result back. */
    private static JobFilterActivity filter(JobListActivity list) {
        ViewGroup right = (ViewGroup) view(list, R.id.tb_right);
        tap(right.getChildAt(0));
        idle();
        // Taking the started-for-result request means the filter screen gets exactly the intent
        // the list sent.
        sFilterIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(JobFilterActivity.class, sFilterIntent).setup().get();
    }

    /** Taps a button of the filter screen and hands its result back to the list. */
    private static void search(JobListActivity list, JobFilterActivity filter, int button) {
        click(filter, button);
        // The outcome of whichever button was tapped is passed through, including tb_back, so the
        // test can check what the list does when the filter closes without a search.
        shadowOf(list).receiveResult(sFilterIntent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        idle();
    }

    @Test
    public void browsePagesAndFilterByCityWorkStyleAndReset() {
        String ugo = newUser("Ugo", "Ugos");
        String tu = token(ugo);
        // 21 jobs with the same city and numbers, so the city filter alone keeps all of them.
        for (int i = 0; i < 21; i++) {
            newJob(tu, "Intern " + i, "宜昌", 0, 150, 180);
        }
        signIn("Val");
        JobListActivity list = openList();
        RecyclerView jobs = (RecyclerView) view(list, R.id.recycler_job);
        assertEquals(21, jobs.getAdapter().getItemCount());

        JobFilterActivity filter = filter(list);
        // The search button stays disabled until a condition is picked.
        assertFalse(view(filter, R.id.txt_btn_search).isEnabled());
        pick(filter, R.id.fb_city, 16, 1);
        assertTrue(view(filter, R.id.txt_btn_search).isEnabled());
        search(list, filter, R.id.txt_btn_search);
        assertEquals("筛选成功", ShadowToast.getTextOfLatestToast());
        assertEquals(21, jobs.getAdapter().getItemCount());
        jobs.scrollToPosition(20);
        // The list is measured and laid out by hand at 480 by 2000 so that scrollBy has laid-out
        // rows to move over.
        jobs.measure(0, 0);
        jobs.layout(0, 0, 480, 2000);
        jobs.scrollBy(0, 10);
        idle();
        // After scrolling to the end the adapter reports 22 items, one more than the 21 jobs
        // created.
        assertEquals(22, jobs.getAdapter().getItemCount());

        filter = filter(list);
        click(filter, R.id.fb_workStyle);
        // Work-style choice 2 matches none of the seeded jobs. The list shows the not-found toast
        // and its adapter holds a single item.
        choose(2);
        search(list, filter, R.id.txt_btn_search);
        assertEquals("未找到结果", ShadowToast.getTextOfLatestToast());
        assertEquals(1, jobs.getAdapter().getItemCount());

        filter = filter(list);
        click(filter, R.id.fb_workStyle);
        choose(0); // 不限: the city alone filters again
        search(list, filter, R.id.txt_btn_search);
        assertEquals(21, jobs.getAdapter().getItemCount());

        filter = filter(list);
        // Reset disables search again, so the test leaves through tb_back, and the list keeps its
        // 21 items.
        click(filter, R.id.txt_btn_reset);
        assertFalse(view(filter, R.id.txt_btn_search).isEnabled());
        search(list, filter, R.id.tb_back);
        assertEquals(21, jobs.getAdapter().getItemCount());
    }
}
