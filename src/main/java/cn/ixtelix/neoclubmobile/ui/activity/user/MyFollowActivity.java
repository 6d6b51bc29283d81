/*
 * Lists the users a given user follows, loading more as the list scrolls, and on the signed-in
 * user's own list offers unfollowing. init reads the user id from the Intent, picks the title,
 * wires a MySubscribeAdapter and a load-more scroll listener to the recycler, and asks
 * FollowListPresenter for the first batch. showUsers replaces the rows and showMoreUsers appends
 * them. mMyFollow, set once in init, decides both the title and whether a long-press offers
 * unfollowing.
 */
package cn.ixtelix.neoclubmobile.ui.activity.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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
import cn.ixtelix.neoclubmobile.presenter.user.FollowListPresenter;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.ui.widget.recycler.RecyclerLoadMoreListener;

import com.orhanobut.logger.Logger;

import java.util.List;

public class MyFollowActivity extends BaseActivity implements FollowListPresenter.View {

    private static final String EXTRA_USER_ID = "extra.userId";

    @Bind(R.id.titleBar)
    TitleBar mTitleBar;
    @Bind(R.id.recycler_subscribe)
    RecyclerView mRecycler;

    private MySubscribeAdapter mAdapter;
    private FollowListPresenter mPresenter;
    private int mUserId;
    /**
     * True only when the listed id equals the signed-in account's id; otherwise it stays false.
     */
    private boolean mMyFollow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_follow);
        ButterKnife.bind(this);
        EventManager.register(this);
        mPresenter = new FollowListPresenter();
        mPresenter.attachView(this);
        init();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    private void init() {
        // The title bar is bound before the id check, so it is set up even when the activity
        // finishes at once.
        mTitleBar.bindActivity(this, true);
        mUserId = getIntent().getIntExtra(EXTRA_USER_ID, 0);
        // getIntExtra yields 0 when the extra is absent, so 0 is treated as missing and the screen
        // closes without loading.
        if(0 == mUserId) {
            Logger.e("missing extra userId");
            finish();
        }else{
            // For example, with account id 7, an extra of 7 gives the own-list title and the
            // unfollow dialog. An extra of 9 gives the generic title, and a long-press does
            // nothing.
            if(mUserId == AccountManager.getUserId(this)) {
                mMyFollow = true;
            }
            if(mMyFollow){
                mTitleBar.setTitle(R.string.title_activity_my_follow);
            }else{
                mTitleBar.setTitle(R.string.title_activity_follow);
            }

            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            mRecycler.setLayoutManager(layoutManager);
            // Tapping a row opens that user's profile; the listener receives only the user id.
            mAdapter = new MySubscribeAdapter(this, new MySubscribeAdapter.OnClickUserListener() {
                @Override
                public void onClick(int userId) {
                    new ProfileActivity.Builder(MyFollowActivity.this, userId).start();
                }

                @Override
                public void onLongClick(final int userId) {
                    if(mMyFollow) {
                        new AlertDialog.Builder(MyFollowActivity.this)
                                .setItems(new String[]{"退订"}, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The dialog has one item, so index 0 is its only choice;
                                        // it sends the unfollow request for the pressed row's
                                        // user.
                                        switch (which) {
                                            case 0:
                                                mPresenter.unfollow(userId);
                                                break;
                                        }
                                    }
                                })
                                .show();
                    }
                }
            });
            mRecycler.setAdapter(mAdapter);
            // Each time the listener fires onLoadMore, more users for the same id are requested
            // through the presenter.
            mRecycler.addOnScrollListener(new RecyclerLoadMoreListener(layoutManager, new RecyclerLoadMoreListener.onLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    mPresenter.loadMoreUsers(mUserId);
                }
            }));
            // First request for this id's list; later batches come from the scroll listener above.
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
        // Replaces the rows with this list, unlike showMoreUsers, which appends. Both then call
        // notifyDataSetChanged so the recycler redraws every row.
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
            Intent intent = new Intent(getContext(), MyFollowActivity.class);
            intent.putExtra(EXTRA_USER_ID, userId);
            return intent;
        }
    }
}
