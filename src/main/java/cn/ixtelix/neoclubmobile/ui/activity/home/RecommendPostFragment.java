/*
 * Shows the recommended posts kept in PostCache, with pull-to-refresh and a load-more callback for
 * earlier posts. onCreateView binds the views, attaches a RecommendPostPresenter and builds the
 * list in init. The adapter is built over the recommend cache, and updateView only notifies it, so
 * new posts reach the screen through that cache. showHasMore and showNoMore switch the adapter
 * status between 256 and 512.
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
import cn.ixtelix.neoclubmobile.presenter.home.RecommendPostPresenter;
import cn.ixtelix.neoclubmobile.ui.widget.CustomPtrFrameLayout;
import cn.ixtelix.neoclubmobile.ui.widget.RecyclerLoadMoreListener;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class RecommendPostFragment extends BaseFragment implements RecommendPostPresenter.View {

    @Bind(R.id.recycler_post)
    RecyclerView mPostRecycler;

    @Bind(R.id.cpfl_post)
    CustomPtrFrameLayout mPullRefresh;

    private PostAdapter mPostAdapter;
    private RecommendPostPresenter mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommend_post, container, false);
        ButterKnife.bind(this, view);

        // The presenter is attached before init, because init may call doRefresh, which calls
        // loadPosts on it.
        mPresenter = new RecommendPostPresenter();
        mPresenter.attachView(this);
        init();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is detached together with the view, because its callbacks here touch the
        // bound list and refresh layout.
        mPresenter.detachView();
    }

    private void init() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mPostRecycler.setLayoutManager(layoutManager);

        // A like tapped in the list goes to the presenter with that post's id.
        mPostAdapter = new PostAdapter(getActivity(), PostCache.getRecommendCache(getActivity()), new PostAdapter.OnClickLikeListener() {
            @Override
            public void onClickLike(int postId) {
                mPresenter.likePost(postId);
            }
        });
        mPostRecycler.setAdapter(mPostAdapter);
        // 256: more posts can be loaded
        mPostAdapter.setStatus(256);
        // The load-more callback asks for earlier posts; once none are left, the presenter is
        // expected to call showNoMore.
        mPostRecycler.addOnScrollListener(new RecyclerLoadMoreListener(layoutManager, new RecyclerLoadMoreListener.onLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPresenter.loadEarlierPosts();
            }
        }));


        mPullRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                mPresenter.loadPosts();
            }
        });
        // The refresh starts automatically only when the cache is empty. Otherwise the cached
        // posts show at once and the user pulls down to refresh.
        if (PostCache.getRecommendCache(getActivity()).size() == 0) {
            mPullRefresh.doRefresh();
        }
    }

    @Override
    public void updateView() {
        mPostAdapter.notifyDataSetChanged();
    }

    @Override
    public void finishLoading() {
        // Only the pull indicator is ended here; load-more state is reported through showHasMore
        // and showNoMore.
        mPullRefresh.refreshComplete();
    }

    @Override
    public void showHasMore() {
        mPostAdapter.setStatus(256);
    }

    @Override
    public void showNoMore() {
        // 512: no more posts to load
        mPostAdapter.setStatus(512);
    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }

    @Override
    public void destroyView() {

    }
}
