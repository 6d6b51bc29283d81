/*
 * Shows one user's posts page by page. loadPosts first shows the user from UserCache when cached,
 * then fetches the newest page; loadMorePosts fetches older pages from a timestamp the caller
 * passes in. GetUserPostsTask reports an empty page as status 404, which clears mHasMore so later
 * loadMorePosts calls do nothing. A non-empty page is reported as 200 and appended to the view.
 * While a view is attached the presenter is registered with EventManager, so deleted posts get
 * removed from the shown list.
 */
package cn.ixtelix.neoclubmobile.presenter.post;

import cn.ixtelix.neoclubmobile.content.cache.UserCache;
import cn.ixtelix.neoclubmobile.content.event.EventManager;
import cn.ixtelix.neoclubmobile.content.event.post.DeletePostEvent;
import cn.ixtelix.neoclubmobile.content.model.PostModel;
import cn.ixtelix.neoclubmobile.content.model.UserModel;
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

public class PersonalPostPresenter extends BasePresenter<PersonalPostPresenter.View> {
    /**
     * Together with mLoading, this gates loadMorePosts; each finished page sets it in
     * onPostExecute.
     */
    private boolean mHasMore = true;
    /**
     * Set true when a GetUserPostsTask starts and cleared in its onCancelled.
     */
    private boolean mLoading = false;
    private int mUserId;

    @Subscribe
    public void handleDeletePost(DeletePostEvent event) {
        // Called through the event bus; it runs only between attachView and detachView, because
        // registration follows that span.
        getView().deletePost(event.getPostId());
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        EventManager.register(this);
    }

    @Override
    public void detachView() {
        super.detachView();
        EventManager.unregister(this);
    }

    /**
     * Must be called before loadPosts or loadMorePosts, since both read mUserId when they build
     * the task.
     */
    public void setUserId(int userId) {
        this.mUserId = userId;
    }

    public void loadPosts() {
        UserModel user = UserCache.findById(getContext(), mUserId);
        if (user != null) {
            getView().showUser(user);
        }
        // Timestamp 0 with earlier 0 asks for the first page. loadMorePosts instead passes earlier
        // 1 with the caller's timestamp, for example (userId, t, 1).
        new GetUserPostsTask(mUserId, 0, 0).execute();
    }

    public void loadMorePosts(long timestamp) {
        if (mHasMore && !mLoading) {
            new GetUserPostsTask(mUserId, timestamp, 1).execute();
        }
    }

    private class GetUserPostsTask extends RestAsyncTask {
        private int userId;
        private long timestamp;
        private int earlier;
        private List<PostModel> posts;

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
            Integer status;
            try {
                posts = RestClient.createPostService().getPostsByUser(
                        AccountManager.getToken(getContext()),
                        userId,
                        timestamp,
                        earlier
                );

                // An empty list is reported as 404 so onPostExecute can tell the end of the list
                // from a fetched page. This also happens when the very first page is empty, which
                // shows the no-more toast.
                if (posts.isEmpty()) {
                    status = 404;
                } else {
                    status = 200;
                }
            } catch (RetrofitError e) {
                Logger.e(e, e.getMessage());
                // With no response, as on a network failure, the status becomes 500; otherwise the
                // HTTP status is kept. Statuses other than 200, 404 and 500, such as 401, get no
                // handling in onPostExecute.
                status = e.getResponse() != null ? e.getResponse().getStatus() : 500;
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer status) {
            super.onPostExecute(status);
            switch (status) {
                case 200:
                    // A non-empty page re-enables paging, even after an earlier empty page had
                    // cleared the flag.
                    mHasMore = true;
                    getView().addLast(posts);
                    break;
                case 404:
                    mHasMore = false;
                    ActivityHelper.showToast(getContext(), "没有更多了");
                    break;
                case 500:
                    ActivityHelper.showToast(getContext(), "服务器连接失败");
                    break;
            }

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            mLoading = false;
        }
    }

    public interface View extends BaseView {
        void showUser(UserModel user);

        void addLast(List<PostModel> posts);

        void deletePost(int postId);
    }
}
