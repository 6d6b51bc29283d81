/*
 * Keeps a view's friend list in step with a local friend cache and the server, and runs delete and
 * team-invite actions. loadFriends shows the cached list at once, then fetches from the server,
 * overwrites the cache and shows the fresh list. Deletion removes the friend on the server and in
 * the cache, then posts an UpdateFriendEvent on the Otto bus. handleUpdateFriend, subscribed while
 * a view is attached, re-reads the cache and redraws. Each task turns a RetrofitError into the
 * HTTP status, or 500 when no response arrived, and its onPostExecute acts only on the codes it
 * lists.
 */
package cn.ixtelix.neoclubmobile.presenter.chat;

import cn.ixtelix.neoclubmobile.content.cache.UserRelationCache;
import cn.ixtelix.neoclubmobile.content.event.EventManager;
import cn.ixtelix.neoclubmobile.content.event.UpdateFriendEvent;
import cn.ixtelix.neoclubmobile.content.model.UserModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.ProgressAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.presenter.BasePresenter;
import cn.ixtelix.neoclubmobile.presenter.BaseView;
import cn.ixtelix.neoclubmobile.util.widget.ActivityHelper;

import com.orhanobut.logger.Logger;
import com.squareup.otto.Subscribe;

import java.util.List;

import retrofit.RetrofitError;

public class FriendsPresenter extends BasePresenter<FriendsPresenter.View> {
    public FriendsPresenter() {
    }

    /**
     * Presenter 通过 Otto 获取好友列表的更新事件
     * @param event 需要进行更新的事件
     */
    @Subscribe
    public void handleUpdateFriend(UpdateFriendEvent event) {
        // Reads from the cache rather than the event, so the cache must be updated before the
        // event is posted, as DeleteFriendTask does.
        List<UserModel> friendList = UserRelationCache.getFriendCache(getContext())
                .getAllByUsers(getContext());
        getView().showFriends(friendList);
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        // Registering here and unregistering in detachView limits event delivery to the time a
        // view is attached, so handleUpdateFriend's getView call has a view to draw on.
        EventManager.register(this);
    }

    @Override
    public void detachView() {
        super.detachView();
        EventManager.unregister(this);
    }

    public void loadFriends() {
        // Cached friends appear immediately; GetContactsTask replaces them when the server
        // answers.
        getView().showFriends(UserRelationCache.getFriendCache(getContext())
                .getAllByUsers(getContext()));
        new GetContactsTask().execute();
    }

    /**
     * Delete a friend
     */
    public void deleteFriend(int userId) {
        new DeleteFriendTask(userId).execute();
    }


    /**
     * Invite a friend to join team
     */
    public void inviteFriend(int userId) {
        new InviteMemberTask(userId).execute();
    }

    protected class GetContactsTask extends RestAsyncTask {
        private List<UserModel> friends;

        @Override
        protected Integer doInBackground(Void... params) {
            int responseCode;
            try {
                friends = RestClient.createRelationService()
                        .getFriends(AccountManager.getToken(getContext()));
                // The cache is reset on the background thread before returning, so it already
                // holds the server list when showFriends runs.
                UserRelationCache.getFriendCache(getContext()).resetByUsers(getContext(), friends);
                responseCode = 200;
            } catch (RetrofitError e) {
                Logger.e(e, e.getMessage());
                // A missing response means no HTTP status exists, e.g. after a network failure,
                // and is reported as 500.
                responseCode = e.getResponse() != null ? e.getResponse().getStatus() : 500;
            }
            return responseCode;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            switch (integer) {
                case 200:
                    getView().showFriends(friends);
                    break;
            }
        }
    }

    private class DeleteFriendTask extends ProgressAsyncTask {
        private int userId;

        public DeleteFriendTask(int userId) {
            // Shows a progress indicator with the text "processing..." while the request runs.
            super(FriendsPresenter.this.getContext(), "处理中...");
            this.userId = userId;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            int responseCode;
            try {
                RestClient.createRelationService().
                        deleteFriend(AccountManager.getToken(getContext()), userId);
                // The cache entry is dropped only after the server call returns without error, so
                // a failed delete leaves the local list intact.
                UserRelationCache.getFriendCache(getContext()).remove(getContext(), userId);
                responseCode = 200;
            } catch (RetrofitError e) {
                Logger.e(e, e.getMessage());
                responseCode = e.getResponse() != null ? e.getResponse().getStatus() : 500;
            }
            return responseCode;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            switch (integer) {
                case 200:
                    // Refreshes the list indirectly through handleUpdateFriend instead of calling
                    // the view here.
                    EventManager.post(new UpdateFriendEvent());
                    break;
            }
        }

    }

    private class InviteMemberTask extends RestAsyncTask {
        private int userId;

        public InviteMemberTask(int userId) {
            this.userId = userId;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            int responseCode;
            try {
                RestClient.createTeamService()
                        .inviteMember(AccountManager.getToken(getContext()), userId, "");
                responseCode = 200;
            } catch (RetrofitError e) {
                Logger.e(e, e.getMessage());
                responseCode = e.getResponse() != null ? e.getResponse().getStatus() : 500;
            }
            return responseCode;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            switch (integer) {
                case 200:
                    ActivityHelper.showToast(getContext(), "已发送邀请");
                    break;
                // 409 means the invitee already belongs to another team, which the toast states;
                // other failures show nothing.
                case 409:
                    ActivityHelper.showToast(getContext(), "已是其它团队成员");
                    break;
            }
        }
    }

    public interface View extends BaseView {
        void showFriends(List<UserModel> list);
    }
}
