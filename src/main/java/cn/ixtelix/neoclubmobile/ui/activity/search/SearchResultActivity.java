/*
 * Shows the search results as a scrolling list. init reads the search type from the intent,
 * installs either a user adapter or a team adapter, and asks SearchResultPresenter for the first
 * page. A scroll listener asks the presenter for more items. The presenter answers through
 * showUser or showTeam, which replace the adapter's contents and switch between the list and a
 * no-result placeholder. Each show method uses the adapter that init created for its type.
 */
package cn.ixtelix.neoclubmobile.ui.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.adapter.search.SearchUserResultAdapter;
import cn.ixtelix.neoclubmobile.adapter.team.TeamListAdapter;
import cn.ixtelix.neoclubmobile.app.ActivityBuilder;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.content.model.UserModel;
import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;
import cn.ixtelix.neoclubmobile.presenter.search.SearchResultPresenter;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.ui.widget.recycler.RecyclerLoadMoreListener;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseActivity implements SearchResultPresenter.View{

    /**
     * The two type values are the only ones init acts on; the Builder stores whatever string it is
     * given.
     */
    public static final String EXTRA_SEARCH_TYPE = "extra.searchType";
    public static final String SEARCH_TYPE_USER = "type.user";
    public static final String SEARCH_TYPE_TEAM = "type.team";

    @Bind(R.id.titleBar)                    TitleBar mTitleBar;
    @Bind(R.id.recycler_searchResult)       RecyclerView mSearchResult;
    @Bind(R.id.vg_no_message_Container)     ViewGroup mNoMessageContainer;

    private SearchResultPresenter mPresenter;

    private TeamListAdapter mTeamAdapter;
    private SearchUserResultAdapter mUserAdapter;

    /**
     * The intent is built once in the constructor, and create returns that same instance on every
     * call.
     */
    public static class Builder extends ActivityBuilder{
        private Intent intent;
        public Builder(Context context, String searchType) {
            super(context);
            intent = new Intent(context, SearchResultActivity.class);
            intent.putExtra(EXTRA_SEARCH_TYPE,searchType);
        }

        @Override
        public Intent create() {
            return intent;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        ButterKnife.bind(this);
        mPresenter = new SearchResultPresenter();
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
        String type = getIntent().getStringExtra(EXTRA_SEARCH_TYPE);
        // A missing or empty type is logged and closes the screen before any adapter is created or
        // loading starts.
        if(TextUtils.isEmpty(type)) {
            Logger.e("missing extra `%s`", EXTRA_SEARCH_TYPE);
            finish();
            return;
        }
        // The same layout manager is given both to the list and to each load-more listener.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mSearchResult.setLayoutManager(layoutManager);
        // A non-empty type matching neither constant leaves the list without an adapter and starts
        // no load.
        switch (type) {
            case SEARCH_TYPE_USER:
                mTitleBar.setTitle("查找好友");
                mUserAdapter = new SearchUserResultAdapter(this, new ArrayList<UserModel>());
                mSearchResult.setAdapter(mUserAdapter);
                // The adapter is installed before loading is requested, so mUserAdapter is set by
                // the time showUser runs.
                mPresenter.loadUser();
                mSearchResult.addOnScrollListener(new RecyclerLoadMoreListener(layoutManager, new RecyclerLoadMoreListener.onLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        mPresenter.loadMoreUsers();
                    }
                }));
                break;
            case SEARCH_TYPE_TEAM:
                mTitleBar.setTitle("查找团队");
                mTeamAdapter = new TeamListAdapter(this);
                mSearchResult.setAdapter(mTeamAdapter);
                // Same order as the user case: mTeamAdapter is set before loadTeam is called.
                mPresenter.loadTeam();
                mSearchResult.addOnScrollListener(new RecyclerLoadMoreListener(layoutManager, new RecyclerLoadMoreListener.onLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        mPresenter.loadMoreTeams();
                    }
                }));
                break;
        }
    }

    /**
     * Exactly one of the placeholder and the list is visible after each call.
     */
    private void showNoResult(boolean isShow){
        if(isShow){
            mNoMessageContainer.setVisibility(View.VISIBLE);
            mSearchResult.setVisibility(View.GONE);
        }else{
            mNoMessageContainer.setVisibility(View.GONE);
            mSearchResult.setVisibility(View.VISIBLE);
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
    public void showUser(List<UserModel> result) {
        // reset replaces the adapter's whole contents with result, and notifyDataSetChanged
        // redraws the list. An empty list shows the placeholder instead.
        mUserAdapter.reset(result);
        mUserAdapter.notifyDataSetChanged();
        showNoResult(result.isEmpty());
    }

    @Override
    public void showTeam(List<TeamModel> result) {
        // Replaces and redraws in one call; an empty result switches to the placeholder, as in
        // showUser.
        mTeamAdapter.resetAllAndNotify(result);
        showNoResult(result.isEmpty());
    }
}
