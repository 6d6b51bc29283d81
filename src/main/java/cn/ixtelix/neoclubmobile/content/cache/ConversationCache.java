/*
 * Keeps the conversation list in memory, loads it lazily from the ConversationManager database and
 * keeps it sorted by ConversationModel's natural order. Alongside it are per-conversation unread
 * counts and the id of the conversation currently on screen. List changes are written to the
 * database and announced with UpdateConversationEvent; count changes are announced with
 * UpdateNoticeEvent, which carries the total. clear drops all three in memory only, so the next
 * getConversations call reloads from the database.
 */
package cn.ixtelix.neoclubmobile.content.cache;

import android.content.Context;

import cn.ixtelix.neoclubmobile.content.database.ConversationManager;
import cn.ixtelix.neoclubmobile.content.event.EventManager;
import cn.ixtelix.neoclubmobile.content.event.UpdateConversationEvent;
import cn.ixtelix.neoclubmobile.content.event.UpdateNoticeEvent;
import cn.ixtelix.neoclubmobile.content.model.chat.ConversationModel;
import cn.ixtelix.neoclubmobile.util.app.NotificationUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConversationCache {
    /**
     * Null until first read; every accessor goes through getConversations, so the load happens on
     * demand.
     */
    private static List<ConversationModel>
            conversations;
    /**
     * Unread count per conversation id, held only in memory and never persisted.
     */
    private static Map<String, Integer>
            noticeMap;
    private static String
            activeConversation;

    /**
     * Keeps one entry per id: an existing entry is replaced in place, a new one is appended, and
     * the list is re-sorted before being saved.
     */
    public static void add(Context context, ConversationModel model) {
        int index = indexOf(context, model.getConversationId());
        if (index != -1) {
            getConversations(context).set(index, model);
        } else {
            getConversations(context).add(model);
        }
        sort(context);
        ConversationManager.createInstance().add(context, model);
        EventManager.post(new UpdateConversationEvent());
    }

    /**
     * Linear scan that returns -1 when the id is absent; calling it loads the list if needed.
     */
    public static int indexOf(Context context, String conversationId) {
        for (int i = 0; i < size(context); ++i) {
            ConversationModel model = get(context, i);
            if (model.getConversationId().equals(conversationId)) {
                return i;
            }
        }
        return -1;
    }

    public static ConversationModel findById(Context context, String conversationId) {
        for (int i = 0; i < size(context); ++i) {
            ConversationModel conversationModel = get(context, i);
            if (conversationModel.getConversationId().equals(conversationId)) {
                return conversationModel;
            }
        }
        return null;
    }

    public static ConversationModel findByUser(Context context, int userId) {
        for (ConversationModel model : getConversations(context)) {
            if (model.getType() == ConversationModel.TYPE_ONEONE && model.getFrom() == userId) {
                return model;
            }
        }
        return null;
    }

    public static List<ConversationModel> getConversations(Context context) {
        if (conversations == null) {
            conversations = ConversationManager.createInstance().getConversations(context);
            sort(context);
        }
        return conversations;
    }

    public static int size(Context context) {
        return getConversations(context).size();
    }

    public static void sort(Context context) {
        Collections.sort(getConversations(context));
    }

    /**
     * Removes every entry with this id, not just the first. It then deletes the id from the
     * database, drops its unread count and cancels its system notification.
     */
    public static void removeById(Context context, String id) {
        int i = 0;
        while (i < size(context)) {
            ConversationModel model = get(context, i);
            if (model.getConversationId().equals(id)) {
                // stay on this index, the next element has moved into it
                getConversations(context).remove(i);
                continue;
            }
            i++;
        }
        sort(context);
        ConversationManager.createInstance().remove(context, id);
        clearNotice(id);
        NotificationUtils.clearNotification(context, id);
        EventManager.post(new UpdateConversationEvent());
    }

    public static void clear() {
        conversations = null;
        noticeMap = null;
        activeConversation = null;
    }

    public static ConversationModel get(Context context, int position) {
        return getConversations(context).get(position);
    }

    /**
     * Returns "" rather than null when nothing is open, so callers can compare with equals; clear
     * returns it to this state.
     */
    public static String getActiveConversation() {
        if (activeConversation == null) {
            activeConversation = "";
        }
        return activeConversation;
    }

    public static void setActiveConversation(String activeConversation) {
        ConversationCache.activeConversation = activeConversation;
    }

    public static void clearActiveConversation() {
        setActiveConversation("");
    }

    /**
     * A message in the open conversation never counts as unread. Example: with "abc" open and
     * "xyz" at 2, addNotice("xyz") stores 3 and posts the new total across all conversations.
     */
    public static void addNotice(String conversationId) {
        if (getActiveConversation().equals(conversationId)) {
            return;
        }
        Integer notice = getNotice(conversationId);
        getNoticeMap().put(conversationId, notice + 1);
        EventManager.post(new UpdateNoticeEvent(getNoticeCount()));
    }

    /**
     * Reading an unknown id stores a 0 entry as a side effect, so the map can hold zero counts.
     */
    public static int getNotice(String conversationId) {
        Integer given = getNoticeMap().get(conversationId);
        if (given == null) {
            given = 0;
            getNoticeMap().put(conversationId, given);
        }
        return given;
    }

    /**
     * Sums every stored count; zero entries left by getNotice add nothing.
     */
    public static int getNoticeCount() {
        int count = 0;
        for (String key : getNoticeMap().keySet()) {
            count += getNotice(key);
        }
        return count;
    }

    public static void clearNotice(String conversationId) {
        getNoticeMap().remove(conversationId);
        EventManager.post(new UpdateNoticeEvent(getNoticeCount()));
    }

    private static Map<String, Integer> getNoticeMap() {
        if (noticeMap == null) {
            noticeMap = new HashMap<>();
        }
        return noticeMap;
    }
}
