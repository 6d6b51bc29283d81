/*
 * Lists a team's job postings and opens JobDetailActivity for the tapped job. onBindViewHolder
 * fills the position, role, a tag list, description, full date and salary from the JobModel at the
 * given position. It then sets a new click listener on the container that captures that job. It
 * has no footer and no external listener.
 */
package cn.ixtelix.neoclubmobile.adapter.job;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.adapter.ListAdapter;
import cn.ixtelix.neoclubmobile.content.model.JobModel;
import cn.ixtelix.neoclubmobile.ui.activity.job.JobDetailActivity;
import cn.ixtelix.neoclubmobile.ui.widget.role.RoleTag;
import cn.ixtelix.neoclubmobile.ui.widget.role.SkillTagGroup;
import cn.ixtelix.neoclubmobile.util.text.DateParser;

import java.util.ArrayList;
import java.util.List;

public class TeamJobAdapter extends ListAdapter<JobModel, TeamJobAdapter.ViewHolder> {

    public TeamJobAdapter(Context context) {
        super(context);
    }

    @Override
    public TeamJobAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_team_job, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TeamJobAdapter.ViewHolder holder, int position) {
        // job is final so the click listener created below can capture it. Each bind replaces the
        // listener, so a reused row opens the job it currently shows.
        final JobModel job = getItem(position);
        holder.name.setText(job.getPosition());
        holder.role.bindRole(job.getRole());
        // Tags come in the order city, education, work style, and an empty city or education is
        // left out; for example, a Hangzhou internship with no education gives ["Hangzhou", "实习"].
        List<String> tags = new ArrayList<>();
        if (!TextUtils.isEmpty(job.getCity())) {
            tags.add(job.getCity());
        }
        if (!TextUtils.isEmpty(job.getEducation())) {
            tags.add(job.getEducation());
        }
        // Any work style other than TYPE_INTERN is shown as "全职", and the salary suffix below
        // follows the same two-way split.
        tags.add(job.getWorkStyle() == JobModel.TYPE_INTERN ? "实习" : "全职");
        holder.tagGroup.bindTags(tags, 3);
        holder.tagGroup.setShowTag(true);
        holder.description.setText(job.getDescription());
        holder.date.setText(DateParser.getFullDate(job.getTimestamp()));
        holder.salary.setText(job.getSalaryString());
        holder.salaryHint.setText(job.getWorkStyle() == JobModel.TYPE_INTERN ? "/日" : "/月");
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new JobDetailActivity.Builder(getContext(), job).start();
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.vg_container) ViewGroup container;
        @Bind(R.id.txt_name) TextView name;
        @Bind(R.id.roleTag) RoleTag role;
        @Bind(R.id.skillTagGroup) SkillTagGroup tagGroup;
        @Bind(R.id.txt_description) TextView description;
        @Bind(R.id.txt_date) TextView date;
        @Bind(R.id.txt_salary) TextView salary;
        @Bind(R.id.txt_salaryHint) TextView salaryHint;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
