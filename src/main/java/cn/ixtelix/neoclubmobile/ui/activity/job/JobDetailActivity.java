/*
 * Shows a single job posting received as a parcelable extra and lets the viewer apply to it, open
 * its team, see its applicants or, as the team's creator, edit or delete it. onCreate builds a
 * JobDetailPresenter from the extra and attaches this activity as its view, and init then asks the
 * presenter to load data. The presenter answers through showJob, showApplicants, showDeleteSuccess
 * and destroyView. Whether the viewer's cached team matches the job's team decides whether
 * applicants are loaded, whether the apply button is hidden and whether the creator menu is added.
 */
package cn.ixtelix.neoclubmobile.ui.activity.job;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.app.ActivityBuilder;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.content.cache.TeamCache;
import cn.ixtelix.neoclubmobile.content.model.JobModel;
import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;
import cn.ixtelix.neoclubmobile.presenter.job.JobDetailPresenter;
import cn.ixtelix.neoclubmobile.ui.activity.team.TeamDetailActivity;
import cn.ixtelix.neoclubmobile.ui.widget.RoundedImageFlow;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.ui.widget.form.FormTitle;
import cn.ixtelix.neoclubmobile.ui.widget.role.RoleTag;
import cn.ixtelix.neoclubmobile.ui.widget.role.SkillTagGroup;
import cn.ixtelix.neoclubmobile.util.image.ImageLoaderHelper;
import cn.ixtelix.neoclubmobile.util.text.DateParser;
import cn.ixtelix.neoclubmobile.util.widget.ViewAnimHelper;

import com.shehabic.droppy.DroppyClickCallbackInterface;

import java.util.ArrayList;
import java.util.List;

public class JobDetailActivity extends BaseActivity implements JobDetailPresenter.View {

    /**
     * The same key carries the job into this screen and carries it back in the result intent after
     * a deletion.
     */
    public static final String EXTRA_JOB = "extra.job";

    public static class Builder extends ActivityBuilder {

        private JobModel job;

        public Builder(Context context, JobModel job) {
            super(context);
            this.job = job;
        }

        @Override
        public Intent create() {
            Intent intent = createIntent(JobDetailActivity.class);
            // onCreate reads this back with getParcelableExtra, so the job has to travel as a
            // Parcelable.
            intent.putExtra(EXTRA_JOB, job);
            return intent;
        }
    }

//    Job
    @Bind(R.id.txt_name) TextView mName;
    @Bind(R.id.roleTag) RoleTag mRoleTag;
    @Bind(R.id.txt_date) TextView mDate;
    @Bind(R.id.txt_salary) TextView mSalary;
    @Bind(R.id.txt_salaryHint) TextView mSalaryHint;
    @Bind(R.id.skillTagGroup) SkillTagGroup mSkillTagGroup;
    @Bind(R.id.txt_welfare) TextView mWelfare;
    @Bind(R.id.txt_description) TextView mDescription;
//    Team
    @Bind(R.id.img_photo) ImageView mPhoto;
    @Bind(R.id.txt_teamName) TextView mTeamName;
    @Bind(R.id.txt_fieldAndPhase) TextView mFieldAndPhase;
//  Applicant
    @Bind(R.id.vg_applicantContainer)
    ViewGroup mApplicantContainer;
    @Bind(R.id.ft_applicant)
    FormTitle mApplicantTitle;
    @Bind(R.id.roundedImageFlow)
    RoundedImageFlow mApplicantFlow;
    @Bind(R.id.txt_applicantPlaceholder)
    TextView mApplicantPlaceholder;

//  Button
    @Bind(R.id.vg_btn_applyJob) ViewGroup mApplyJob;
    @Bind(R.id.img_applyJob) ImageView mApplyJobImage;
    @Bind(R.id.txt_applyJob) TextView mApplyJobText;

    @Bind(R.id.titleBar) TitleBar mTitleBar;

