/*
 * Shows one user's posts, titled either with their name or as the user's own posts, and loads more
 * as the list is scrolled. onCreate attaches a presenter, reads the user id from the intent and
 * only then runs init. init builds the list, hooks a scroll listener for paging and starts the
 * first load. The presenter feeds results back through addLast, deletePost, showUser and
 * destroyView.
 */
package cn.ixtelix.neoclubmobile.ui.activity.post;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.adapter.post.PersonalPostAdapter;
import cn.ixtelix.neoclubmobile.app.ActivityBuilder;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.content.model.PostModel;
import cn.ixtelix.neoclubmobile.content.model.UserModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.presenter.post.PersonalPostPresenter;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.ui.widget.recycler.RecyclerLoadMoreListener;

import com.orhanobut.logger.Logger;

import java.util.List;

//某个用户的动态页面
public class PersonalPostActivity extends BaseActivity implements PersonalPostPresenter.View {
    @Bind(R.id.titleBar)
    TitleBar mTitleBar;
    @Bind(R.id.recycler_post)
    RecyclerView mRecyclerView;

    private PersonalPostAdapter mPostAdapter;
    private PersonalPostPresenter mPresenter;

    private static final String EXTRA_USER_ID = "user_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_post);

        ButterKnife.bind(this);
        mPresenter = new PersonalPostPresenter();
        mPresenter.attachView(this);
        // Id 0 counts as missing, which also catches an intent without the extra, since 0 is the
        // default.
        int userId = getIntent().getIntExtra(EXTRA_USER_ID, 0);
        if (userId == 0) {
            Logger.e("missing extra : %s", EXTRA_USER_ID);
            // The presenter was already attached, so onDestroy still detaches it when the screen
            // closes here. init never runs and the views stay unset.
            finish();
            return;
        }
        mPresenter.setUserId(userId);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }


    private void init() {
        mTitleBar.bindActivity(this, true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mPostAdapter = new PersonalPostAdapter(this);
        mRecyclerView.setAdapter(mPostAdapter);
        mRecyclerView.addOnScrollListener(
                new RecyclerLoadMoreListener(linearLayoutManager, new RecyclerLoadMoreListener.onLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        //上拉加载更多.
                        mPresenter.loadMorePosts(mPostAdapter.getLastTimestamp());
                    }
                }));
        mPresenter.loadPosts();
    }

    @Override
    public void addLast(List<PostModel> posts) {
        // Each batch is appended after the posts already shown.
        mPostAdapter.addAllAndNotify(posts);
    }

    @Override
    public void deletePost(int postId) {
        // Only the id is known, so a PostModel carrying just that id is passed for removal.
        mPostAdapter.removeAndNotify(new PostModel(postId));
    }

    @Override
    public void showUser(UserModel user) {
        // Compares the user with the signed-in account's id: a match gives the own-posts title,
        // and anything else gives the user's name followed by a fixed suffix.
        if (user.getId() == AccountManager.getUserId(this)) {
            mTitleBar.setTitle("我的动态");
        } else {
            mTitleBar.setTitle(user.getName() + "的动态");
        }
    }


    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void destroyView() {
        finish();
    }

    public static class Builder extends ActivityBuilder {
        private int userId;

        public Builder(Context context, int userId) {
            super(context);
            this.userId = userId;
        }

        @Override
        public Intent create() {
            Intent intent = createIntent(PersonalPostActivity.class);
            intent.putExtra(EXTRA_USER_ID, userId);
            return intent;
        }
    }
}
