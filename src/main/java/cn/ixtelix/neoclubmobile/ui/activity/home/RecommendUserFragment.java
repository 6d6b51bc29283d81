/*
 * Shows recommended user profiles in a recycler driven by RecommendUserPresenter. onCreateView
 * binds the views, attaches the presenter and calls init, which wires subscribe clicks, scroll-end
 * paging and the pull handler, then starts the first refresh. The presenter reports back through
 * the View methods to replace or append profiles, set the footer status and end the refresh
 * spinner. The filter screen is opened with the current filter, and its result is compared with
 * the current filter before anything reloads.
 */
package cn.ixtelix.neoclubmobile.ui.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import cn.ixtelix.neoclubmobile.adapter.user.RecommendUserAdapter;
import cn.ixtelix.neoclubmobile.app.BaseFragment;
import cn.ixtelix.neoclubmobile.content.model.ProfileModel;
import cn.ixtelix.neoclubmobile.presenter.home.RecommendUserPresenter;
import cn.ixtelix.neoclubmobile.ui.widget.ptr.CustomPtrFrameLayout;
import cn.ixtelix.neoclubmobile.ui.widget.recycler.RecyclerLoadMoreListener;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * Recommended-user list with pull-to-refresh and paging. A changed mFilterInfo, edited in
 * RecommendUserFilterActivity, only triggers a refresh: RecommendUserPresenter's loads take no filter.
 */
public class RecommendUserFragment extends BaseFragment implements RecommendUserPresenter.View {
    /**
     * Request code that onActivityResult matches to recognise the filter screen's result.
     */
    private static final int REQUEST_RECOMMEND_USER_FILTER = 0x2001;
    @Bind(R.id.pfl_recommendUser) CustomPtrFrameLayout mPullRefresh;
    @Bind(R.id.recycler_recommendUser) RecyclerView mRecycler;

    private RecommendUserPresenter mPresenter;
    private RecommendUserAdapter mAdapter;
    private RecommendUserFilterInfo mFilterInfo;

    /**
     * Sends the current filter under the "extra.filterInfo" key. startActivityFromFragment routes
     * the result back to this fragment's onActivityResult with REQUEST_RECOMMEND_USER_FILTER.
     */
    void performClickFilter() {
        Intent intent = new Intent(getActivity(), RecommendUserFilterActivity.class);
        intent.putExtra("extra.filterInfo", mFilterInfo);
        getActivity().startActivityFromFragment(this, intent, REQUEST_RECOMMEND_USER_FILTER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_RECOMMEND_USER_FILTER:
                // Only an OK result is read. If equals reports the returned filter equal to the
                // current one, for example when it is confirmed unchanged, nothing reloads. A
                // different filter is stored and the pull frame's doRefresh is started, which goes
                // through onRefreshBegin.
                if (resultCode == Activity.RESULT_OK) {
                    RecommendUserFilterInfo filterInfo = (RecommendUserFilterInfo) data.getSerializableExtra("extra.filterInfo");
                    if (!mFilterInfo.equals(filterInfo)) {
                        mFilterInfo = filterInfo;
                        mPullRefresh.doRefresh();
                    }
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_recommend_user, container, false);
        ButterKnife.bind(this, root);
        // A new presenter is created and attached on each view creation, before init, because
        // init's handlers and first refresh call into it.
        mPresenter = new RecommendUserPresenter();
        mPresenter.attachView(this);
        init();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with attachView in onCreateView, so each view lifetime has exactly one attach and
        // one detach.
        mPresenter.detachView();
    }

    private void init() {
        // The same layout manager is given to the recycler and to the load-more listener, so the
        // listener reads the positions of the list it scrolls.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(layoutManager);
        mAdapter = new RecommendUserAdapter(getActivity(), new RecommendUserAdapter.OnClickUserListener() {

            @Override
            public void onClickSubscribe(int userId) {
                mPresenter.subscribe(userId);
            }

            @Override
            public void onClickUnsubscribe(int userId) {
                mPresenter.unsubscribe(userId);
            }
        });
        mRecycler.setAdapter(mAdapter);
        // Set here, not at construction, so every view rebuild starts again from a default filter.
        mFilterInfo = new RecommendUserFilterInfo();
        mRecycler.addOnScrollListener(new RecyclerLoadMoreListener(layoutManager, new RecyclerLoadMoreListener.onLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPresenter.loadMoreProfiles();
            }
        }));
        mPullRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                mPresenter.loadProfiles();
            }
        });
        // Runs after setPtrHandler, so the first refresh reaches loadProfiles.
        mPullRefresh.doRefresh();
    }

    @Override
    public void finishLoading() {
        mPullRefresh.refreshComplete();
    }

    @Override
    public void updateView() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showFooterLoading() {
        mAdapter.setStatus(FooterListAdapter.STATUS_LOADING);
    }

    @Override
    public void showFooterNoMore() {
        mAdapter.setStatus(FooterListAdapter.STATUS_NO_MORE);
    }

    /**
     * resetAll replaces the list and addAll appends to it. Both then notify the whole data set, so
     * every row is redrawn.
     */
    @Override
    public void resetProfiles(List<ProfileModel> profiles) {
        mAdapter.resetAll(profiles);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void addProfiles(List<ProfileModel> profiles) {
        mAdapter.addAll(profiles);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }

    @Override
    public void destroyView() {

    }
}
