/*
 * Combines a static in-memory map of posts by id with two lazily created instances, one per feed
 * type ("recommend" and "subscribe"). The instances hold no posts themselves; they read and write
 * database rows of their type through PostManager. getContent queries the database on every call,
 * and reset replaces all rows of the type.
 */
package cn.ixtelix.neoclubmobile.content.cache;

import android.content.Context;

import cn.ixtelix.neoclubmobile.content.database.PostManager;
import cn.ixtelix.neoclubmobile.content.model.PostModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostCache {
    private static final String
            TYPE_RECOMMEND = "recommend";
    private static final String
            TYPE_SUBSCRIBE = "subscribe";

    private static PostCache
            recommendCache,
            subscribeCache;
    private String
            type;
    /**
     * Captured when the instance is first created and used only by getContent; reset and clear
     * take their own context.
     */
    private Context
            context;

    private static HashMap<Integer, PostModel> map;

    private static Map<Integer, PostModel> getMap() {
        if (map == null) {
            map = new HashMap<>();
        }
        return map;
    }

    public static void put(PostModel postModel) {
        getMap().put(postModel.getId(), postModel);
    }

    public static PostModel get(int postId) {
        return getMap().get(postId);
    }

    /**
     * Drops both instances and the id map from memory but leaves the database rows, which the next
     * instance reads again.
     */
    public static void clear() {
        recommendCache = null;
        subscribeCache = null;
        map = null;
    }

    public static PostCache getRecommendCache(Context context) {
        if (recommendCache == null) {
            recommendCache = new PostCache(context, TYPE_RECOMMEND);
        }
        return recommendCache;
    }

    public static PostCache getSubscribeCache(Context context) {
        if (subscribeCache == null) {
            subscribeCache = new PostCache(context, TYPE_SUBSCRIBE);
        }
        return subscribeCache;
    }

    private PostCache(Context context, String type) {
        this.context = context;
        this.type = type;
    }

    public List<PostModel>getContent() {
        return PostManager.createInstance().getAllByType(context, type);
    }

    /**
     * Deletes every stored post of this type before saving, so afterwards the type holds exactly
     * the given posts.
     */
    public void reset(Context context, List<PostModel> posts) {
        PostManager postManager = PostManager.createInstance();
        postManager.removeByType(context, type);
        postManager.saveAll(context, posts, type);
    }

    public void clear(Context context) {
        PostManager.createInstance().removeByType(context, type);
    }
}
