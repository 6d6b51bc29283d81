/*
 * Shows a pull-to-refresh list of teams, with a search button and a left title-bar action that
 * leads to creating a team or to the user's own team. onCreateView binds the views, attaches a
 * RecommendTeamPresenter and runs init, which wires the adapter, paging and refresh handler before
 * starting the first refresh. The presenter answers through the View methods: showList replaces
 * the items, addList appends a page, and the status methods switch the adapter's footer.
 */
package cn.ixtelix.neoclubmobile.ui.activity.team;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.adapter.FooterListAdapter;
import cn.ixtelix.neoclubmobile.adapter.team.TeamListAdapter;
import cn.ixtelix.neoclubmobile.app.BaseFragment;
import cn.ixtelix.neoclubmobile.content.cache.TeamCache;
import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;
import cn.ixtelix.neoclubmobile.presenter.team.RecommendTeamPresenter;
import cn.ixtelix.neoclubmobile.ui.activity.search.SearchActivity;
import cn.ixtelix.neoclubmobile.ui.widget.ptr.CustomPtrFrameLayout;
import cn.ixtelix.neoclubmobile.ui.widget.recycler.RecyclerLoadMoreListener;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class TeamFragment extends BaseFragment implements RecommendTeamPresenter.View {

    @Bind(R.id.titleBar) TitleBar mTitleBar;
    @Bind(R.id.cpfl_team) CustomPtrFrameLayout mPullRefresh;
    @Bind(R.id.recycler_team) RecyclerView mRecyclerView;

    private RecommendTeamPresenter mPresenter;
    private TeamListAdapter mTeamAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_team_list, container, false);
        // Binding must come before init, which uses every bound field.
        ButterKnife.bind(this, view);
        mPresenter = new RecommendTeamPresenter();
        // Attaching before init matters because the refresh that init starts calls the presenter
        // straight away.
        mPresenter.attachView(this);
        init();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each onCreateView builds and attaches a new presenter, so this detach ends the one tied
        // to the view being destroyed.
        mPresenter.detachView();
    }

    private void init(){
        mTitleBar.setTitle(R.string.tab_team);
        mTitleBar.addButton(R.mipmap.ic_search_white_24dp, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SearchActivity.Builder(getActivity())
                        .start();
            }
        });

        // The same layout manager is passed to the load-more listener so it reads the scroll
        // position of this list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mTeamAdapter = new TeamListAdapter(getActivity());
        mRecyclerView.setAdapter(mTeamAdapter);
        // When the listener signals load-more, the presenter fetches the next page, which comes
        // back through addList rather than showList.
        mRecyclerView.addOnScrollListener(new RecyclerLoadMoreListener(layoutManager,
                new RecyclerLoadMoreListener.onLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPresenter.loadMoreTeam();
            }
        }));

        mPullRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                mPresenter.loadTeam();
                // The cached team is shown at once with isTeamLoaded true, so the left action
                // follows TeamCache and not the result of loadTeam.
                showMyTeam(true, TeamCache.getMyTeam(getActivity()));
            }
        });
        // Starts the first load straight away. onRefreshBegin runs loadTeam and shows the cached
        // team with showMyTeam, and finishRefreshing ends the spinner.
        mPullRefresh.doRefresh();
    }

    //region View函数
    @Override
    public void showList(List<TeamModel> teams) {
        // A refresh replaces every item, and notifyDataSetChanged then redraws the whole list.
        mTeamAdapter.resetAll(teams);
        mTeamAdapter.notifyDataSetChanged();
    }

    @Override
    public void addList(List<TeamModel> teams) {
        mTeamAdapter.addAll(teams);
        mTeamAdapter.notifyDataSetChanged();
    }

    /**
     * Left items are removed first so repeated calls do not stack labels, and with isTeamLoaded
     * false the bar ends up with no left action. A null team gives the label that starts
     * NewTeamActivity; any other team gives the one that starts MyTeamActivity.
     */
    public void showMyTeam(boolean isTeamLoaded, final TeamModel teamModel) {
        mTitleBar.removeLeftItems();
        if(isTeamLoaded){
            if(teamModel == null){
                mTitleBar.addText("创建团队", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new NewTeamActivity.Builder(getActivity())
                                .start();
                    }
                }, true);
            }else{
                mTitleBar.addText("我的团队", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new MyTeamActivity.Builder(getActivity())
                                .start();
                    }
                }, true);
            }
        }
    }

    @Override
    public void finishRefreshing() {
        // Ends the refresh animation started by doRefresh or by a user pull.
        mPullRefresh.refreshComplete();
    }

    @Override
    public void showLoading() {
        // These status calls only change the adapter's footer state; the list items stay as they
        // are.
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
        return getActivity();
    }

    @Override
    public void destroyView() {
        // Finishes the whole host activity, not just this fragment.
        getActivity().finish();
    }
    //endregion
}
