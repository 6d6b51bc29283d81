/*
 * Shows a scrolling list of posts with pull-to-refresh and load-more, in either recommend or team
 * mode, chosen through newInstance's argument. Each onCreateView creates a new PostCachePresenter,
 * sets its mode and attaches this fragment as its view. The presenter then pushes data back
 * through resetPosts, addPosts, addFirst, updatePost and the loading-status callbacks, which
 * forward to the PostAdapter. onDestroyView detaches that presenter again.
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

/**
 * RecommendPostFragment
 */
public class RecommendPostFragment extends BaseFragment implements PostCachePresenter.View {

    /**
     * Mode values accepted by newInstance; init puts the presenter in team mode for any value
     * other than MODE_RECOMMEND.
     */
    public static final int MODE_RECOMMEND = 0;
    public static final int MODE_TEAM = 1;

    private static final String ARGUMENT_MODE = "argument.mode";

    @Bind(R.id.recycler_post)
    RecyclerView mPostRecycler;
    @Bind(R.id.cpfl_post)
    CustomPtrFrameLayout mPullRefresh;

    private PostAdapter mPostAdapter;
    private PostCachePresenter mPresenter;

    /**
     * Stays MODE_RECOMMEND when the fragment has no arguments.
     */
    private int mMode = MODE_RECOMMEND;

    /**
     * The mode is stored in the fragment's arguments Bundle, not in a field, and onCreate reads it
     * back.
     */
    public static RecommendPostFragment newInstance(int mode) {
        RecommendPostFragment fragment = new RecommendPostFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(ARGUMENT_MODE, mode);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Also falls back to MODE_RECOMMEND when the bundle lacks the key.
            mMode = getArguments().getInt(ARGUMENT_MODE, MODE_RECOMMEND);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommend_post, container, false);
        ButterKnife.bind(this, view);
        // A new presenter is created for each view and detached in onDestroyView, so each
        // presenter is tied to one view's lifetime.
        mPresenter = new PostCachePresenter();
        mPresenter.attachView(this);
        init();
        return view;
    }

    @Override
    public void onDestroyView() {
        mPresenter.detachView();
        super.onDestroyView();
    }

    private void init() {
        // The presenter check tests only MODE_RECOMMEND, while the adapter check below tests only
        // MODE_TEAM. Mode 0 gives recommend for both and mode 1 gives team for both; any other
        // value gives a team presenter with an adapter in its default mode.
        if (mMode == MODE_RECOMMEND) {
            mPresenter.setRecommend();
        } else {
            mPresenter.setTeam();
        }

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mPostRecycler.setLayoutManager(layoutManager);
        // A like tap passes the post's id on to the presenter.
        mPostAdapter = new PostAdapter(getActivity(), new PostAdapter.OnClickLikeListener() {
            @Override
            public void onClickLike(int postId) {
                mPresenter.likePost(postId);
            }
        });
        if (mMode == MODE_TEAM) {
            mPostAdapter.setModeTeam();
        }
        mPostRecycler.setAdapter(mPostAdapter);
        mPostRecycler.setItemAnimator(new CustomItemAnimator());
        // 256: more posts can be loaded
        mPostAdapter.setStatus(PostAdapter.STATUS_LOADING);
        // Reaching the end of the list asks the presenter for earlier posts.
        mPostRecycler.addOnScrollListener(new RecyclerLoadMoreListener(layoutManager, new RecyclerLoadMoreListener.onLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPresenter.loadEarlierPosts();
            }
        }));
        // Pull-to-refresh calls loadPosts, the same call as the first load.
        mPullRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                mPresenter.loadPosts();
            }
        });
        // The first load calls loadPosts and then loadLocalPosts, in that order, without waiting
        // for a pull.
        mPresenter.loadPosts();
        mPresenter.loadLocalPosts();
    }

    @Override
    public void updateView() {
        mPostAdapter.notifyDataSetChanged();
    }

    @Override
    public void resetPosts(List<PostModel> posts) {
        // Replaces the whole list, whereas addFirst inserts a single post at index 0 and addPosts
        // appends.
        mPostAdapter.resetAllAndNotify(posts);
    }

    @Override
    public void updatePost(PostModel post) {
        mPostAdapter.changeAndNotify(post);
    }

    @Override
    public void addFirst(PostModel post) {
        mPostAdapter.addAndNotify(0, post);
    }

    @Override
    public void addPosts(List<PostModel> posts) {
        mPostAdapter.addAllAndNotify(posts);
    }

    @Override
    public void finishLoading() {
        // Only stops the pull indicator; the load-more footer is changed separately by showHasMore
        // and showNoMore.
        mPullRefresh.refreshComplete();
    }

    @Override
    public void showHasMore() {
        mPostAdapter.setStatus(PostAdapter.STATUS_LOADING);
    }

    @Override
    public void showNoMore() {
        // 512: no more posts to load
        mPostAdapter.setStatus(PostAdapter.STATUS_NO_MORE);
    }

    @Override
    public Context getViewContext() {
        // getActivity returns null while the fragment is not attached to an activity.
        return getActivity();
    }

    @Override
    public void destroyView() {
        // Finishes the hosting activity, not just this fragment.
        getActivity().finish();
    }
}
