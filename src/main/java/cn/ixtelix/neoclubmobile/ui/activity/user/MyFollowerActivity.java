/*
 * Lists the followers of a given user, loading more as the list scrolls. init reads the user id
 * extra, chooses the title, connects a MySubscribeAdapter and a load-more scroll listener to the
 * recycler, and requests the first batch from FollowerListPresenter. showUsers replaces the rows
 * and showMoreUsers appends them. It reuses the follow-list layout and has no unfollow action: a
 * long-press is ignored.
 */
package cn.ixtelix.neoclubmobile.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.adapter.user.MySubscribeAdapter;
import cn.ixtelix.neoclubmobile.app.ActivityBuilder;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.content.event.EventManager;
import cn.ixtelix.neoclubmobile.content.model.UserModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.presenter.user.FollowerListPresenter;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.ui.widget.recycler.RecyclerLoadMoreListener;

import com.orhanobut.logger.Logger;

import java.util.List;

public class MyFollowerActivity extends BaseActivity implements FollowerListPresenter.View {

    private static final String EXTRA_USER_ID = "extra.userId";

    @Bind(R.id.titleBar)
    TitleBar mTitleBar;
    @Bind(R.id.recycler_subscribe)
    RecyclerView mRecycler;

    private MySubscribeAdapter mAdapter;
    private FollowerListPresenter mPresenter;
    private int mUserId;
    /**
     * Set only when the listed id is the signed-in account's; here it selects only the title.
     */
    private boolean mMyFollow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same layout as the follow list, which is why the recycler id is recycler_subscribe.
        setContentView(R.layout.activity_my_follow);
        ButterKnife.bind(this);
        EventManager.register(this);
        mPresenter = new FollowerListPresenter();
        mPresenter.attachView(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    private void init() {
        mTitleBar.bindActivity(this, true);
        mUserId = getIntent().getIntExtra(EXTRA_USER_ID, 0);
        // A missing extra reads as 0, so the activity logs and finishes; the title bar was already
        // bound above.
        if (0 == mUserId) {
            Logger.e("missing extra userId");
            finish();
        } else {
            if (mUserId == AccountManager.getUserId(this)) {
                mMyFollow = true;
            }
            if (mMyFollow) {
                // Example: signed in as 7, an extra of 7 shows the own-followers title and an
                // extra of 9 shows the generic one.
                mTitleBar.setTitle(R.string.title_activity_my_follower);
            } else {
                mTitleBar.setTitle(R.string.title_activity_follower);
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            mRecycler.setLayoutManager(layoutManager);
            mAdapter = new MySubscribeAdapter(this, new MySubscribeAdapter.OnClickUserListener() {
                @Override
                public void onClick(int userId) {
                    // Tapping a follower opens that user's profile.
                    new ProfileActivity.Builder(MyFollowerActivity.this, userId).start();
                }

                @Override
                public void onLongClick(int userId) {
                }
            });
            mRecycler.setAdapter(mAdapter);
            mRecycler.addOnScrollListener(new RecyclerLoadMoreListener(layoutManager, new RecyclerLoadMoreListener.onLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Loads more followers of the same id each time the listener fires.
                    mPresenter.loadMoreUsers(mUserId);
                }
            }));
            mPresenter.loadUsers(mUserId);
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

    @Override
    public void showUsers(List<UserModel> users) {
        // Replaces all rows, where showMoreUsers appends instead; both redraw the whole list with
        // notifyDataSetChanged.
        mAdapter.reset(users);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMoreUsers(List<UserModel> users) {
        mAdapter.addAll(users);
        mAdapter.notifyDataSetChanged();
    }

    //============ Builder ==============//

    public static class Builder extends ActivityBuilder {

        private int userId;

        public Builder(Context context, int userId) {
            super(context);
            this.userId = userId;
        }

        @Override
        public Intent create() {
            // The id is written under the same key that init reads; a 0 here makes the activity
            // close on start.
            Intent intent = new Intent(getContext(), MyFollowerActivity.class);
            intent.putExtra(EXTRA_USER_ID, userId);
            return intent;
        }
    }
}
