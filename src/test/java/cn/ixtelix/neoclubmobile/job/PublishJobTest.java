/*
 * Walks the create-job form, reached from a team's job page, through its required-field checks in
 * order. publish presses the title action and asserts the latest toast. Each step fills one more
 * field and expects the toast naming the next missing one. After the description it expects
 * success, the form finishing, JobListActivity being started and the job stored with the values
 * entered.
 */
package cn.ixtelix.neoclubmobile.job;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.content.model.JobModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.ui.activity.job.CreateJobActivity;
import cn.ixtelix.neoclubmobile.ui.activity.job.JobListActivity;
import cn.ixtelix.neoclubmobile.ui.activity.job.TeamJobActivity;
import cn.ixtelix.neoclubmobile.ui.activity.team.TeamDetailActivity;

import static cn.ixtelix.neoclubmobile.TestSupport.*;
import static cn.ixtelix.neoclubmobile.team.TeamSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PublishJobTest {

    /**
     * Compares with ShadowToast's latest toast, so each expected text must differ from the
     * previous step's for the check to show a new toast appeared.
     */
    private static void publish(CreateJobActivity create, String error) {
        titleText(create, "发布");
        assertEquals(error, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void creatorPublishesFromTeamJobsWithEachCheckInOrder() {
        signInAs(newUser("Pam", "Pams"));
        TeamDetailActivity detail = openTeam(new TeamDetailActivity.Builder(context()));
        click(detail, R.id.ft_teamJobTitle);
        TeamJobActivity teamJobs = next(detail, TeamJobActivity.class);
        // The create button is visible to this user on the team's job page.
        assertEquals(View.VISIBLE, view(teamJobs, R.id.vg_btn_createJob).getVisibility());
        click(teamJobs, R.id.vg_btn_createJob);
        CreateJobActivity create = next(teamJobs, CreateJobActivity.class);

        publish(create, "职位还没填呢");
        click(create, R.id.fb_name);
        fillDialog("Designer");
        publish(create, "城市还没填呢");
        // The city picked with these arguments is stored as "成都", checked at the end.
        pick(create, R.id.fb_city, 20, 0);
        publish(create, "角色还没填呢");
        pickRole(create, R.id.fb_role);
        publish(create, "薪水还没填呢");
        // Work style gets no publish attempt of its own. It is filled just before salary, and
        // choice 0 is stored as work style 0.
        click(create, R.id.fb_workStyle);
        choose(0);
        click(create, R.id.fb_salary);
        AlertDialog salary = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) salary.findViewById(R.id.et_minSalary)).setText("120");
        ((EditText) salary.findViewById(R.id.et_maxSalary)).setText("150");
        confirm();
        publish(create, "学历还没填呢");
        click(create, R.id.fb_education);
        // Education choice 2 is stored as "本科", checked at the end.
        choose(2);
        publish(create, "福利还没填呢");
        click(create, R.id.fb_welfare);
        fillDialog("Snacks");
        publish(create, "描述还没填呢");
        click(create, R.id.fb_description);
        fillDialog("Draw things");
        publish(create, "发布成功");
        // On success the form finishes itself and starts JobListActivity.
        assertTrue(create.isFinishing());
        assertEquals(JobListActivity.class.getName(),
                shadowOf(create).getNextStartedActivity().getComponent().getClassName());

        String token = AccountManager.getToken(create);
        // Reads the first team job for the creator's token; the fields below must match the values
        // entered step by step.
        JobModel job = RestClient.createJobService().getTeamJobs(token, 0, 0).get(0);
        assertEquals("Designer", job.getPosition());
        assertEquals("成都", job.getCity());
        assertEquals(0, job.getWorkStyle());
        assertEquals(120, job.getMinSalary());
        assertEquals(150, job.getMaxSalary());
        assertEquals("本科", job.getEducation());
        assertEquals("Snacks", job.getWelfare());
        assertEquals("Draw things", job.getDescription());
    }
}
