/*
 * Shows the signed-in user's posts in a list that loads more pages as it scrolls. init reads the
 * account's user id, builds the adapter and scroll listeners, then starts a first
 * GetUserPostsTask; the load-more listener starts later tasks. Each task fetches one page in the
 * background and appends it to the adapter on the UI thread. The flags mHasMore and mLoading are
 * shared by the listener and the tasks: they keep at most one request running and stop paging once
 * the server returns an empty page.
 */
package cn.ixtelix.neoclubmobile.ui.activity.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.adapter.post.MyPostAdapter;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.content.cache.UserCache;
import cn.ixtelix.neoclubmobile.content.model.PostModel;
import cn.ixtelix.neoclubmobile.content.model.UserModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.RestAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.ui.widget.ParallaxScrollListener;
import cn.ixtelix.neoclubmobile.ui.widget.recycler.RecyclerLoadMoreListener;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.util.widget.ActivityHelper;

import com.orhanobut.logger.Logger;

import java.util.List;

import retrofit.RetrofitError;

public class MyPostActivity extends BaseActivity {

    @Bind(R.id.titleBar) TitleBar mTitleBar;
    @Bind(R.id.recycler_post) RecyclerView mRecyclerView;

    private MyPostAdapter mPostAdapter;
    private int mUserId;

    /**
     * Becomes false after a page comes back empty. Only a successful load sets it back, and no
     * load starts while it is false, so once false, paging stays off for this activity.
     */
    private boolean mHasMore = true;
    /**
     * Set in onPreExecute and cleared in onPostExecute or onCancelled, so scroll events during a
     * running request do not start a second one.
     */
    private boolean mLoading = false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_post);

        ButterKnife.bind(this);

        init();
    }

    private void init() {
        // posts of the signed-in user
        mUserId = AccountManager.getUserId(this);
        UserModel user = UserCache.findById(this, mUserId);

        mTitleBar.bindActivity(this, true);
        mTitleBar.setBackgroundColor(getResources().getColor(R.color.white_alpha_00));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // The adapter gets the cached user model; the tasks add pages of posts to it later.
        mPostAdapter = new MyPostAdapter(this, user);
        mRecyclerView.setAdapter(mPostAdapter);

        mRecyclerView.addOnScrollListener(new ParallaxScrollListener(mTitleBar,
                getResources().getColor(R.color.primary),
                getResources().getDimensionPixelSize(R.dimen.personal_header_height)));

        // Later pages pass the adapter's last timestamp with earlier set to 1, while the first
        // request at the end of init passes 0 and 0.
        mRecyclerView.addOnScrollListener(new RecyclerLoadMoreListener(linearLayoutManager,
                new RecyclerLoadMoreListener.onLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        if (mHasMore && !mLoading) {
                            new GetUserPostsTask(mUserId,
                                    mPostAdapter.getLastTimestamp(), 1).execute();
                        }
                    }
                }));


        // Initial page. execute runs onPreExecute synchronously on this thread, so mLoading is
        // already true before any scroll can reach onLoadMore.
        new GetUserPostsTask(mUserId, 0, 0).execute();
    }

    /**
     * Loads one page of a user's posts and reports the outcome as an HTTP-style status code, which
     * onPostExecute reads.
     */
    private class GetUserPostsTask extends RestAsyncTask {

        private int userId;
        private long timestamp;
        private int earlier;
        /**
         * Written in doInBackground only when the page is non-empty, and read in onPostExecute,
         * which AsyncTask runs after the background step finishes.
         */
        private List<PostModel> mPosts;

        public GetUserPostsTask(int userId, long timestamp, int earlier) {
            this.userId = userId;
            this.timestamp = timestamp;
            this.earlier = earlier;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mLoading = true;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            int responseStatus;
            try {
                List<PostModel> posts = RestClient.createPostService()
                        .getPostsByUser(AccountManager.getToken(MyPostActivity.this),
                                userId, timestamp, earlier);

                // An empty page is reported as 404 so that onPostExecute treats it as the end of
                // the list.
                if (posts.isEmpty()) {
                    responseStatus = 404;
                } else {
                    mPosts = posts;
                    responseStatus = 200;
                }

            } catch (RetrofitError e) {
                Logger.e(e, e.getMessage());

                // An HTTP error keeps its status, for example 401; a failure with no response,
                // such as no network, becomes 500.
                responseStatus = (e.getResponse() != null) ?
                        e.getResponse().getStatus() : 500;
            }

            return responseStatus;
        }

        @Override
        protected void onPostExecute(Integer responseStatus) {
            super.onPostExecute(responseStatus);

            mLoading = false;

            // Codes other than 200, 404 and 500 (a 401, say) only clear mLoading, so a later
            // scroll can retry.
            switch (responseStatus) {
                case 200:
                    mHasMore = true;
                    mPostAdapter.addLast(mPosts);
                    mPostAdapter.notifyDataSetChanged();
                    break;

                case 404:
                    mHasMore = false;
                    ActivityHelper.showToast(MyPostActivity.this, "没有更多了");
                    break;

                case 500:
                    ActivityHelper.showToast(MyPostActivity.this, "服务器连接失败");
                    break;
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();

            mLoading = false;
        }
    }
}
