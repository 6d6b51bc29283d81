/*
 * Lists subscription posts in a recycler whose adapter is built on PostCache's subscribe cache.
 * Pulling calls SubscribePostPresenter.loadPosts and scrolling to the end calls loadEarlierPosts.
 * Like clicks also go to the presenter, which calls back through the View methods to redraw, set
 * the footer status and end the refresh.
 */
package cn.ixtelix.neoclubmobile.ui.activity.home;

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
import cn.ixtelix.neoclubmobile.adapter.post.PostAdapter;
import cn.ixtelix.neoclubmobile.app.BaseFragment;
import cn.ixtelix.neoclubmobile.content.cache.PostCache;
import cn.ixtelix.neoclubmobile.presenter.home.SubscribePostPresenter;
import cn.ixtelix.neoclubmobile.ui.widget.CustomPtrFrameLayout;
import cn.ixtelix.neoclubmobile.ui.widget.RecyclerLoadMoreListener;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class SubscribePostFragment extends BaseFragment implements SubscribePostPresenter.View {
    @Bind(R.id.recycler_post) RecyclerView mPostRecycler;
    @Bind(R.id.cpfl_post) CustomPtrFrameLayout mPullRefresh;
    private PostAdapter mPostAdapter;
    private SubscribePostPresenter mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_recommend_post, container, false);
        ButterKnife.bind(this, root);
        // Attached before init, because the click, pull and paging handlers and the first refresh
        // all call the presenter.
        mPresenter = new SubscribePostPresenter();
        mPresenter.attachView(this);
        init();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.detachView();
    }

    private void init() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mPostRecycler.setLayoutManager(layoutManager);
        // No method here passes post lists in. The adapter works from the cache it is given, and
        // updateView only notifies it of changes.
        mPostAdapter = new PostAdapter(getActivity(), PostCache.getSubscribeCache(getActivity()), new PostAdapter.OnClickLikeListener() {
            @Override
            public void onClickLike(int postId) {
                mPresenter.likePost(postId);
            }
        });
        // The footer status is set before the adapter is attached, so the first layout already
        // shows it.
        showHasMore();
        mPostRecycler.setAdapter(mPostAdapter);
        mPullRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                mPresenter.loadPosts();
            }
        });
        // Paging at the scroll end asks for earlier posts, while a pull asks loadPosts for the
        // list itself.
        mPostRecycler.addOnScrollListener(new RecyclerLoadMoreListener(layoutManager, new RecyclerLoadMoreListener.onLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPresenter.loadEarlierPosts();
            }
        }));
        // Runs after the handler is set, so the first refresh reaches loadPosts.
        mPullRefresh.doRefresh();
    }

    @Override
    public void updateView() {
        mPostAdapter.notifyDataSetChanged();
    }

    @Override
    public void showHasMore() {
        // showHasMore, showNoMore and showEmpty each pass a different fixed number to setStatus,
        // and PostAdapter decides what each one shows.
        mPostAdapter.setStatus(256);
    }

    @Override
    public void showNoMore() {
        mPostAdapter.setStatus(512);
    }

    @Override
    public void showEmpty() {
        mPostAdapter.setStatus(768);
    }

    @Override
    public void finishLoading() {
        mPullRefresh.refreshComplete();
    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }

    @Override
    public void destroyView() {

    }
}
