/*
 * Keeps the signed-in account in the private "account_pref" SharedPreferences and handles sign-in
 * and sign-out. signin stores mobile, password, token, absolute expiry and user id, and seeds the
 * user and relation caches. It then starts LoadNotifyTask, which fetches friend, team and post
 * notifications and turns the first entry of each non-empty list into a conversation row.
 * initAccountFromRemote fills profile, team, banners and articles, using caches first and blocking
 * on remote calls otherwise. signout closes the chat connection and wipes caches, database and
 * these preferences.
 */
package cn.ixtelix.neoclubmobile.content.preference;

import android.content.Context;
import android.content.SharedPreferences;

import cn.ixtelix.neoclubmobile.content.cache.CacheManager;
import cn.ixtelix.neoclubmobile.content.cache.ConversationCache;
import cn.ixtelix.neoclubmobile.content.cache.HomeCache;
import cn.ixtelix.neoclubmobile.content.cache.NotifyCache;
import cn.ixtelix.neoclubmobile.content.cache.ProfileCache;
import cn.ixtelix.neoclubmobile.content.cache.TeamCache;
import cn.ixtelix.neoclubmobile.content.cache.UserCache;
import cn.ixtelix.neoclubmobile.content.cache.UserRelationCache;
import cn.ixtelix.neoclubmobile.content.database.DatabaseHelper;
import cn.ixtelix.neoclubmobile.content.model.AccountModel;
import cn.ixtelix.neoclubmobile.content.model.ProfileModel;
import cn.ixtelix.neoclubmobile.content.model.chat.ConversationModel;
import cn.ixtelix.neoclubmobile.content.model.chat.NotifyModel;
import cn.ixtelix.neoclubmobile.content.model.chat.PostNotifyModel;
import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;
import cn.ixtelix.neoclubmobile.net.RestAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.util.avim.AVIMHelper;

import com.orhanobut.logger.Logger;

import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;

public class AccountManager {

    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_EXPIRE = "expire";
    private static final String KEY_MOBILE = "mobile";
    private static final String KEY_PASSWORD = "password";

    /**
     * Cached on the first call of getSharedPreferences and reused with every later context.
     */
    private static SharedPreferences preferences;

    public static boolean isSignin(Context context) {
        SharedPreferences preferences = getSharedPreferences(context);

        String token = preferences.getString(KEY_TOKEN, null);

        // Only checks that a token was stored; isTokenValid checks expiry separately.
        return token != null;
    }

    public static boolean isTokenValid(Context context) {
        SharedPreferences preferences = getSharedPreferences(context);
        long absoluteExpire = preferences.getLong(KEY_EXPIRE, 0);

        // A missing expiry reads as 0, so an account that never signed in counts as expired.
        return absoluteExpire > new Date().getTime();
    }

    /**
     * 登录过程中保存token值， 以及token的过期时间, 存在于 SharedPreferences 中
     *
     * @param context  activity's context
     * @param account  model contain token value and relative expire value
     * @param password user's password(private)
     */
    public static void signin(Context context, AccountModel account, String password) {
        SharedPreferences preferences = getSharedPreferences(context);

        // Expiry is stored as an absolute time: the account's relative value is added to the
        // current epoch milliseconds, so 3,600,000 means valid for one hour from now.
        preferences.edit()
                .putString(KEY_MOBILE, account.getUser().getMobile())
                .putString(KEY_PASSWORD, password)
                .putString(KEY_TOKEN, account.getToken())
                .putLong(KEY_EXPIRE, new Date().getTime() + account.getExpire())
                .putInt(KEY_USER_ID, account.getUser().getId())
                .apply();
        UserCache.putUser(context, account.getUser());
        UserRelationCache.getSubscribeCache(context).reset(context, account.getSubscribes());
        UserRelationCache.getFriendCache(context).reset(context, account.getFriends());
        // Notifications load asynchronously: signin returns before they arrive, and the
        // conversation rows are added only if all three requests succeed.
        new LoadNotifyTask(context).execute();
    }

    public static void signout(Context context) {
        // Closes the chat connection before clearing the data it uses and empties these
        // preferences last; the cached preferences object is kept and sees the cleared values.
        AVIMHelper.close();
        CacheManager.clearCache();
        DatabaseHelper.clear(context);
        getSharedPreferences(context).edit().clear().apply();
    }

    public static String getToken(Context context) {
        SharedPreferences preferences = getSharedPreferences(context);

        // Prefixes the stored token with "token " to form the value passed to the REST services;
        // with nothing stored the result is "token null".
        return "token " + preferences.getString(KEY_TOKEN, null);
    }

    public static String getMobile(Context context) {
        SharedPreferences preferences = getSharedPreferences(context);

        return preferences.getString(KEY_MOBILE, null);
    }

