/*
 * Drives the job detail screen end to end under Robolectric, against the job service reached
 * through RestClient. Jobs are created with the shared step helpers, and the screen is opened on a
 * job read back from the service. The tests check both the views and what the service returns
 * afterwards. open and firstJob are used together throughout, so each test relies on its own job
 * being the first one listed for the token it passes.
 */
package cn.ixtelix.neoclubmobile.job;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.content.model.JobModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.JobService;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.ui.activity.job.CreateJobActivity;
import cn.ixtelix.neoclubmobile.ui.activity.job.JobApplicantActivity;
import cn.ixtelix.neoclubmobile.ui.activity.job.JobDetailActivity;
import cn.ixtelix.neoclubmobile.util.widget.ActivityHelper;

import static cn.ixtelix.neoclubmobile.TestSupport.*;
import static cn.ixtelix.neoclubmobile.team.TeamSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JobDetailTest {

    /**
     * Builds the activity from the intent made by JobDetailActivity.Builder, so its extras match
     * real navigation. setup runs it through create, start and resume, and idle is called before
     * returning so that callers assert on the screen after its startup work.
     */
    private static JobDetailActivity open(JobModel job) {
        JobDetailActivity detail = Robolectric.buildActivity(JobDetailActivity.class,
                new JobDetailActivity.Builder(context(), job).create()).setup().get();
        idle();
        return detail;
    }

    /**
     * Passes the token and two zero arguments to getTeamJobs and takes element 0. It throws
     * IndexOutOfBoundsException on an empty list, which is why the delete check at the end calls
     * isEmpty directly.
     */
    private static JobModel firstJob(String token) {
        return RestClient.createJobService().getTeamJobs(token, 0, 0).get(0);
    }

    @Test
    public void creatorEditsThenDeletesAJob() {
        String rex = newUser("Rex", "Rexs");
        newJob(token(rex), "Tester", "北京", 1, 5, 8);
        signInAs(rex);
        String token = AccountManager.getToken(context());
        JobDetailActivity detail = open(firstJob(token));
        // Seen by its creator, the screen hides the apply button and shows the applicant
        // placeholder instead.
        assertEquals(View.GONE, view(detail, R.id.vg_btn_applyJob).getVisibility());
        assertEquals(View.VISIBLE, view(detail, R.id.txt_applicantPlaceholder).getVisibility());

        menu(detail, "编辑");
        // The edit menu item starts CreateJobActivity, which is built here from the exact intent
        // the detail screen started, so it edits this job.
        ActivityController<CreateJobActivity> edit = Robolectric.buildActivity(CreateJobActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup();
        click(edit.get(), R.id.fb_name);
        fillDialog("Lead tester");
        click(edit.get(), R.id.fb_salary);
        // The salary dialog has a minimum and a maximum field; only the maximum is changed, to 11.
        AlertDialog salary = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) salary.findViewById(R.id.et_maxSalary)).setText("11");
        confirm();
        click(edit.get(), R.id.fb_welfare);
        fillDialog("Books");
        // The edit screen is taken through pause, stop and destroy before anything is read back.
        // The checks below expect both the service and the still-open detail screen to carry the
        // edits afterwards.
        edit.pause().stop().destroy();
        idle();
        JobModel job = firstJob(token);
        assertEquals("Lead tester", job.getPosition());
        // 5 is the middle numeric argument given to newJob above and was untouched by the edit,
        // which changed only the maximum.
        assertEquals(5, job.getMinSalary());
        assertEquals(11, job.getMaxSalary());
        assertEquals("Books", job.getWelfare());
        // The detail screen opened before the edit shows the new name without being reopened.
        assertEquals("Lead tester", text(detail, R.id.txt_name));

        // Deleting asks for confirmation. The screen then sets result code 4 and returns the
        // deleted job under EXTRA_JOB, and the creator's job list on the service becomes empty.
        menu(detail, "删除");
        confirm();
        assertEquals(4, shadowOf(detail).getResultCode());
        assertEquals(job.getId(), ((JobModel) shadowOf(detail).getResultIntent()
                .getParcelableExtra(JobDetailActivity.EXTRA_JOB)).getId());
        // Checked with isEmpty, because firstJob would throw on an empty list.
        assertTrue(RestClient.createJobService().getTeamJobs(token, 0, 0).isEmpty());
    }

    @Test
    public void applyThenCreatorSeesAndAgreesToTheApplicant() {
        String sal = newUser("Sal", "Sals");
        String ts = token(sal);
        // Sal creates the job, then Tia signs in, so the detail is opened by a user who is not its
        // creator and offers the apply button.
        newJob(ts, "Writer", "北京", 0, 100, 120);
        signIn("Tia");
        JobDetailActivity detail = open(firstJob(ts));
        click(detail, R.id.vg_btn_applyJob);
        assertEquals("已申请", text(detail, R.id.txt_applyJob));
        // Re-fetched with Tia's token and the job's team id, so isHasApplied reflects her
        // application. A fresh detail screen opened on this model must show the applied label too.
        JobModel job = RestClient.createJobService().getTeamJobs(AccountManager.getToken(detail), firstJob(ts).getTeam().getId(), 0).get(0);
        assertTrue(job.isHasApplied());
        assertEquals("已申请", text(open(job), R.id.txt_applyJob));

        // Signs out from the detail activity before the creator signs back in and reopens the job.
        ActivityHelper.signout(detail, false);
        signInAs(sal);
        detail = open(firstJob(ts));
        // The applicant row's hint counts the single application made above.
        assertEquals("1人申请", ((android.widget.TextView) view(detail, R.id.ft_applicant).findViewById(R.id.txt_hint)).getText().toString());
        click(detail, R.id.vg_applicantContainer);
        JobApplicantActivity applicants = next(detail, JobApplicantActivity.class);
        RecyclerView list = (RecyclerView) view(applicants, R.id.recyclerView);
        // Agreeing to the first applicant makes the two users friends, which the relation service
        // confirms with one friend for the creator.
        tap(row(list, 0, R.id.txt_agree));
        idle();
        assertEquals(1, RestClient.createRelationService().getFriends(ts).size());
    }
}