    private JobDetailPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_detail);
        // Binding has to follow setContentView, because the views it looks up exist only once the
        // layout is inflated.
        ButterKnife.bind(this);
        mPresenter = new JobDetailPresenter(getIntent().getParcelableExtra(EXTRA_JOB));
        // The view is attached before init runs, so that callbacks triggered by loadJob or
        // loadApplicant have a view to draw on.
        mPresenter.attachView(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching keeps the presenter from calling back into views of an activity that is being
        // destroyed.
        mPresenter.detachView();
    }

    private void init() {
        mTitleBar.bindActivity(this);
        mPresenter.loadJob();

        // TeamCache.getMyTeam can return null when the viewer has no team, and then none of the
        // team-member setup below runs.
        final TeamModel team = TeamCache.getMyTeam(this);
        if (team != null) {
            // The team ids are compared with ==, so the job counts as the viewer's own only when
            // its team id equals the cached team's id.
            if (mPresenter.getJob().getTeam().getId() == team.getId()) {
                mPresenter.loadApplicant();
                // Members of the posting team cannot apply to their own job, so the apply button
                // is removed from the layout.
                mApplyJob.setVisibility(View.GONE);

                // Only the team's creator gets the overflow menu for editing or deleting the job.
                if (team.isCreator(this)) {
                    mTitleBar.addMenu(R.mipmap.ic_more_blue_24dp, R.menu.menu_job_detail, new DroppyClickCallbackInterface() {
                        @Override
                        public void call(View v, int id) {
                            switch (id) {
                                case R.id.action_edit_job:
                                    new CreateJobActivity.Builder(JobDetailActivity.this)
                                            .setEditMode(mPresenter.getJob())
                                            .start();
                                    break;

                                case R.id.action_delete_job:
                                    // Deletion only runs after the viewer confirms; the negative
                                    // button has no listener and just closes the dialog.
                                    new AlertDialog.Builder(JobDetailActivity.this)
                                            .setMessage(String.format("你真的要删除\"%s\"吗？", mPresenter.getJob().getPosition()))
                                            .setNegativeButton("取消", null)
                                            .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    mPresenter.deleteJob();
                                                }
                                            })
                                            .show();
                                    break;

                            }
                        }
                    });
                }
            }
        }
    }

    @OnClick(R.id.vg_teamContainer)
    void onClickTeamContainer() {
        new TeamDetailActivity.Builder(this, mPresenter.getJob().getTeam().getId())
                .start();
    }

    @OnClick(R.id.vg_applicantContainer)
    void onClickApplicantContainer() {
        new JobApplicantActivity.Builder(this, mPresenter.getJob().getId())
                .start();
    }

    @OnClick(R.id.vg_btn_applyJob)
    void onClickApplyJob() {
        showApplied();
        mPresenter.applyJob();
    }

    //    View
    @Override
    public void showJob(JobModel job) {
        mName.setText(job.getPosition());
        mRoleTag.bindRole(job.getRole());
        mDate.setText(DateParser.getFullDate(job.getTimestamp()));

        // Tags are collected in the order city, education, then work style, and empty city or
        // education values are skipped.
        List<String> tags = new ArrayList<>();
        if (!TextUtils.isEmpty(job.getCity())) {
            tags.add(job.getCity());
        }
        if (!TextUtils.isEmpty(job.getEducation())) {
            tags.add(job.getEducation());
        }
        mSalary.setText(job.getSalaryString());
        // Intern jobs get a per-day salary suffix and full-time jobs a per-month one, each with a
        // matching tag; any other work style clears the suffix and adds no style tag.
        if (job.getWorkStyle() == JobModel.TYPE_INTERN) {
            mSalaryHint.setText("/日");
            tags.add("实习");
        } else if (job.getWorkStyle() == JobModel.TYPE_FULLTIME) {
            mSalaryHint.setText("/月");
            tags.add("全职");
        } else {
            mSalaryHint.setText(null);
        }

        mSkillTagGroup.bindTags(tags, 3);
        mSkillTagGroup.setShowTag(true);

        mWelfare.setText(job.getWelfare());
        mDescription.setText(job.getDescription());

        ImageLoaderHelper.build()
                .fromOSS(job.getTeam().getPhotoUrl(), "type.70dp")
                .display(mPhoto);

        mTeamName.setText(job.getTeam().getName());

        // The space is added only when the field is non-empty, because the check runs before the
        // phase is appended; field "A" with phase "B" gives "A B", and an empty field gives just
        // "B".
        String fieldAndPhase = "";
        fieldAndPhase += job.getTeam().getField();
        if (!TextUtils.isEmpty(fieldAndPhase))
            fieldAndPhase += " ";
        fieldAndPhase += job.getTeam().getPhase();
        mFieldAndPhase.setText(fieldAndPhase);

        // A job the viewer has already applied to shows the applied state whenever it is loaded,
        // not only after tapping the button.
        if (job.isHasApplied())
            showApplied();
    }

    public void showApplied() {
        // Turning off clickability stops the debounced listener from firing again, and the icon
        // and label switch to the applied state.
        mApplyJob.setClickable(false);
        mApplyJobImage.setImageResource(R.mipmap.ic_applied_24dp);
        mApplyJobText.setText("已申请");
    }

    @Override
    public void showDeleteSuccess() {
        Intent result = new Intent();
        result.putExtra(EXTRA_JOB, mPresenter.getJob());
        // The deleted job goes back to the caller under EXTRA_JOB with result code 4, and the
        // screen then closes.
        setResult(4, result);
        finish();
    }

    @Override
    public void showApplicants(List<String> urlList) {
        // The container is made visible only here, and loadApplicant is only called for the job's
        // own team, so other viewers never see the applicant list.
        mApplicantContainer.setVisibility(View.VISIBLE);
        // An empty list fades in the placeholder and leaves the title hint untouched; a list of 5
        // URLs sets the hint to the count text "5人申请" and adds the 5 images to the flow.
        if (urlList.isEmpty()) {
            ViewAnimHelper.fadeIn(mApplicantPlaceholder);
        } else {
            mApplicantTitle.setHint(String.format("%d人申请", urlList.size()));
            ViewAnimHelper.fadeIn(mApplicantFlow);
            mApplicantFlow.addImages(urlList);
        }
    }

    @Override
    public Context getViewContext() {
        // Gives the presenter a Context without it holding a direct reference to the activity
        // class.
        return JobDetailActivity.this;
    }

    @Override
    public void destroyView() {
        // Lets the presenter close this screen by finishing the activity.
        finish();
    }
}
