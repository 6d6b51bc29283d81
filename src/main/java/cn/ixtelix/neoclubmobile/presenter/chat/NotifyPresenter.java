/*
 * Loads and refreshes one notification conversation for a view, chosen by the id given to
 * loadNotify: friend requests, team requests or post notifications. A background task fetches that
 * list from the matching service and stores it in NotifyCache, putting each entry's user in
 * UserCache; the view is then drawn from the cache. While a view is attached, the presenter also
 * listens on the Otto bus. When a ReceiveMessageEvent for the same conversation arrives, it
 * redraws from the cache. Detaching unregisters and clears the active conversation in
 * ConversationCache.
 */
package cn.ixtelix.neoclubmobile.presenter.chat;

import cn.ixtelix.neoclubmobile.content.cache.ConversationCache;
import cn.ixtelix.neoclubmobile.content.cache.NotifyCache;
import cn.ixtelix.neoclubmobile.content.cache.UserCache;
import cn.ixtelix.neoclubmobile.content.event.EventManager;
import cn.ixtelix.neoclubmobile.content.event.ReceiveMessageEvent;
import cn.ixtelix.neoclubmobile.content.model.chat.NotifyModel;
import cn.ixtelix.neoclubmobile.content.model.chat.PostNotifyModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.RestAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.presenter.BasePresenter;
import cn.ixtelix.neoclubmobile.presenter.BaseView;

import com.orhanobut.logger.Logger;
import com.squareup.otto.Subscribe;

import java.util.List;

import retrofit.RetrofitError;

public class NotifyPresenter extends BasePresenter<NotifyPresenter.View> {
    /**
     * Set by loadNotify and read by both the task and the event handler; it must be non-null
     * before either runs, since equals and switch are called on it.
     */
    private String mConversationId;

    /**
     * Presenter 通过 Otto 获取新消息事件
     *
     * @param message 需要进行更新的消息
     */
    @Subscribe
    public void handleReceiveMessage(ReceiveMessageEvent message) {
        // Events for other conversations are ignored; the post conversation keeps its own list
        // type, so it uses a separate cache getter and view method.
        if (mConversationId.equals(message.getConversationId())) {
            if (mConversationId.equals("post_notify")) {
                getView().showPostNotify(NotifyCache.getPostNotifyList());
            } else {
                getView().showNotify(NotifyCache.getList(mConversationId));
            }
        }
    }

    /**
     * Load notifications from server
     */
    public void loadNotify(String conversationId) {
        // Stored before the task starts because doInBackground reads it to pick the endpoint.
        mConversationId = conversationId;
        new GetNotifyTask().execute();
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
        // Leaving the screen also ends the active conversation recorded in ConversationCache.
        ConversationCache.clearActiveConversation();
    }


    private class GetNotifyTask extends RestAsyncTask {
        private List<NotifyModel> notifyModels;
        List<PostNotifyModel> postNotifyModels;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Paired with finishLoading on cancel, or with one of showNotify, showPostNotify or
            // errorLoading when the task completes.
            getView().startLoading();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            int responseCode;
            try {
                switch (mConversationId) {
                    case "friend_notify":
                        notifyModels = RestClient.createRelationService().
                                getFriendRequests(AccountManager.getToken(getContext()), 0L, 0);
                        // Replaces the cached list for this id; each entry's user is also put into
                        // UserCache.
                        NotifyCache.reset(mConversationId, notifyModels);
                        for (NotifyModel notifyModel : notifyModels) {
                            UserCache.putUser(getContext(), notifyModel.getUser());
                        }
                        responseCode = 200;
                        break;
                    case "team_notify":
                        notifyModels =
                                RestClient.createTeamService().
                                        getTeamRequests(AccountManager.getToken(getContext()), 0L, 0);
                        NotifyCache.reset(mConversationId, notifyModels);
                        for (NotifyModel notifyModel : notifyModels) {
                            UserCache.putUser(getContext(), notifyModel.getUser());
                        }
                        responseCode = 200;
                        break;
                    // Post notifications use PostNotifyModel and a dedicated cache list rather
                    // than the id-keyed one.
                    case "post_notify":
                        postNotifyModels = RestClient.createPostService().
                                getPostMessages(AccountManager.getToken(getContext()), 0L, 0);
                        NotifyCache.resetPostNotifyList(postNotifyModels);
                        for (PostNotifyModel postNotifyModel : postNotifyModels) {
                            UserCache.putUser(getContext(), postNotifyModel.getUser());
                        }
                        responseCode = 200;
                        break;
                    // An unrecognised id makes no request and reports 400, which onPostExecute
                    // shows as errorLoading.
                    default:
                        Logger.e("unknown conversation id");
                        responseCode = 400;
                        break;
                }
            } catch (RetrofitError e) {
                Logger.e(e, e.getMessage());
                // No response, e.g. after a network failure, is reported as 500.
                responseCode = e.getResponse() != null ? e.getResponse().getStatus() : 500;
            }
            return responseCode;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            getView().finishLoading();
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            switch (integer) {
                case 200:
                    // The view is fed from the cache just filled, the same source the event
                    // handler uses.
                    if (mConversationId.equals("post_notify")) {
                        getView().showPostNotify(NotifyCache.getPostNotifyList());
                    } else {
                        getView().showNotify(NotifyCache.getList(mConversationId));
                    }
                    break;
                default:
                    getView().errorLoading();
            }
        }
    }


    public interface View extends BaseView {
        void showNotify(List<NotifyModel> list);

        void showPostNotify(List<PostNotifyModel> list);

        void startLoading();

        void finishLoading();

        void errorLoading();
    }


}
