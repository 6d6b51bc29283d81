/*
 * Keeps each conversation's message history in memory, one list per conversation id, oldest
 * message first. New messages go to the end through receiveMessage, older pages go to the front
 * through addFirst, and removeFirst trims the oldest. Nothing is persisted.
 */
package cn.ixtelix.neoclubmobile.content.cache;

import cn.ixtelix.neoclubmobile.content.event.EventManager;
import cn.ixtelix.neoclubmobile.content.event.ReceiveMessageEvent;

import com.avos.avoscloud.im.v2.AVIMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageCache {
    private static Map<String, List<AVIMMessage>>
            messageMap;

    public static void reset(String conversationId, List<AVIMMessage> messages) {
        getContent().put(conversationId, messages);
    }

    /**
     * The message is appended before the event is posted, so listeners already see it when they
     * read the list.
     */
    public static void receiveMessage(String conversationId, AVIMMessage message) {
        addLast(conversationId, message);
        EventManager.post(new ReceiveMessageEvent(conversationId));
    }

    public static void addFirst(String conversationId, List<AVIMMessage> messages) {
        getList(conversationId).addAll(0, messages);
    }

    public static void addLast(String conversationId, AVIMMessage message) {
        getList(conversationId).add(message);
    }

    /**
     * Looking up an unknown id creates and stores an empty list, so size, get and the first and
     * last readers never see a null list.
     */
    private static List<AVIMMessage> getList(String conversationId) {
        List<AVIMMessage> result = getContent().get(conversationId);
        if (result == null) {
            result = new ArrayList<>();
            getContent().put(conversationId, result);
        }
        return result;
    }

    public static AVIMMessage get(String conversationId, int location) {
        return getList(conversationId).get(location);
    }

    public static int size(String conversationId) {
        return getList(conversationId).size();
    }

    /**
     * Returns null on an empty history instead of throwing.
     */
    public static AVIMMessage getFirst(String conversationId) {
        return getList(conversationId).isEmpty()
                ? null
                : getList(conversationId).get(0);
    }

    public static AVIMMessage getLast(String conversationId) {
        return getList(conversationId).isEmpty()
                ? null
                : getList(conversationId).get(getList(conversationId).size() - 1);
    }

    /**
     * Drops messages from the front until at most `remaining` are left. Example: 25 messages with
     * remaining 20 removes the five oldest, and remaining 0 empties the list.
     */
    public static void removeFirst(String conversationId , int remaining) {
        while (size(conversationId) > remaining) {
            getList(conversationId).remove(0);
        }
    }

    /**
     * Installs a fresh empty map rather than null; readers see the same empty state either way.
     */
    public static void clear() {
        messageMap = new HashMap<>();
    }

    private static Map<String, List<AVIMMessage>> getContent() {
        if (messageMap == null) {
            messageMap = new HashMap<>();
        }
        return messageMap;
    }
}
