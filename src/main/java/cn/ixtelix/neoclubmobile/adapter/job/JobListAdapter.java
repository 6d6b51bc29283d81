/*
 * Shows job postings in a list with a footer and reports row taps to the OnClickJobListener given
 * at construction. onBindItemViewHolder keeps the JobModel on the holder, then fills the team
 * photo, position, role tag, city-prefixed team name, full date, and salary with its per-day or
 * per-month suffix. It also fills a tag list built from the team's field, the team's phase and the
 * work style.
 */
package cn.ixtelix.neoclubmobile.adapter.job;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.adapter.FooterListAdapter;
import cn.ixtelix.neoclubmobile.content.model.JobModel;
import cn.ixtelix.neoclubmobile.ui.widget.role.RoleTag;
import cn.ixtelix.neoclubmobile.ui.widget.role.SkillTagGroup;
import cn.ixtelix.neoclubmobile.util.image.ImageLoaderHelper;
import cn.ixtelix.neoclubmobile.util.text.DateParser;

import java.util.ArrayList;
import java.util.List;

public class JobListAdapter extends FooterListAdapter<JobModel, JobListAdapter.ItemViewHolder> {

    private OnClickJobListener mListener;

    /**
     * Receives the JobModel of the tapped row; the holder's container click calls it.
     */
    public interface OnClickJobListener {
        void onClickJob(JobModel job);
    }

    public JobListAdapter(Context context, OnClickJobListener l) {
        super(context);
        this.mListener = l;
    }

    @Override
    protected JobListAdapter.ItemViewHolder onCreateItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_job, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(JobListAdapter.ItemViewHolder holder, JobModel job) {

        ImageLoaderHelper.build()
                .fromOSS(job.getTeam().getPhotoUrl(), "type.70dp").display(holder.photo);
        // The holder keeps the model so onClickContainer can pass the row's current job to
        // mListener.
        holder.job = job;
        holder.name.setText(job.getPosition());

        holder.roleTag.bindRole(job.getRole());

        String teamString = job.getTeam().getName();
        // With city "Shanghai" and team "Foo" the line reads "Shanghai Foo"; with no city it is
        // just "Foo".
        if(!TextUtils.isEmpty(job.getCity())) {
            teamString = job.getCity() + " " + teamString;
        }
        holder.team.setText(teamString);

        holder.date.setText(DateParser.getFullDate(job.getTimestamp()));

        // Tags are added in a fixed order: team field, team phase, then the work-style label; an
        // empty field or phase is skipped.
        List<String> tags = new ArrayList<>();
        if(!TextUtils.isEmpty(job.getTeam().getField())) {
            tags.add(job.getTeam().getField());
        }
        if(!TextUtils.isEmpty(job.getTeam().getPhase())) {
            tags.add(job.getTeam().getPhase());
        }
        holder.salary.setText(job.getSalaryString());
        // Interns get "/日" and the "实习" tag, and full-time jobs get "/月" and "全职". Any other work
        // style clears the suffix and adds no tag.
        if (job.getWorkStyle() == JobModel.TYPE_INTERN) {
            holder.salaryHint.setText("/日");
            tags.add("实习");
        } else if (job.getWorkStyle() == JobModel.TYPE_FULLTIME) {
            holder.salaryHint.setText("/月");
            tags.add("全职");
        } else {
            holder.salaryHint.setText(null);
        }
        holder.skillTagGroup.bindTags(tags, 3);
        holder.skillTagGroup.setShowTag(true);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private JobModel job;
        @Bind(R.id.img_photo) ImageView photo;
        @Bind(R.id.txt_name) TextView name;
        @Bind(R.id.roleTag) RoleTag roleTag;
        @Bind(R.id.txt_team) TextView team;
        @Bind(R.id.txt_date) TextView date;
        @Bind(R.id.txt_salary) TextView salary;
        @Bind(R.id.txt_salaryHint) TextView salaryHint;
        @Bind(R.id.skillTagGroup) SkillTagGroup skillTagGroup;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.vg_container)
        void onClickContainer() {
            // Requires the listener passed to the constructor to be non-null.
            mListener.onClickJob(job);
        }
    }
}
