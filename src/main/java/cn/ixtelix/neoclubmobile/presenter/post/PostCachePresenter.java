/*
 * Drives a post feed in one of three modes, chosen by setRecommend, setSubscribe or setTeam, and
 * one of these must be called before any loading method. loadPosts fetches the newest page, stores
 * it in the mode's PostCache and replaces the view's list. loadEarlierPosts then pages backwards
 * from the shared timestamp, which each non-empty page moves to its last post's date. The
 * recommend and subscribe feeds also put the posts' authors into UserCache. While a view is
 * attached, the presenter is registered with EventManager and updates or prepends items in
 * response to post and user events.
 */
package cn.ixtelix.neoclubmobile.presenter.post;

import cn.ixtelix.neoclubmobile.content.cache.PostCache;
import cn.ixtelix.neoclubmobile.content.cache.UserCache;
import cn.ixtelix.neoclubmobile.content.event.EventManager;
import cn.ixtelix.neoclubmobile.content.event.UpdateMeEvent;
import cn.ixtelix.neoclubmobile.content.event.UpdateUserEvent;
import cn.ixtelix.neoclubmobile.content.event.post.SendTeamPostEvent;
import cn.ixtelix.neoclubmobile.content.event.post.SendUserPostEvent;
import cn.ixtelix.neoclubmobile.content.event.post.UpdatePostEvent;
import cn.ixtelix.neoclubmobile.content.model.PostModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.RestAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.presenter.BasePresenter;
import cn.ixtelix.neoclubmobile.presenter.BaseView;
import cn.ixtelix.neoclubmobile.util.widget.ActivityHelper;

import com.orhanobut.logger.Logger;
import com.squareup.otto.Subscribe;

import java.util.List;

import retrofit.RetrofitError;

public class PostCachePresenter extends BasePresenter<PostCachePresenter.View> {
    /**
     * The three mode values only need to differ. mMode starts at 0, which matches none of them, so
     * until a mode is set the load tasks fall through to their team branch.
     */
    private static final int MODE_RECOMMEND = 0x100;
    private static final int MODE_SUBSCRIBE = 0x200;
    private static final int MODE_TEAM = 0x300;

    private int mMode;
    /**
     * Cache for the current feed; it is null in team mode, which is why loadLocalPosts checks the
     * mode and LoadPostsTask checks for null.
     */
    private PostCache mPostCache;

    /**
     * Set true when either load task starts and cleared in that task's onCancelled; while it is
     * true, loadEarlierPosts does nothing.
     */
    private boolean isLoading = false;
    /**
     * Cleared by any empty page. Only LoadPostsTask sets it back to true, so once a feed has
     * ended, only a full reload re-enables loadEarlierPosts.
     */
    private boolean hasMore = true;

    //时间戳，用于加载更早的帖子，每次加载后更新为最后一条帖子的时间
    private long timestamp = 0;

    @Subscribe
    public void handleUpdateMe(UpdateMeEvent event) {
        // Redraws the whole list rather than single posts; handleUpdateUser does the same when
        // another user changes.
        getView().updateView();
    }

    @Subscribe
    public void handleUpdatePost(UpdatePostEvent event) {
        getView().updatePost(event.getPost());
    }

    @Subscribe
    public void handleSendUserPost(SendUserPostEvent event) {
        // A new user post goes to the top only in the recommend and subscribe feeds;
        // handleSendTeamPost does the reverse and adds team posts only in team mode.
        if (mMode ==  MODE_RECOMMEND || mMode == MODE_SUBSCRIBE) {
            getView().addFirst(event.getPost());
        }
    }

    @Subscribe
    public void handleSendTeamPost(SendTeamPostEvent event) {
        if (mMode == MODE_TEAM) {
            getView().addFirst(event.getPost());
        }
    }

    @Subscribe
    public void handleUpdateUser(UpdateUserEvent event) {
        getView().updateView();
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        // Registering here and unregistering in detachView limit event handling to the time a view
        // is attached, since every handler calls getView().
        EventManager.register(this);
    }

    @Override
    public void detachView() {
        super.detachView();
        EventManager.unregister(this);
    }

    public void setRecommend() {
        mMode = MODE_RECOMMEND;
        // Pairs the mode with the cache for the same feed, which loadLocalPosts reads and
        // LoadPostsTask overwrites.
        mPostCache = PostCache.getRecommendCache(getContext());
    }

    public void setSubscribe() {
        mMode = MODE_SUBSCRIBE;
        mPostCache = PostCache.getSubscribeCache(getContext());
    }

    public void setTeam() {
        mMode = MODE_TEAM;
        mPostCache = null;
    }

    public void loadLocalPosts() {
        if (mMode != MODE_TEAM) {
            // Shows whatever the last successful loadPosts stored for this feed, without a network
            // request; team mode has no cache to show.
            getView().resetPosts(mPostCache.getContent());
        }
    }

    public void loadPosts() {
        // If the new first page comes back empty, timestamp stays 0, because LoadPostsTask moves
        // it only past a non-empty page.
        timestamp = 0;
        new LoadPostsTask().execute();
    }

    public void loadEarlierPosts() {
        // Ignored while isLoading is set or after an empty page has cleared hasMore.
        if (!isLoading && hasMore) {
            new LoadEarlierPostsTask().execute();
        }
    }

    public void likePost(int postId) {
        // LikeTask discards its status, so the view gets no confirmation from this call.
        new LikeTask(postId).execute();
    }

    private class LoadEarlierPostsTask extends RestAsyncTask {

