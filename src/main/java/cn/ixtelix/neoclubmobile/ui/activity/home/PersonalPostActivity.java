/*
 * Shows the posts of the user whose id arrives in the EXTRA_USER_ID extra, loading them a page at
 * a time as the list scrolls. init reads the id, titles the bar with the cached user's name, sets
 * up the adapter, starts the first GetUserPostsTask and then adds the scroll listeners. Each task
 * fetches a page in the background and appends it on the UI thread. mLoading and mHasMore are
 * shared with the load-more listener: they allow one request at a time and stop paging after an
 * empty page.
 */
package cn.ixtelix.neoclubmobile.ui.activity.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.adapter.post.PersonalPostAdapter;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.content.cache.UserCache;
import cn.ixtelix.neoclubmobile.content.model.PostModel;
import cn.ixtelix.neoclubmobile.content.model.UserModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.RestAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.ui.widget.ParallaxScrollListener;
import cn.ixtelix.neoclubmobile.ui.widget.RecyclerLoadMoreListener;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.util.widget.ActivityHelper;

import com.orhanobut.logger.Logger;

import java.util.List;

import retrofit.RetrofitError;

public class PersonalPostActivity extends BaseActivity {

    /**
     * Int extra with the user whose posts are shown; -1 stands for absent.
     */
    public static final String EXTRA_USER_ID = "user_id";

    @Bind(R.id.titleBar) TitleBar mTitleBar;
    @Bind(R.id.recycler_post) RecyclerView mRecyclerView;

    private PersonalPostAdapter mPostAdapter;
    private int mUserId;

    /**
     * Cleared after an empty page. Only a successful load sets it again, and no request starts
     * while it is false, so once false, no further page is requested.
     */
    private boolean mHasMore = true;
    /**
     * True from onPreExecute until onPostExecute or onCancelled, which blocks a second request
     * while one is running.
     */
    private boolean mLoading = false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_post);

        ButterKnife.bind(this);

        init();
    }

    private void init() {
        // get start param
        mUserId = getIntent().getIntExtra(EXTRA_USER_ID, -1);
        // A missing id is logged and the activity is asked to finish.
        if (mUserId == -1) {
            Logger.e("Require parameter `%s`", EXTRA_USER_ID);
            finish();
        }
        UserModel user = UserCache.findById(this, mUserId);

        mTitleBar.bindActivity(this, true);
        mTitleBar.setBackgroundColor(getResources().getColor(R.color.white_alpha_00));
        // The title is the cached name followed by 的动态 (meaning posts); with no cached user,
        // setTitle is skipped.
        if (user != null) {
            mTitleBar.setTitle(user.getName() + "的动态");
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mPostAdapter = new PersonalPostAdapter(this, user);
        mRecyclerView.setAdapter(mPostAdapter);

        // Started before the scroll listeners are added. execute runs onPreExecute at once, so
        // mLoading is already true when the first scroll event can arrive.
        new GetUserPostsTask(mUserId,
                0, 0).execute();

        mRecyclerView.addOnScrollListener(new ParallaxScrollListener(mTitleBar,
                getResources().getColor(R.color.primary),
                getResources().getDimensionPixelSize(R.dimen.personal_header_height)));

        // Next pages pass the adapter's last timestamp with earlier set to 1, unlike the 0, 0 of
        // the first request.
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
    }

    /**
     * Fetches one page of posts for userId and turns the outcome into a status code for
     * onPostExecute.
     */
    private class GetUserPostsTask extends RestAsyncTask {

        private int userId;
        private long timestamp;
        private int earlier;
        /**
         * Set only for a non-empty page in doInBackground, and read afterwards in onPostExecute.
         */
        private List<PostModel> loadedPosts;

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
                        .getPostsByUser(AccountManager.getToken(PersonalPostActivity.this), userId, timestamp, earlier);

                // An empty page becomes 404, which ends paging.
                if (posts.isEmpty()) {
                    responseStatus = 404;
                } else {
                    loadedPosts = posts;
                    responseStatus = 200;
                }
            } catch (RetrofitError e) {
                Logger.e(e, e.getMessage());
                // Keeps the HTTP status of an error response; a failure with no response, such as
                // no connection, gives 500.
                responseStatus = (e.getResponse() != null) ? e.getResponse().getStatus() : 500;
            }

            return responseStatus;
        }

        @Override
        protected void onPostExecute(Integer responseStatus) {
            super.onPostExecute(responseStatus);

            mLoading = false;

            // Only 200 and 404 are handled. Any other status, including 500, just clears mLoading
            // without a message, so a later scroll can retry.
            switch (responseStatus) {
                case 200:
                    mHasMore = true;
                    mPostAdapter.addLast(loadedPosts);
                    mPostAdapter.notifyDataSetChanged();
                    break;

                case 404:
                    mHasMore = false;
                    ActivityHelper.showToast(PersonalPostActivity.this, "没有更多了");
                    break;
            }
        }

        /**
         * A cancelled task must also clear mLoading; otherwise onLoadMore would never start
         * another request.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();

            mLoading = false;
        }
    }
}
