/*
 * Shows a paged, refreshable list of jobs whose loading is handled by a JobListPresenter, which
 * calls back through the View methods here. Pull-to-refresh asks the presenter for a fresh first
 * load, and scrolling near the end asks for more. Tapping a job opens its detail screen, and a
 * deleted job is removed from the list on return. The title bar's filter button opens the filter
 * screen, and its returned conditions go to the presenter as the new filter.
 */
package cn.ixtelix.neoclubmobile.ui.activity.job;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.adapter.FooterListAdapter;
import cn.ixtelix.neoclubmobile.adapter.job.JobListAdapter;
import cn.ixtelix.neoclubmobile.app.ActivityBuilder;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.content.model.JobModel;
import cn.ixtelix.neoclubmobile.presenter.job.JobListPresenter;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.ui.widget.ptr.CustomPtrFrameLayout;
import cn.ixtelix.neoclubmobile.ui.widget.recycler.RecyclerLoadMoreListener;
import cn.ixtelix.neoclubmobile.util.widget.ActivityHelper;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class JobListActivity extends BaseActivity implements JobListPresenter.View {

    /**
     * Distinct request codes let onActivityResult tell detail results from filter results.
     */
    private static final int REQUEST_JOB_DETAIL = 0x100;
    private static final int REQUEST_JOB_FILTER = 0x200;

    @Bind(R.id.titleBar) TitleBar mTitleBar;
    @Bind(R.id.recycler_job) RecyclerView mRecyclerView;
    @Bind(R.id.cpfl_job) CustomPtrFrameLayout mPullRefresh;

    private JobListAdapter mAdapter;

    private JobListPresenter mPresenter;


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler2);
        ButterKnife.bind(this);

        // The presenter must be attached before init, because init's doRefresh starts a load that
        // calls back into this view.
        mPresenter = new JobListPresenter();
        mPresenter.attachView(this);

        init();
    }

    @Override protected void onResume() {
        super.onResume();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Detaching on destroy stops the presenter from calling back into a finished activity.
        mPresenter.detachView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_JOB_DETAIL:
                // result code 4: the job was deleted in the detail screen
                if (resultCode == 4) {
                    // The returned job is matched against the adapter's items to find the row to
                    // remove.
                    JobModel job = data.getParcelableExtra("extra.job");
                    mAdapter.removeAndNotify(job);
                }
                break;
            case REQUEST_JOB_FILTER:
                // Result code 3 is what JobFilterActivity sets when it searches; backing out of
                // the filter screen with conditions set gives no result code 3 and changes
                // nothing.
                if(resultCode == 3){
                    //筛选界面返回的筛选条件Bundle
                    Bundle bundle = data.getExtras();
                    //更新presenter中的筛选条件
                    mPresenter.setFilter(bundle);
                }
                break;
        }
    }
    private void init() {
        mTitleBar.bindActivity(this);
        // The presenter builds the filter intent, so the filter screen's launch extras come from
        // the presenter's current filter state.
        mTitleBar.addButton(R.mipmap.ic_blue_screen, new View.OnClickListener() {
            @Override public void onClick(View v) {
                startActivityForResult(mPresenter.getStartFilterIntent(JobListActivity.this), REQUEST_JOB_FILTER); //筛选跳转
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new JobListAdapter(this, new JobListAdapter.OnClickJobListener() {
            @Override public void onClickJob(JobModel job) {
                new JobDetailActivity.Builder(JobListActivity.this, job).startForResult(JobListActivity.this, REQUEST_JOB_DETAIL);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // Once the scroll listener decides the end is near, the next page is requested; the
        // presenter reports back through showLoading, addList and showNoMore.
        mRecyclerView.addOnScrollListener(new RecyclerLoadMoreListener(layoutManager, new RecyclerLoadMoreListener.onLoadMoreListener() {
            @Override public void onLoadMore() {
                mPresenter.loadMoreJobs();
            }
        }));

        mPullRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                mPresenter.loadJobs();
            }
        });
        // Starts the first load as soon as the screen is built, through the same onRefreshBegin
        // path a pull uses.
        mPullRefresh.doRefresh();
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
    public void showJobs(List<JobModel> jobs , String toast) {
        mAdapter.resetAll(jobs);
        mAdapter.notifyDataSetChanged();
        if(!toast.equals(""))
        ActivityHelper.showToast(this, toast);
    }

    @Override
    public void showLoading() {
        mAdapter.setStatus(FooterListAdapter.STATUS_LOADING);
    }

    @Override
    public void showNoMore() {
        mAdapter.setStatus(FooterListAdapter.STATUS_NO_MORE);
    }

    @Override
    public void addList(List<JobModel> jobs) {
        mAdapter.addAllAndNotify(jobs);
    }

    @Override
    public void finishRefreshing() {
        mPullRefresh.refreshComplete();
    }

    @Override
    public void updateJob(JobModel job) {
        mAdapter.changeAndNotify(job);
    }

    @Override
    public void updateJobs(List<JobModel> jobs) {
        mAdapter.resetAllAndNotify(jobs);
    }

    public static class Builder extends ActivityBuilder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public Intent create() {
            return createIntent(JobListActivity.class);
        }
    }
}
