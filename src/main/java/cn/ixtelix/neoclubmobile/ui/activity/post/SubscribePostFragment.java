/*
 * Shows the subscribed post feed in a pull-to-refresh list. onCreateView binds the views and
 * attaches a PostCachePresenter in subscribe mode. init then connects the PostAdapter's like
 * clicks, the scroll listener's load-more and pull-to-refresh to the presenter before starting the
 * first loads. The View methods below each forward to the adapter, except finishLoading, which
 * ends the refresh.
 */
package cn.ixtelix.neoclubmobile.ui.activity.post;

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
import cn.ixtelix.neoclubmobile.content.model.PostModel;
import cn.ixtelix.neoclubmobile.presenter.post.PostCachePresenter;
import cn.ixtelix.neoclubmobile.ui.widget.ptr.CustomPtrFrameLayout;
import cn.ixtelix.neoclubmobile.ui.widget.recycler.CustomItemAnimator;
import cn.ixtelix.neoclubmobile.ui.widget.recycler.RecyclerLoadMoreListener;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class SubscribePostFragment extends BaseFragment implements PostCachePresenter.View
{

	@Bind(R.id.cpfl_post) CustomPtrFrameLayout mPullRefresh;
	@Bind(R.id.recycler_post) RecyclerView mPostRecycler;

	private PostCachePresenter mPresenter;
	private PostAdapter mPostAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_subscribe_post, container, false);
		ButterKnife.bind(this, view);
		// Created and attached on each view creation and detached in onDestroyView, so attachment
		// follows the view's lifetime rather than the fragment's.
		mPresenter = new PostCachePresenter();
		mPresenter.attachView(this);
		init();
		return view;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		mPresenter.detachView();
	}

	private void init()
	{
		// Subscribe mode is set before any of the load calls below, so the first requests already
		// use it.
		mPresenter.setSubscribe();
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		mPostRecycler.setLayoutManager(layoutManager);
		mPostAdapter = new PostAdapter(getActivity(), new PostAdapter.OnClickLikeListener()
		{
			@Override
			public void onClickLike(int postId)
			{
				mPresenter.likePost(postId);
			}
		});
		// Uses mPostAdapter, so it must come after the adapter is built. It starts the adapter in
		// STATUS_LOADING.
		showHasMore();
		mPostRecycler.setAdapter(mPostAdapter);
		mPostRecycler.setItemAnimator(new CustomItemAnimator());
		// Each load-more callback from the scroll listener asks the presenter for earlier posts.
		mPostRecycler.addOnScrollListener(new RecyclerLoadMoreListener(layoutManager, new RecyclerLoadMoreListener.onLoadMoreListener()
		{
			@Override
			public void onLoadMore()
			{
				mPresenter.loadEarlierPosts();
			}
		}));
		mPullRefresh.setPtrHandler(new PtrDefaultHandler()
		{
			@Override
			public void onRefreshBegin(PtrFrameLayout ptrFrameLayout)
			{
				mPresenter.loadPosts();
			}
		});
		// Both loads start at once: first loadPosts, the same call pull-to-refresh makes, then
		// loadLocalPosts.
		mPresenter.loadPosts();
		mPresenter.loadLocalPosts();
	}

	@Override public void updateView()
	{
		mPostAdapter.notifyDataSetChanged();
	}

	@Override public void resetPosts(List<PostModel> posts)
	{
		mPostAdapter.resetAllAndNotify(posts);
	}

	@Override public void updatePost(PostModel post)
	{
		mPostAdapter.changeAndNotify(post);
	}

	@Override public void addFirst(PostModel post)
	{
		mPostAdapter.addAndNotify(0, post);
	}

	@Override public void addPosts(List<PostModel> posts)
	{
		mPostAdapter.addAllAndNotify(posts);
	}

	@Override public void showHasMore()
	{
		mPostAdapter.setStatus(PostAdapter.STATUS_LOADING);
	}

	@Override public void showNoMore()
	{
		mPostAdapter.setStatus(PostAdapter.STATUS_NO_MORE);
	}

	/**
	 * Ends the pull-to-refresh state started through onRefreshBegin.
	 */
	@Override public void finishLoading()
	{
		mPullRefresh.refreshComplete();
	}

	@Override public void destroyView()
	{

	}

	@Override public Context getViewContext()
	{
		return getActivity();
	}

}
