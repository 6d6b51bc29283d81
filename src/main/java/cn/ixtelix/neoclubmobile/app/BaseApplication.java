/*
 * Sets up process-wide services at startup and routes incoming instant messages into the local
 * caches. initAVIM registers a default handler that reads each conversation's "type" attribute to
 * tell one-to-one chats from team chats. Before addUserConversation or addTeamConversation can
 * store a message and raise a notice, they need the sender's UserModel, and team chats also need
 * the current user's team. When either is not cached yet, LoadUserTask or LoadTeamTask fetches it
 * over REST and resumes the same path on success.
 */
package cn.ixtelix.neoclubmobile.app;

import android.app.Application;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import cn.ixtelix.neoclubmobile.content.cache.ConversationCache;
import cn.ixtelix.neoclubmobile.content.cache.MessageCache;
import cn.ixtelix.neoclubmobile.content.cache.TeamCache;
import cn.ixtelix.neoclubmobile.content.cache.UserCache;
import cn.ixtelix.neoclubmobile.content.model.UserModel;
import cn.ixtelix.neoclubmobile.content.model.chat.ConversationModel;
import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.content.share.ShareManager;
import cn.ixtelix.neoclubmobile.net.RestAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.ui.activity.common.ErrorActivity;
import cn.ixtelix.neoclubmobile.util.alibaba.OSSHelper;
import cn.ixtelix.neoclubmobile.util.app.NotificationUtils;
import cn.ixtelix.neoclubmobile.util.avim.AVOSHelper;
import cn.ixtelix.neoclubmobile.util.image.ImageLoaderHelper;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMMessageHandler;
import com.avos.avoscloud.im.v2.AVIMMessageManager;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import retrofit.RetrofitError;

public class BaseApplication extends Application {
    private static final String LOG_TAG                = "NCLOG";

    @Override
    public void onCreate() {
        super.onCreate();

        initCrash();
        initLog();
        initUmeng();
        initOSS();
        initShare();
        initAVIM();

        ImageLoaderHelper.init(getApplicationContext());
    }

    private void initCrash() {
        CustomActivityOnCrash.install(this);
        CustomActivityOnCrash.setErrorActivityClass(ErrorActivity.class);
    }

    /**
     * Every Logger line would use the NCLOG tag, but LogLevel.NONE turns output off, so the
     * Logger.e calls in the tasks below print nothing. methodCount(3) sets how many stack frames a
     * line would show.
     */
    private void initLog() {
        Logger.init(LOG_TAG)
                .logLevel(LogLevel.NONE)
                .methodCount(3);
    }

    /**
     * Turns off the analytics agent's debug mode and its automatic per-activity duration tracking.
     */
    private void initUmeng() {
        MobclickAgent.setDebugMode(false);
        MobclickAgent.openActivityDurationTrack(false);
    }

    private void initOSS() {
        OSSHelper.createClient(getApplicationContext());
    }

    private void initShare() {
        ShareManager.init(getApplicationContext());
    }

    /**
     * AVOSHelper is initialised and its logging silenced before the handler is registered.
     */
    private void initAVIM() {
        AVOSHelper.init(getApplicationContext());
        AVOSHelper.setShowLog(false);
        AVIMMessageManager.registerDefaultMessageHandler(
                new AVIMMessageHandler(){
                    @Override
                    public void onMessage(AVIMMessage message,
                                          AVIMConversation conversation,
                                          AVIMClient client) {
                        // conversation type: 0 = user chat, 1 = team chat
                        int type = (Integer) conversation.getAttribute("type");
                        // The attribute is unboxed from Integer. Any value other than the two
                        // known types falls to default, and the message is dropped without being
                        // cached.
                        switch (type) {
                            case ConversationModel.TYPE_ONEONE:
                                // The sender id is parsed from message.getFrom() as a decimal user
                                // id. If that user is already in UserCache the conversation is
                                // stored at once; otherwise LoadUserTask fetches the user and
                                // calls addUserConversation only on status 200.
                                int userId = Integer.parseInt(message.getFrom());
                                UserModel user = UserCache.findById(
                                        getApplicationContext(), userId);
                                if (user != null) {
                                    addUserConversation(conversation, message, user);
                                } else {
                                    new LoadUserTask(conversation, message, userId).execute();
                                }
                                return;
                            case ConversationModel.TYPE_GROUP:
                                // Without the team, LoadTeamTask fetches it first and then
                                // resolves the sender. With the team loaded, only a missing sender
                                // starts a LoadUserTask, whose false flag routes its result to
                                // addTeamConversation. In the worst case a message waits on two
                                // network calls in sequence.
                                if (TeamCache.isMyTeamLoaded(getApplicationContext())) {
                                    int userId_ = Integer.parseInt(message.getFrom());
                                    UserModel user_ = UserCache.findById(
                                            getApplicationContext(), userId_);
                                    if (user_ != null) {
                                        addTeamConversation(conversation, message, user_);
                                    } else {
                                        new LoadUserTask(
                                                conversation, message, userId_, false).execute();
                                    }
                                } else {
                                    new LoadTeamTask(conversation, message).execute();
                                }
                                return;
                            default:return;
                        }
                    }
                });
    }

