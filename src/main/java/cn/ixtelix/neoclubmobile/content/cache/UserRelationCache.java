/*
 * Holds lists of user ids for a relation type, with one lazily built instance each for friends and
 * subscriptions, loaded from the relation table when first requested. Each change updates the
 * in-memory list and then the stored rows for the same type. Full user objects are resolved
 * through UserCache. clear discards both instances so the next getter reloads from storage.
 */
package cn.ixtelix.neoclubmobile.content.cache;

import android.content.Context;

import cn.ixtelix.neoclubmobile.content.database.UserRelationManager;
import cn.ixtelix.neoclubmobile.content.model.UserModel;

import java.util.ArrayList;
import java.util.List;

public class UserRelationCache {

    public static final String TYPE_FRIEND = "friend";
    public static final String TYPE_SUBSCRIBE = "subscribe";
    public static final String TYPE_RECOMMEND_USER = "recommend_user";
    public static final String TYPE_RECOMMEND_MENTOR = "recommend_mentor";

    private static UserRelationCache friendCache;

    private static UserRelationCache subscribeCache;

    /**
     * The context is used only when the instance is first built.
     */
    public static UserRelationCache getFriendCache(Context context) {
        if (friendCache == null) {
            friendCache = new UserRelationCache(context, TYPE_FRIEND);
        }
        return friendCache;
    }

    public static UserRelationCache getSubscribeCache(Context context) {
        if (subscribeCache == null) {
            subscribeCache = new UserRelationCache(context, TYPE_SUBSCRIBE);
        }
        return subscribeCache;
    }

    public static void clear() {
        friendCache = null;
        subscribeCache = null;
    }

    private List<Integer> mUserList;
    private String mType;

    private UserRelationCache(Context context, String type) {
        mType = type;
        mUserList = UserRelationManager.createInstance().getAllByType(context, type);
    }

    public void resetByUsers(Context context, List<UserModel> userModels) {
        // Users go into UserCache first, so getAllByUsers can resolve every id in the new list
        // from memory.
        UserCache.putUsers(context, userModels);
        mUserList = UserModel.toUserIds(userModels);
        UserRelationManager.createInstance().reset(context, mUserList, mType);
    }

    public List<UserModel> getAllByUsers(Context context) {
        List<UserModel> result = new ArrayList<>();
        // Keeps the stored id order and skips ids that UserCache cannot resolve.
        for (Integer id : mUserList) {
            UserModel user = UserCache.findById(context, id);
            if (user != null) {
                result.add(user);
            }
        }
        return result;
    }

    public void reset(Context context, List<Integer> userList) {
        if (userList != null) {
            mUserList = userList;
            UserRelationManager.createInstance().reset(context, mUserList, mType);
        }
    }

    public void add(Context context, Integer id) {
        // Ids already present are skipped, so this method never adds a duplicate.
        if (!contains(id)) {
            mUserList.add(id);
            UserRelationManager.createInstance().save(context, id, mType);
        }
    }

    public boolean contains(Integer id) {
        return mUserList.contains(id);
    }

    public void remove(Context context, Integer id) {
        if (contains(id)) {
            // id is an Integer, so this is List.remove(Object): it removes the matching value, not
            // the element at that index.
            mUserList.remove(id);
            UserRelationManager.createInstance().removeByType(context, id, mType);
        }
    }
}
