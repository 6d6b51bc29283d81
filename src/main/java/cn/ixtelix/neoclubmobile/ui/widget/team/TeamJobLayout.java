/*
 * Stacks job summaries vertically, one inflated row per job. addJobs appends rows for up to the
 * first three jobs. addJob fills a fresh row from a JobModel: position, role, a small tag grid,
 * description, date, and salary with a suffix chosen by work style. Tapping a row starts
 * JobDetailActivity for that job. Rows are only ever added, so calling addJobs twice keeps both
 * batches.
 */
package cn.ixtelix.neoclubmobile.ui.widget.team;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.content.model.JobModel;
import cn.ixtelix.neoclubmobile.ui.activity.job.JobDetailActivity;
import cn.ixtelix.neoclubmobile.ui.widget.role.RoleTag;
import cn.ixtelix.neoclubmobile.ui.widget.role.SkillTagGroup;
import cn.ixtelix.neoclubmobile.util.text.DateParser;

import java.util.ArrayList;
import java.util.List;

public class TeamJobLayout extends LinearLayout {

    public TeamJobLayout(Context context) {
        super(context);
        init();
    }

    public TeamJobLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TeamJobLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
    }

    /**
     * Example: five jobs give three rows, two give two, and an empty list gives none.
     */
    public void addJobs(List<JobModel> jobs){
        for (int i=0;i<3&&i<jobs.size();i++) {
            addJob(jobs.get(i));
        }
    }

    public void addJob(final JobModel job) {
        // With attachToRoot false, the row gets this layout's params but is added only by the
        // addView at the end, after it has been filled.
        View innerView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_team_job, this, false);
        ViewHolder vh = new ViewHolder(innerView);
        vh.name.setText(job.getPosition());
        vh.role.bindRole(job.getRole());
        // City and education are added only when non-empty, and the work-style label is always
        // added. The list therefore holds one to three tags, and the cap of 3 passed to bindTags
        // never drops any.
        List<String> tags = new ArrayList<>();
        if (!TextUtils.isEmpty(job.getCity())) {
            tags.add(job.getCity());
        }
        if (!TextUtils.isEmpty(job.getEducation())) {
            tags.add(job.getEducation());
        }
        // The label depends only on whether getWorkStyle equals TYPE_INTERN; every other value
        // gets the second label. salaryHint below follows the same rule.
        tags.add(job.getWorkStyle() == JobModel.TYPE_INTERN ? "实习" : "全职");
        vh.tagGroup.bindTags(tags, 3);
        vh.tagGroup.setShowTag(true);
        vh.description.setText(job.getDescription());
        vh.date.setText(DateParser.getFullDate(job.getTimestamp()));
        vh.salary.setText(job.getSalaryString());
        vh.salaryHint.setText(job.getWorkStyle() == JobModel.TYPE_INTERN ? "/日" : "/月");

        // The listener captures this job, so each row opens the job it was built from.
        vh.container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new JobDetailActivity.Builder(getContext(), job).start();
            }
        });
        addView(innerView);
    }

    static class ViewHolder{
        @Bind(R.id.vg_container)
        ViewGroup container;
        @Bind(R.id.txt_name)
        TextView name;
        @Bind(R.id.roleTag)
        RoleTag role;
        @Bind(R.id.skillTagGroup)
        SkillTagGroup tagGroup;
        @Bind(R.id.txt_description)
        TextView description;
        @Bind(R.id.txt_date)
        TextView date;
        @Bind(R.id.txt_salary)
        TextView salary;
        @Bind(R.id.txt_salaryHint)
        TextView salaryHint;

        public ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }
}
