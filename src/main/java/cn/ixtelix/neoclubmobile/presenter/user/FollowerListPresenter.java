/*
 * Loads a user's followers into a View page by page: loadUsers resets paging and fetches the first
 * page, and loadMoreUsers appends the next page. Both start a RestAsyncTask. Its background step
 * turns the Retrofit call into a status code: 200 on success, the HTTP status of an error
 * response, or 500 when there is no response. Its onPostExecute then switches on that code. The
 * page, hasMore and loading fields are shared between the presenter and the paging task, which
 * keeps them consistent as requests finish.
 */
package cn.ixtelix.neoclubmobile.presenter.user;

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

public class FollowerListPresenter extends BasePresenter<FollowerListPresenter.View> {
    /**
     * Index of the last page requested by loadMoreUsers; it is advanced before the request is sent
     * and stepped back if that request fails.
     */
    private int page;
    /**
     * Cleared once a follow-up page comes back empty or with a 404, after which loadMoreUsers does
     * nothing until loadUsers sets it again.
     */
    private boolean hasMore;
    /**
     * True from a paging task's onPreExecute until its onPostExecute or onCancelled, so repeated
     * calls cannot start overlapping requests.
     */
    private boolean loading;

    public void loadUsers(int userId) {
        hasMore = true;
        page = 0;
        new GetFollowerTask(userId).execute();
    }

    public void loadMoreUsers(int userId) {
        // Example: with page at 1 and the page-2 request still running, loading is true and the
        // call is dropped instead of asking for page 3.
        if (!loading && hasMore) {
            page++;
            new GetMoreFollowerTask(userId).execute();
        }
    }

    private class GetFollowerTask extends RestAsyncTask {
        private int userId;
        private List<UserModel> users;

        public GetFollowerTask(int userId) {
            this.userId = userId;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            try {
                // Always asks for page 0, matching the reset done in loadUsers.
                users = RestClient.createRelationService()
                        .getFollowers(AccountManager.getToken(getContext()), userId, 0);
                return 200;
            } catch (RetrofitError e) {
                Logger.e(e, e.getMessage());
                return e.getResponse() != null ? e.getResponse().getStatus() : 500;
            }
        }

        @Override
        protected void onPostExecute(Integer status) {
            // Codes other than 200 and 500, such as 401, leave the view unchanged.
            switch (status) {
                case 200:
                    getView().showUsers(users);
                    break;
                case 500:
                    ActivityHelper.showToast(getContext(), "无法连接服务器");
                    break;
            }
        }
    }

    private class GetMoreFollowerTask extends RestAsyncTask {
        private int userId;
        private List<UserModel> users;

        public GetMoreFollowerTask(int userId) {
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
                users = RestClient.createRelationService()
                        .getFollowers(AccountManager.getToken(getContext()), userId, page);
                // An empty page means there is nothing more to load
                return users.isEmpty() ? 404 : 200;
            } catch (RetrofitError e) {
                Logger.e(e, e.getMessage());
                return e.getResponse() != null ? e.getResponse().getStatus() : 500;
            }
        }

        @Override
        protected void onCancelled() {
            loading = false;
        }

        @Override
        protected void onPostExecute(Integer status) {
            super.onPostExecute(status);
            loading = false;
            // Example: page 3 fails with 500, so page returns to 2 and the next loadMoreUsers asks
            // for 3 again; a 404 keeps page at 3 because paging stops anyway.
            if (status != 200 && status != 404) {
                // The failed page was not received, so it is requested again next time.
                page--;
            }
            switch (status) {
                case 200:
                    getView().showMoreUsers(users);
                    break;
                case 404:
                    // A real 404 response from the server ends paging the same way an empty page
                    // does.
                    hasMore = false;
                    break;
                case 500:
                    ActivityHelper.showToast(getContext(), "服务器连接失败");
                    break;
            }
        }
    }

    public interface View extends BaseView {

        void showUsers(List<UserModel> users);

        void showMoreUsers(List<UserModel> users);
    }
}
