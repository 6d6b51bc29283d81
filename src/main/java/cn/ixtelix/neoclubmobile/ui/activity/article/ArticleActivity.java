/*
 * Shows a scrolling list of articles that an ArticlePresenter loads and hands back through the
 * View callbacks. onCreate inflates the layout, binds the views, attaches this activity to a new
 * presenter and then runs init, which wires the adapter and a load-more scroll listener before
 * requesting the banner and the first articles. showBanner and showArticles fill the adapter, and
 * whichever arrives first fades out the placeholder; addArticles appends later pages. onDestroy
 * detaches the presenter, and Builder makes the Intent that starts the screen.
 */
package cn.ixtelix.neoclubmobile.ui.activity.article;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.adapter.article.ArticleAdapter;
import cn.ixtelix.neoclubmobile.app.ActivityBuilder;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.content.model.ArticleModel;
import cn.ixtelix.neoclubmobile.presenter.article.ArticlePresenter;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.ui.widget.recycler.RecyclerLoadMoreListener;
import cn.ixtelix.neoclubmobile.util.widget.ViewAnimHelper;

import java.util.List;

public class ArticleActivity extends BaseActivity implements ArticlePresenter.View {
    @Bind(R.id.titleBar)            TitleBar mTitleBar;
    @Bind(R.id.recyclerView)        RecyclerView mRecycler;
    @Bind(R.id.txt_placeholder)     TextView mPlaceholder;

    private ArticleAdapter mAdapter;
    private ArticlePresenter mPresenter;
    /**
     * Makes the placeholder fade run only once, on whichever of showBanner or showArticles arrives
     * first.
     */
    private boolean mLoadSuccess = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler);
        // Binding has to follow setContentView so the ids resolve, and precede init, which uses
        // mTitleBar and mRecycler.
        ButterKnife.bind(this);

        mPresenter = new ArticlePresenter();
        // The view is attached before init because init starts the loads whose results come back
        // through this activity.
        mPresenter.attachView(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the attachView made in onCreate.
        mPresenter.detachView();

    }

    private void init() {
        mTitleBar.bindActivity(this);
        // The same layout manager instance is given both to the recycler and to the load-more
        // listener.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecycler.setLayoutManager(layoutManager);
        mAdapter = new ArticleAdapter(this);
        mRecycler.setAdapter(mAdapter);
        // Each load-more event from scrolling asks the presenter for more articles, separate from
        // the initial loadArticles call below.
        mRecycler.addOnScrollListener(new RecyclerLoadMoreListener(layoutManager,
                new RecyclerLoadMoreListener.onLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        mPresenter.loadMoreArticles();
                    }
                }));

        // Banner and articles are requested in this order, and either result can be the one that
        // hides the placeholder.
        mPresenter.loadBanner();
        mPresenter.loadArticles();
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    /**
     * Lets the presenter close the screen by finishing the activity.
     */
    @Override
    public void destroyView() {
        this.finish();
    }

    @Override
    public void showBanner(List<ArticleModel> data) {
        // Banner data goes through setArticles rather than resetAllAndNotify.
        mAdapter.setArticles(data);
        if (!mLoadSuccess) {
            mLoadSuccess = true;
            ViewAnimHelper.fadeOut(mPlaceholder);
        }
    }

    @Override
    public void showArticles(List<ArticleModel> data) {
        // Replaces the whole list, unlike addArticles, which appends.
        mAdapter.resetAllAndNotify(data);
        if (!mLoadSuccess) {
            mLoadSuccess = true;
            ViewAnimHelper.fadeOut(mPlaceholder);
        }
    }

    @Override
    public void addArticles(List<ArticleModel> data) {
        // Leaves mLoadSuccess and the placeholder untouched.
        mAdapter.addAllAndNotify(data);
    }

    /**
     * Builds an Intent for this activity that carries no extras.
     */
    public static class Builder extends ActivityBuilder {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public Intent create() {
            return createIntent(ArticleActivity.class);
        }
    }
}