    /**
     * ConversationCache.add replaces any entry with the same id, re-sorts, persists and posts an
     * event; the message is then appended to the history. Only a conversation that is not the one
     * currently open gets its unread count raised and a notification. Example: with "abc" open, a
     * message in "xyz" raises xyz's count by one and notifies, while a message in "abc" only
     * updates the list and history.
     */
    private void addUserConversation(AVIMConversation avimConversation,
                             AVIMMessage message, UserModel user) {
        ConversationModel conversation = new ConversationModel(
                avimConversation, message, user);
        ConversationCache.add(getApplicationContext(), conversation);
        String conversationId = conversation.getConversationId();
        MessageCache.receiveMessage(conversationId, message);
        if (!ConversationCache.getActiveConversation().equals(conversationId)) {
            ConversationCache.addNotice(conversationId);
            NotificationUtils.notifyUserConversation(
                    getApplicationContext(), conversationId, user, message);
        }
    }

    /**
     * If TeamCache has no team, the message is neither cached nor notified. Otherwise the steps
     * match addUserConversation, with the model built from the team and the sender.
     */
    private void addTeamConversation(AVIMConversation conversation,
                             AVIMMessage message, UserModel user) {
        TeamModel teamModel = TeamCache.getMyTeam(getApplicationContext());
        if (teamModel == null) {
            return;
        }
        ConversationCache.add(getApplicationContext(),
                new ConversationModel(conversation, message,
                        TeamCache.getMyTeam(getApplicationContext()), user));
        String conversationId = conversation.getConversationId();
        MessageCache.receiveMessage(conversationId, message);
        if (!ConversationCache.getActiveConversation().equals(conversationId)) {
            ConversationCache.addNotice(conversationId);
            NotificationUtils.notifyTeamConversation(
                    getApplicationContext(), conversationId, teamModel, user, message);
        }
    }

    /**
     * Fetches a sender missing from UserCache, stores it there, and then hands the message to the
     * conversation path chosen by isUser.
     */
    private class LoadUserTask extends RestAsyncTask {
        private AVIMConversation conversation;
        private AVIMMessage message;
        private int userId;
        /**
         * True sends the result to addUserConversation, false to addTeamConversation; the
         * three-argument constructor defaults it to true.
         */
        private boolean isUser;
        /**
         * Set in doInBackground and read in onPostExecute only after a 200 status.
         */
        private UserModel user;

        public LoadUserTask(AVIMConversation conversation, AVIMMessage message, int userId) {
            this(conversation, message, userId, true);
        }

        public LoadUserTask(AVIMConversation conversation,
                            AVIMMessage message, int userId, boolean isUser) {
            this.conversation = conversation;
            this.message = message;
            this.userId = userId;
            this.isUser = isUser;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            int status;
            try {
                user = RestClient.createUserService().getUserById(
                        AccountManager.getToken(getApplicationContext()), userId);
                UserCache.putUser(getApplicationContext(), user);
                status = 200;
            } catch (RetrofitError e) {
                Logger.e(e, e.getMessage());
                status = e.getResponse() != null
                        ? e.getResponse().getStatus()
                        : 500;
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer status) {
            switch (status) {
                case 200:
                    if (isUser) {
                        addUserConversation(conversation, message, user);
                    } else {
                        addTeamConversation(conversation, message, user);
                    }
                    return;

                default:
                    return;
            }
        }
    }

    /**
     * Handles a team-chat message that arrived before TeamCache held the team: it loads the team,
     * then resolves the sender just as the handler does when the team is already loaded.
     */
    private class LoadTeamTask extends RestAsyncTask {
        private AVIMConversation conversation;
        private AVIMMessage message;

        public LoadTeamTask(AVIMConversation conversation, AVIMMessage message) {
            this.conversation = conversation;
            this.message = message;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            int status;
            try {
                // Storing the team makes later team messages take the direct path. The status
                // follows the same 200, HTTP status or 500 rule as LoadUserTask.
                TeamCache.setMyTeam(getApplicationContext(),
                        RestClient.createTeamService().getMyTeam(
                                AccountManager.getToken(getApplicationContext())));
                status = 200;
            } catch (RetrofitError e) {
                Logger.e(e, e.getMessage());
                status = e.getResponse() != null
                        ? e.getResponse().getStatus()
                        : 500;
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer status) {
            switch (status) {
                case 200:
                    // The sender comes from UserCache or from a LoadUserTask with isUser false, so
                    // either way the message ends in addTeamConversation.
                    int userId = Integer.parseInt(message.getFrom());
                    UserModel user = UserCache.findById(
                            getApplicationContext(), userId);
                    if (user != null) {
                        addTeamConversation(conversation, message, user);
                    } else {
                        new LoadUserTask(conversation, message, userId, false).execute();
                    }
                    return;

                default:return;
            }

        }
    }
}
