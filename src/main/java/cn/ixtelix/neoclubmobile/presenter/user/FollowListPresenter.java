/*
 * Shows the users that a given user follows, one page at a time, and lets the user unfollow
 * someone. loadUsers resets paging and fetches page 0. loadMoreUsers fetches the next page only
 * when no next-page load is running and the last page was not empty. Unfollowing updates the
 * server and the local subscription cache, then redraws the list from that cache and posts an
 * event.
 */
package cn.ixtelix.neoclubmobile.presenter.user;

import cn.ixtelix.neoclubmobile.content.cache.UserRelationCache;
import cn.ixtelix.neoclubmobile.content.event.EventManager;
import cn.ixtelix.neoclubmobile.content.event.UpdateSubscribeEvent;
import cn.ixtelix.neoclubmobile.content.model.UserModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.RestAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.presenter.BasePresenter;
import cn.ixtelix.neoclubmobile.presenter.BaseView;
import cn.ixtelix.neoclubmobile.util.widget.ActivityHelper;

import com.orhanobut.logger.Logger;

import java.util.List;

import retrofit.RetrofitError;

public class FollowListPresenter extends BasePresenter<FollowListPresenter.View> {

    /**
     * Index of the last page requested; page 0 comes from loadUsers.
     */
    private int page;

    /**
     * Cleared once a page comes back empty; loadUsers sets it again.
     */
    private boolean hasMore;

    /**
     * True only while a GetMoreSubscribeTask is running, so overlapping next-page requests are
     * skipped; the first-page task never sets it.
     */
    private boolean loading;

    public void loadUsers(int userId) {
        hasMore = true;
        page = 0;
        new GetSubscribeTask(userId).execute();
    }

    public void loadMoreUsers(int userId) {
        if (!loading && hasMore) {
            // The page is advanced before the request and is restored on failure, not on cancel.
            page++;
            new GetMoreSubscribeTask(userId).execute();
        }
    }

    public void unfollow(int userId) {
        new UnfollowTask(userId).execute();
    }

    public interface View extends BaseView {

        void showMoreUsers(List<UserModel> models);

        void showUsers(List<UserModel> models);
    }

    private class GetSubscribeTask extends RestAsyncTask {

        private int userId;
        private List<UserModel> users;

        public GetSubscribeTask(int userId) {
            this.userId = userId;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            try {
                users = RestClient.createRelationService().getFollows(AccountManager.getToken(getContext()),
                        userId,
                        0);
                return 200;
            } catch (RetrofitError e) {
                Logger.e(e, e.getMessage());
                return e.getResponse() == null ? 500 : e.getResponse().getStatus();
            }
        }

        /**
         * Unlike the next-page task, this one touches neither loading nor the page counter; a 500
         * shows a toast and other failures show nothing.
         */
        @Override
        protected void onPostExecute(Integer code) {
            switch (code) {
                case 200:
                    getView().showUsers(users);
                    break;
                case 500:
                    ActivityHelper.showToast(getContext(), "无法连接服务器");
                    break;
            }
        }
    }

    private class GetMoreSubscribeTask extends RestAsyncTask {

        private int userId;
        private List<UserModel> users;

        public GetMoreSubscribeTask(int userId) {
            this.userId = userId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = true;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            try {
                users = RestClient.createRelationService().getFollows(AccountManager.getToken(getContext()),
                        userId,
                        page);
                // An empty page is mapped to 404, so onPostExecute can end paging without treating
                // it as a failure.
                return users.isEmpty() ? 404 : 200;
            } catch (RetrofitError e) {
                Logger.e(e, e.getMessage());
                return e.getResponse() == null ? 500 : e.getResponse().getStatus();
            }
        }

        @Override
        protected void onCancelled() {
            loading = false;
        }

        @Override
        protected void onPostExecute(Integer code) {
            super.onPostExecute(code);
            loading = false;
            // Only real failures undo the increment. For example, if page 2 fails with 500, page
            // goes back to 1 and the next call retries page 2. An empty page 2 keeps page at 2 and
            // sets hasMore to false.
            if (code != 200 && code != 404) {
                page--;
            }
            switch (code) {
                case 200:
                    getView().showMoreUsers(users);
                    break;
                case 404:
                    hasMore = false;
                    break;
                case 500:
                    ActivityHelper.showToast(getContext(), "服务器连接失败");
                    break;
            }
        }
    }

    private class UnfollowTask extends RestAsyncTask {

        private int userId;

        public UnfollowTask(int userId) {
            this.userId = userId;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            try {
                RestClient.createRelationService().deleteSubscribe(AccountManager.getToken(getContext()),
                        userId);
                // The cache entry is removed only when the server call succeeds, because a thrown
                // error skips this line.
                UserRelationCache.getSubscribeCache(getContext()).remove(getContext(), userId);
                return 200;
            } catch (RetrofitError e) {
                Logger.e(e, e.getMessage());
                return e.getResponse() == null ? 500 : e.getResponse().getStatus();
            }
        }

        @Override
        protected void onPostExecute(Integer code) {
            switch (code) {
                case 404:
                    // The server holds no such subscription, so the cache drops it too.
                    UserRelationCache.getSubscribeCache(getContext()).remove(getContext(), userId);
                // 404 falls through to here, so both cases redraw the list from the subscription
                // cache instead of fetching it again, and both post an UpdateSubscribeEvent.
                case 200:
                    List<UserModel> users = UserRelationCache.getSubscribeCache(getContext()).getAllByUsers(
                            getContext());
                    getView().showUsers(users);
                    EventManager.post(new UpdateSubscribeEvent());
                    break;
                case 500:
                    ActivityHelper.showToast(getContext(),"服务器连接失败");
                    break;
            }
        }
    }
}