        private List<PostModel> posts;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            isLoading = true;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            Integer status;
            try {
                // Each mode calls its own endpoint with the current timestamp and earlier flag 1;
                // only the recommend and subscribe branches add the authors to UserCache.
                if (mMode == MODE_RECOMMEND) {
                    posts = RestClient.createPostService().getPosts(
                            AccountManager.getToken(getContext()),
                            timestamp, 1);
                    UserCache.putUsers(getContext(), PostModel.getUsers(posts));
                } else if (mMode == MODE_SUBSCRIBE) {
                    posts = RestClient.createPostService().getSubscribedPosts(
                            AccountManager.getToken(getContext()),
                            timestamp, 1);
                    UserCache.putUsers(getContext(), PostModel.getUsers(posts));
                } else {
                    posts = RestClient.createPostService().getTeamPosts(
                            AccountManager.getToken(getContext()),
                            timestamp, 1);
                }

                Logger.i("postCount: %d", posts.size());

                if (posts.isEmpty()) {
                    hasMore = false;
                } else {
                    // This runs on the background thread, and the next task reads the value. For
                    // example, if this page's last post has date 1500, the next call becomes
                    // getPosts(token, 1500, 1).
                    timestamp = posts.get(posts.size() - 1).getPostDate();
                }
                status = 200;
            } catch (RetrofitError e) {
                Logger.e(e, e.getMessage());
                // With no response, as on a network failure, the status becomes 500. A 401 signs
                // the user out in onPostExecute, and other statuses get no handling.
                status = e.getResponse() != null ? e.getResponse().getStatus() : 500;
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer status) {
            super.onPostExecute(status);
            switch (status) {
                case 200:
                    // On an empty page the view is told there is no more, and the empty list is
                    // still passed to addPosts.
                    if (posts.isEmpty()) {
                        getView().showNoMore();
                    }
                    getView().addPosts(posts);
                    break;
                case 401:
                    ActivityHelper.signout(getContext());
                    break;
                case 500:
                    ActivityHelper.showToast(getContext(), "服务器连接失败");
                    break;
            }
        }

        @Override
        protected void onCancelled() {
            // Clears isLoading but, unlike LoadPostsTask, does not call finishLoading.
            isLoading = false;
        }
    }

    //加载帖子信息
    private class LoadPostsTask extends RestAsyncTask {

        private List<PostModel> posts;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            isLoading = true;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            Integer status;
            try {
                if (mMode == MODE_RECOMMEND) {
                    posts = RestClient.createPostService().getPosts(
                            AccountManager.getToken(getContext()),
                            0, 0);
                    UserCache.putUsers(getContext(), PostModel.getUsers(posts));
                } else if (mMode == MODE_SUBSCRIBE) {
                    posts = RestClient.createPostService().getSubscribedPosts(
                            AccountManager.getToken(getContext()),
                            0, 0);
                    UserCache.putUsers(getContext(), PostModel.getUsers(posts));
                } else {
                    posts = RestClient.createPostService().getTeamPosts(
                            AccountManager.getToken(getContext()),
                            0, 0);
                }

                Logger.i("postCount: %d", posts.size());

                // Only the first page is cached, replacing the earlier content; later pages are
                // never stored. In team mode mPostCache is null and nothing is saved.
                if (mPostCache != null) {
                    mPostCache.reset(getContext(), posts);
                }

                if (posts.isEmpty()) {
                    hasMore = false;
                } else {
                    // Unlike the earlier-page task, a non-empty first page sets hasMore back to
                    // true, which re-enables loadEarlierPosts after a feed had ended.
                    hasMore = true;
                    timestamp = posts.get(posts.size() - 1).getPostDate();
                }
                status = 200;
            } catch (RetrofitError e) {
                Logger.e(e, e.getMessage());
                status = e.getResponse() != null ? e.getResponse().getStatus() : 500;
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer status) {
            super.onPostExecute(status);
            switch (status) {
                case 200:
                    // The more/no-more indicator is set before the list is replaced, so an empty
                    // result both shows no-more and clears the list.
                    if (posts.isEmpty()) {
                        getView().showNoMore();
                    } else {
                        getView().showHasMore();
                    }
                    getView().resetPosts(posts);
                    break;
                case 401:
                    ActivityHelper.signout(getContext());
                    break;
                case 500:
                    ActivityHelper.showToast(getContext(), "服务器连接失败");
                    break;
            }
        }

        @Override
        protected void onCancelled() {
            // Tells the view that loading has finished and clears isLoading.
            getView().finishLoading();
            isLoading = false;
        }
    }

    private class LikeTask extends RestAsyncTask {

        private int postId;

        public LikeTask(int postId) {
            this.postId = postId;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            Integer status;
            try {
                RestClient.createPostService().newLike(
                        AccountManager.getToken(getContext()),
                        postId,
                        ""
                );
                status = 200;
            } catch (RetrofitError e) {
                Logger.e(e, e.getMessage());
                status = e.getResponse() != null ? e.getResponse().getStatus() : 500;
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer status) {
            super.onPostExecute(status);
            // The switch has only a default branch, so a like's status is logged on failure and
            // otherwise ignored.
            switch (status) {
                default:
            }
        }
    }

    /**
     * addPosts appends an older page, resetPosts replaces the whole list, and addFirst prepends a
     * newly sent post.
     */
    public interface View extends BaseView {
        void addPosts(List<PostModel> posts);

        void resetPosts(List<PostModel> posts);

        void updatePost(PostModel post);

        void updateView();

        void addFirst(PostModel post);

        void showNoMore();

        void showHasMore();

        void finishLoading();
    }
}
