/*
 * Shows a pull-to-refresh, growing list of user profiles, either recommended users or mentors,
 * picked by an intent extra. onCreate binds the views and attaches a RecommendUserPresenter. init
 * then reads the extra to set the title and presenter mode, and wires the search button, an
 * adapter whose subscribe clicks go to the presenter, a load-more listener and a refresh handler.
 * It finishes by starting the first refresh. The presenter reports back through the View
 * callbacks.
 */
package cn.ixtelix.neoclubmobile.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.adapter.FooterListAdapter;
import cn.ixtelix.neoclubmobile.adapter.user.RecommendUserAdapter;
import cn.ixtelix.neoclubmobile.app.ActivityBuilder;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.content.model.ProfileModel;
import cn.ixtelix.neoclubmobile.presenter.home.RecommendUserPresenter;
import cn.ixtelix.neoclubmobile.ui.activity.search.SearchActivity;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.ui.widget.ptr.CustomPtrFrameLayout;
import cn.ixtelix.neoclubmobile.ui.widget.recycler.RecyclerLoadMoreListener;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class RecommendUserActivity extends BaseActivity implements RecommendUserPresenter.View {

    /**
     * Key for the screen type; Builder.create always stores either TYPE_MENTOR or TYPE_USER under
     * it.
     */
    private static final String EXTRA_TYPE = "extra.type";
    private static final String TYPE_MENTOR = "type.mentor";
    private static final String TYPE_USER = "type.user";

    @Bind(R.id.titleBar)
    TitleBar mTitleBar;
    @Bind(R.id.pfl_recommendUser)
    CustomPtrFrameLayout mPullRefresh;
    @Bind(R.id.recycler_recommendUser)
    RecyclerView mRecycler;

    private RecommendUserAdapter mAdapter;
    private RecommendUserPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_user);
        ButterKnife.bind(this);

        mPresenter = new RecommendUserPresenter();
        // Attached before init, which calls setMentor and starts a refresh on the presenter.
        mPresenter.attachView(this);

        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    private void init() {
        mTitleBar.bindActivity(this, true);

        // The extra must be present, as Builder.create ensures; a switch on a null String throws
        // NullPointerException.
        String type = getIntent().getStringExtra(EXTRA_TYPE);
        switch (type) {
            // setMentor runs before the doRefresh at the end of init, so the very first load
            // already uses mentor mode.
            case TYPE_MENTOR:
                mTitleBar.setTitle(R.string.title_activity_recommend_mentor);
                mPresenter.setMentor();
                break;
            // Only the title changes; the presenter keeps its default mode. An unknown value falls
            // to default and keeps both the default title and the default mode.
            case TYPE_USER:
                mTitleBar.setTitle(R.string.title_activity_recommend_user);
                break;
            default:
                break;
        }

        mTitleBar.addButton(R.mipmap.ic_search_blue_24dp, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the team screen, no search scope is set, so the builder's defaults apply.
                new SearchActivity.Builder(RecommendUserActivity.this)
                        .start();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecycler.setLayoutManager(layoutManager);
        // Subscribe and unsubscribe clicks pass the clicked user's id straight to the presenter.
        mAdapter = new RecommendUserAdapter(this, new RecommendUserAdapter.OnClickUserListener() {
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
        // When the listener fires, the presenter loads more profiles, which come back through
        // addProfiles.
        mRecycler.addOnScrollListener(new RecyclerLoadMoreListener(layoutManager, new RecyclerLoadMoreListener.onLoadMoreListener() {

            @Override
            public void onLoadMore() {
                mPresenter.loadMoreProfiles();
            }

        }));
        // A pull calls loadProfiles; the results arrive in resetProfiles and finishLoading stops
        // the indicator.
        mPullRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                mPresenter.loadProfiles();
            }
        });

        // Starts the first load as the screen opens, after the mode has been chosen above.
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

    @Override
    public void resetProfiles(List<ProfileModel> profiles) {
        mAdapter.resetAll(profiles);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void addProfiles(List<ProfileModel> profiles) {
        mAdapter.addAllAndNotify(profiles);
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    /**
     * Does nothing, so a presenter call to destroyView leaves this screen open.
     */
    @Override
    public void destroyView() {
    }

    public static class Builder extends ActivityBuilder {

        /**
         * Same value as TYPE_USER, so a plain Builder opens the user list; setMentor opens the
         * mentor list.
         */
        private String type = "type.user";

        public Builder(Context context) {
            super(context);
        }

        /**
         * Switches the extra to TYPE_MENTOR and returns this builder for chaining before create or
         * start.
         */
        public Builder setMentor() {
            this.type = TYPE_MENTOR;
            return this;
        }

        @Override
        public Intent create() {
            // The type is always written, so the activity's switch gets a non-null value.
            Intent intent = new Intent(getContext(), RecommendUserActivity.class);
            intent.putExtra(EXTRA_TYPE, type);
            return intent;
        }
    }
}