    public static String getPassword(Context context) {
        SharedPreferences preferences = getSharedPreferences(context);

        return preferences.getString(KEY_PASSWORD, null);
    }

    public static int getUserId(Context context) {
        SharedPreferences preferences = getSharedPreferences(context);

        // -1 signals that no user id has been stored.
        return preferences.getInt(KEY_USER_ID, -1);
    }

    public static String getUserIdString(Context context) {
        return String.valueOf(getUserId(context));
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("account_pref", Context.MODE_PRIVATE);
        }

        return preferences;
    }

    /**
     * Each step tries its cache first and calls the server only on a miss. The remote calls return
     * values directly, so this method blocks until they finish, and a network failure surfaces as
     * RetrofitError.
     */
    public static void initAccountFromRemote(Context context) throws RetrofitError {

        ProfileModel profile = ProfileCache.getMyProfile(context);
        if (profile == null) {
            //load remote
            profile = RestClient.createUserService().getMyProfile(getToken(context));
            ProfileCache.save(context, profile);
        }

        if (profile.hasTeam()) {
            TeamModel team = TeamCache.getMyTeam(context);
            // A cached team without a creator is treated as incomplete and fetched again.
            if (team == null || team.getCreator() == null) {
                //load remote
                team = RestClient.createTeamService().getMyTeam(getToken(context));
                TeamCache.setMyTeam(context, team);
            }
        }

        // Banners and articles are refreshed when absent or when HomeManager reports a new day;
        // this method never calls updateCheckDate itself.
        if (HomeCache.getBanners() == null || HomeManager.shouldCheckUpdate(context)) {
            HomeCache.setBanners(RestClient.createHomeService().getBanners(getToken(context)));
        }

        if (HomeCache.getArticles() == null || HomeManager.shouldCheckUpdate(context)) {
            HomeCache.setArticles(RestClient.createArticleService().getArticles(getToken(context), 0));
        }
    }

    /**
     * Fetches the three notification lists in the background and returns an HTTP-style status;
     * only a 200 updates the caches.
     */
    private static class LoadNotifyTask extends RestAsyncTask {

        private Context context;

        List<NotifyModel> friendRequests;
        List<NotifyModel> teamRequests;
        List<PostNotifyModel> postMessages;

        public LoadNotifyTask(Context context) {
            this.context = context;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            int status = 200;

            try {
                // All three requests share one try block, so a failure in any of them skips the
                // rest and no list is stored.
                friendRequests = RestClient.createRelationService().getFriendRequests(getToken(context), 0, 0);
                teamRequests = RestClient.createTeamService().getTeamRequests(getToken(context), 0, 0);
                postMessages = RestClient.createPostService().getPostMessages(getToken(context), 0, 0);
            } catch (RetrofitError exp) {
                Logger.e(exp, exp.getMessage());
                // A RetrofitError without a response, such as a lost connection, is reported as
                // 500.
                if (exp.getResponse() != null) {
                    status = exp.getResponse().getStatus();
                } else {
                    status = 500;
                }
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer status) {
            // Any status other than 200 leaves NotifyCache and ConversationCache untouched.
            switch (status) {
                case 200:
                    NotifyCache.reset(ConversationModel.CONVERSATION_FRIEND_NOTIFY, friendRequests);
                    NotifyCache.reset(ConversationModel.CONVERSATION_TEAM_NOTIFY, teamRequests);
                    NotifyCache.resetPostNotifyList(postMessages);
                    if (NotifyCache.size(ConversationModel.CONVERSATION_FRIEND_NOTIFY) > 0) {
                        // The friend row is built from the first cached request, so its text and
                        // timestamp come from that entry.
                        ConversationModel cm = new ConversationModel(ConversationModel.CONVERSATION_FRIEND_NOTIFY, NotifyCache.getFirst(ConversationModel.CONVERSATION_FRIEND_NOTIFY));
                        ConversationCache.add(context, cm);
                    }
                    if (NotifyCache.size(ConversationModel.CONVERSATION_TEAM_NOTIFY) > 0) {
                        ConversationModel cm = new ConversationModel(ConversationModel.CONVERSATION_TEAM_NOTIFY, NotifyCache.getFirst(ConversationModel.CONVERSATION_TEAM_NOTIFY));
                        ConversationCache.add(context, cm);
                    }
                    if (NotifyCache.getPostNotifySize() > 0) {
                        // Unlike the other two rows, the post row reads the first element of the
                        // fetched list rather than the cache.
                        ConversationModel cm = new ConversationModel(ConversationModel.CONVERSATION_POST_NOTIFY, postMessages.get(0));
                        ConversationCache.add(context, cm);
                    }
                    break;
            }
        }
    }
}
