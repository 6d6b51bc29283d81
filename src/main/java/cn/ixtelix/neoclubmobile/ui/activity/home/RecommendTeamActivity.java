/*
 * Shows a pull-to-refresh list of recommended teams that grows as the user scrolls. A
 * RecommendTeamPresenter fetches the data. onCreate binds the views and attaches the presenter,
 * then init wires a search button, the adapter, a load-more scroll listener and a refresh handler,
 * and ends by starting a refresh. The presenter answers through the View callbacks below: it
 * replaces or appends teams, stops the refresh indicator and sets the adapter's footer status.
 * onDestroy detaches the presenter.
 */
package cn.ixtelix.neoclubmobile.ui.activity.home;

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
import cn.ixtelix.neoclubmobile.adapter.team.TeamListAdapter;
import cn.ixtelix.neoclubmobile.app.ActivityBuilder;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;
import cn.ixtelix.neoclubmobile.presenter.team.RecommendTeamPresenter;
import cn.ixtelix.neoclubmobile.ui.activity.search.SearchActivity;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.ui.widget.ptr.CustomPtrFrameLayout;
import cn.ixtelix.neoclubmobile.ui.widget.recycler.RecyclerLoadMoreListener;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class RecommendTeamActivity extends BaseActivity implements RecommendTeamPresenter.View {

    @Bind(R.id.titleBar)
    TitleBar mTitleBar;
    @Bind(R.id.cpfl_team)
    CustomPtrFrameLayout mPullRefresh;
    @Bind(R.id.recycler_team)
    RecyclerView mRecyclerView;

    /**
     * Created in onCreate and detached in onDestroy; between those two calls it reports back to
     * this activity.
     */
    private RecommendTeamPresenter mPresenter;
    private TeamListAdapter mTeamAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_team);
        // Must follow setContentView, or the ids cannot resolve and init would work on null
        // fields.
        ButterKnife.bind(this);
        mPresenter = new RecommendTeamPresenter();
        // The presenter is attached before init because init ends with a refresh whose handler
        // calls the presenter.
        mPresenter.attachView(this);

        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in onCreate.
        mPresenter.detachView();
    }

    private void init() {
        mTitleBar.bindActivity(this, true);
        mTitleBar.addButton(R.mipmap.ic_search_blue_24dp, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SearchActivity.Builder(RecommendTeamActivity.this)
                        .setTeam()
                        .start();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mTeamAdapter = new TeamListAdapter(this);
        mRecyclerView.setAdapter(mTeamAdapter);
        // The listener shares the list's layout manager; when it fires, the presenter is asked for
        // more teams, which arrive through addList.
        mRecyclerView.addOnScrollListener(new RecyclerLoadMoreListener(layoutManager, new RecyclerLoadMoreListener.onLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPresenter.loadMoreTeam();
            }
        }));

        // A pull calls loadTeam; the result comes back through showList, and finishRefreshing
        // stops the indicator.
        mPullRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                mPresenter.loadTeam();
            }
        });
        // Starts a refresh without a user pull, so the first load runs as soon as the screen
        // opens.
        mPullRefresh.doRefresh();
    }

    @Override
    public void showList(List<TeamModel> teams) {
        mTeamAdapter.resetAll(teams);
        mTeamAdapter.notifyDataSetChanged();
    }

    @Override
    public void addList(List<TeamModel> teams) {
        mTeamAdapter.addAllAndNotify(teams);
    }

    @Override
    public void finishRefreshing() {
        mPullRefresh.refreshComplete();
    }

    /**
     * The three footer methods only switch the adapter's footer row between loading, no-more and
     * error states.
     */
    @Override
    public void showLoading() {
        mTeamAdapter.setStatus(FooterListAdapter.STATUS_LOADING);
    }

    @Override
    public void showNoMore() {
        mTeamAdapter.setStatus(FooterListAdapter.STATUS_NO_MORE);
    }

    @Override
    public void showError() {
        mTeamAdapter.setStatus(FooterListAdapter.STATUS_ERROR);
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    /**
     * Closes this screen when the presenter asks the view to go away.
     */
    @Override
    public void destroyView() {
        finish();
    }

    /**
     * Builds an explicit intent to this activity with no extras.
     */
    public static class Builder extends ActivityBuilder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public Intent create() {
            return new Intent(getContext(), RecommendTeamActivity.class);
        }
    }
}
