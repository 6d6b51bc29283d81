// Stand-in for the LeanCloud IM service itself: an in-process store of conversations (members, attributes) and their messages.
package com.avos.avoscloud.im.v2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The app never creates conversations itself (its own server does, then tells the app the id), so
 * conversations are made here: by the test, or by whatever plays the app's server. The app's
 * attribute "type" is 0 for a user chat and 1 for a team chat.
 */
public final class AVIMLocalServer {

    static final class Record {
        final String id;
        final long sequence;
        final long createdAt;
        final Set<String> members = new LinkedHashSet<>();
        final Map<String, Object> attributes = new LinkedHashMap<>();
        final List<AVIMMessage> messages = new ArrayList<>();

        Record(String id, long sequence, long createdAt) {
            this.id = id;
            this.sequence = sequence;
            this.createdAt = createdAt;
        }
    }

    static final Object LOCK = new Object();
    private static final Map<String, Record> records = new LinkedHashMap<>();
    private static long nextSequence;
    private static long nextMessage;

    private AVIMLocalServer() {
    }

    /** Creates a conversation with a new id and returns the id. */
    public static String createConversation(Collection<String> members, Map<String, ?> attributes) {
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 24);
        createConversation(id, members, attributes);
        return id;
    }

    /**
     * Creates the conversation with the given id (e.g. a team's conversation id). If it exists,
     * its members and attributes are replaced and its messages kept.
     */
    public static void createConversation(String conversationId, Collection<String> members,
                                          Map<String, ?> attributes) {
        if (conversationId == null) {
            throw new IllegalArgumentException("conversationId is null");
        }
        synchronized (LOCK) {
            Record record = records.get(conversationId);
            if (record == null) {
                record = new Record(conversationId, nextSequence++, System.currentTimeMillis());
                records.put(conversationId, record);
            }
            record.members.clear();
            if (members != null) {
                record.members.addAll(members);
            }
            record.attributes.clear();
            if (attributes != null) {
                record.attributes.putAll(attributes);
            }
        }
    }

    public static void addMembers(String conversationId, Collection<String> clientIds) {
        synchronized (LOCK) {
            Record record = requireRecord(conversationId);
            record.members.addAll(clientIds);
        }
    }

    public static void removeMembers(String conversationId, Collection<String> clientIds) {
        synchronized (LOCK) {
            Record record = requireRecord(conversationId);
            record.members.removeAll(clientIds);
        }
    }

    public static boolean hasConversation(String conversationId) {
        synchronized (LOCK) {
            return records.containsKey(conversationId);
        }
    }

    /** Ids of the conversations whose members include all of these and whose attribute has that value. */
    public static List<String> findConversations(Collection<String> members, String key, Object value) {
        synchronized (LOCK) {
            List<String> result = new ArrayList<>();
            for (Record record : records.values()) {
                if (record.members.containsAll(members) && value.equals(record.attributes.get(key))) {
                    result.add(record.id);
                }
            }
            return result;
        }
    }

    /** Copies of the stored messages of a conversation, oldest first (empty if unknown). */
    public static List<AVIMMessage> getMessages(String conversationId) {
        synchronized (LOCK) {
            Record record = records.get(conversationId);
            List<AVIMMessage> result = new ArrayList<>();
            if (record != null) {
                for (AVIMMessage m : record.messages) {
                    result.add(m.copy());
                }
            }
            return result;
        }
    }

    /** Forgets every conversation, message and client (the default message handler is kept). */
    public static void reset() {
        synchronized (LOCK) {
            records.clear();
        }
        AVIMClient.forgetAll();
    }

    static Record find(String conversationId) {
        return conversationId == null ? null : records.get(conversationId);
    }

    static List<Record> all() {
        return Collections.unmodifiableList(new ArrayList<>(records.values()));
    }

    static String newMessageId() {
        return "msg-" + (++nextMessage) + "-" + UUID.randomUUID().toString().substring(0, 8);
    }

    private static Record requireRecord(String conversationId) {
        Record record = records.get(conversationId);
        if (record == null) {
            throw new IllegalArgumentException("no conversation " + conversationId);
        }
        return record;
    }
}
