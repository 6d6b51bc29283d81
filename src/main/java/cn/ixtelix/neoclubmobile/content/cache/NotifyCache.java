/*
 * Keeps notifications in memory, newest first: one NotifyModel list per conversation id, plus one
 * PostNotifyModel list shared by all conversations. Both receiveMessage overloads prepend the item
 * and post ReceiveMessageEvent for the given id, though the post overload does not use the id for
 * storage. Lists are created empty on first use, and nothing is persisted.
 */
package cn.ixtelix.neoclubmobile.content.cache;

import cn.ixtelix.neoclubmobile.content.event.EventManager;
import cn.ixtelix.neoclubmobile.content.event.ReceiveMessageEvent;
import cn.ixtelix.neoclubmobile.content.model.chat.NotifyModel;
import cn.ixtelix.neoclubmobile.content.model.chat.PostNotifyModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotifyCache {
    private static List<PostNotifyModel>
            postNotifyList;
    private static Map<String, List<NotifyModel>>
            notifyMap;

    public static void receiveMessage(String conversationId, NotifyModel notifyModel) {
        addFirst(conversationId, notifyModel);
        EventManager.post(new ReceiveMessageEvent(conversationId));
    }

    public static void receiveMessage(String conversationId, PostNotifyModel notifyModel) {
        addFirst(notifyModel);
        EventManager.post(new ReceiveMessageEvent(conversationId));
    }

    public static void addFirst(String conversationId, NotifyModel notifyModel) {
        getList(conversationId).add(0, notifyModel);
    }

    public static void addFirst(PostNotifyModel notifyModel) {
        getPostNotifyList().add(0, notifyModel);
    }

    public static void reset(String conversationId, List<NotifyModel> notifyModels) {
        getContent().put(conversationId, notifyModels);
    }

    public static void resetPostNotifyList(List<PostNotifyModel> notifyModels) {
        postNotifyList =notifyModels;
    }

    /**
     * Changes the status of only the first notification whose id equals requestId; if none
     * matches, nothing changes.
     */
    public static void resetStatus(String conversationId, int requestId, int status) {
        for (NotifyModel notify : getList(conversationId)) {
            if (notify.getId() == requestId) {
                notify.setStatus(status);
                break;
            }
        }
    }

    public static NotifyModel get(String conversationId, int location) {
        return getList(conversationId).get(location);
    }

    /**
     * Throws IndexOutOfBoundsException on an empty list, whereas MessageCache.getFirst returns
     * null.
     */
    public static NotifyModel getFirst(String conversationId) {
        return getList(conversationId).get(0);
    }

    public static List<PostNotifyModel> getPostNotifyList() {
        if (postNotifyList == null) {
            postNotifyList = new ArrayList<>();
        }
        return postNotifyList;
    }

    /**
     * An unknown id gets a new empty list stored under it, so the caller receives the live list
     * that later adds will modify.
     */
    public static List<NotifyModel> getList(String conversationId) {
        List<NotifyModel> result = getContent().get(conversationId);
        if (result == null) {
            result = new ArrayList<>();
            getContent().put(conversationId, result);
        }
        return result;
    }

    public static int size(String conversationId) {
        return getList(conversationId).size();
    }

    public static int getPostNotifySize() {
        return getPostNotifyList().size();
    }

    /**
     * Replaces both collections with empty ones, so any list a caller still holds is no longer
     * connected to the cache.
     */
    public static void clear() {
        notifyMap = new HashMap<>();
        postNotifyList = new ArrayList<>();
    }


    private static Map<String, List<NotifyModel>> getContent() {
        if (notifyMap == null) {
            notifyMap = new HashMap<>();
        }
        return notifyMap;
    }
}
