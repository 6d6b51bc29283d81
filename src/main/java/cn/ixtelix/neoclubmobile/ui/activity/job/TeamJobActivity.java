/*
 * Lists a team's jobs and, for that team's creator, offers a button to open job creation. onCreate
 * reads the team id from the launch intent, hands it to a new presenter, attaches this activity as
 * its view and then runs init. init sets up the list and asks the presenter to load jobs. The
 * presenter answers through showJobs, or closes the screen through destroyView, and Builder starts
 * the screen with a team id.
 */
package cn.ixtelix.neoclubmobile.ui.activity.job;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.adapter.job.TeamJobAdapter;
import cn.ixtelix.neoclubmobile.app.ActivityBuilder;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.content.cache.TeamCache;
import cn.ixtelix.neoclubmobile.content.model.JobModel;
import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;
import cn.ixtelix.neoclubmobile.presenter.job.TeamJobPresenter;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.util.widget.ViewAnimHelper;

import java.util.List;

public class TeamJobActivity extends BaseActivity implements TeamJobPresenter.View {
    private static final String EXTRA_TEAM_ID = "extra.teamId";


    @Bind(R.id.titleBar)
    TitleBar mTitleBar;
    @Bind(R.id.recyclerView)
    RecyclerView mRecycler;
    @Bind(R.id.txt_placeholder)
    TextView mPlaceholder;
    @Bind(R.id.vg_btn_createJob)
    ViewGroup mCreateJob;


    private TeamJobAdapter mAdapter;
    private TeamJobPresenter mPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_job);
        ButterKnife.bind(this);
        // A missing extra yields team id 0.
        mPresenter = new TeamJobPresenter(getIntent().getIntExtra(EXTRA_TEAM_ID, 0));
        mPresenter.attachView(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in onCreate, so the presenter is released from this activity when
        // the activity is destroyed.
        mPresenter.detachView();
    }

    @OnClick(R.id.vg_btn_createJob)
    void onClickCreateJob() {
        new CreateJobActivity.Builder(this).start();
    }


    private void init() {
        mTitleBar.bindActivity(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecycler.setLayoutManager(manager);
        mAdapter = new TeamJobAdapter(this);
        mRecycler.setAdapter(mAdapter);

        //自己团队的创建者可以创建职位
        TeamModel team = TeamCache.getMyTeam(this);
        // The button is made visible only when a team is cached, its id equals the team shown here
        // and isCreator holds. For example, cached team 5 with presenter team 7 leaves the button
        // as the layout set it.
        if( team != null && mPresenter.getTeamId() == team.getId() && team.isCreator(this))
        {
            mCreateJob.setVisibility(View.VISIBLE);
        }

        // Loading starts after the adapter is attached to the list, so showJobs has an adapter to
        // fill.
        mPresenter.loadJobs();
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void destroyView() {
        finish();
    }

    @Override
    public void showJobs(List<JobModel> jobs) {
        // The whole list is replaced, and the placeholder fades out even when the list is empty.
        mAdapter.resetAllAndNotify(jobs);
        ViewAnimHelper.fadeOut(mPlaceholder);
    }



    public static class Builder extends ActivityBuilder {
        private int teamId;

        public Builder(Context context, int teamId) {
            super(context);
            this.teamId = teamId;
        }

        @Override
        public Intent create() {
            Intent intent = createIntent(TeamJobActivity.class);
            intent.putExtra(EXTRA_TEAM_ID, teamId);
            return intent;
        }
    }
}
