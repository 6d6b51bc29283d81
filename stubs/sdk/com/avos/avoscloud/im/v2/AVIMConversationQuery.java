// Stand-in for the LeanCloud IM SDK's AVIMConversationQuery: finds conversations by members and attribute values.
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AVIMConversationQuery {
    private final AVIMClient client;
    private final Set<String> members = new LinkedHashSet<>();
    private final Map<String, Object> equalTo = new LinkedHashMap<>();
    private String descendingKey;

    AVIMConversationQuery(AVIMClient client) {
        this.client = client;
    }

    /** Conversations whose members include all of these (and this client when includeSelf). */
    public AVIMConversationQuery withMembers(List<String> clientIds, boolean includeSelf) {
        if (clientIds != null) {
            members.addAll(clientIds);
        }
        if (includeSelf) {
            members.add(client.getClientId());
        }
        return this;
    }

    /** Attribute equality ("type" and "attr.type" name the same attribute; numbers compare by value). */
    public AVIMConversationQuery whereEqualTo(String key, Object value) {
        equalTo.put(attributeName(key), value);
        return this;
    }

    /** "createdAt" orders by creation; any other key by that attribute's value. */
    public AVIMConversationQuery orderByDescending(String key) {
        descendingKey = key;
        return this;
    }

    /** Runs the query; the callback gets this client's conversation objects on the main thread. */
    public void findInBackground(final AVIMConversationQueryCallback callback) {
        AVIMException error = null;
        final List<AVIMConversation> result = new ArrayList<>();
        if (!client.isOpen()) {
            error = new AVIMException("client " + client.getClientId() + " is not open");
        } else {
            // Matches are worked out in-process from the AVIMLocalServer store, unlike the real
            // query, which asks the LeanCloud service; every match is returned, with no limit or
            // skip, and only the callback is posted to the main thread.
            List<AVIMLocalServer.Record> matches = new ArrayList<>();
            synchronized (AVIMLocalServer.LOCK) {
                for (AVIMLocalServer.Record record : AVIMLocalServer.all()) {
                    if (matches(record)) {
                        matches.add(record);
                    }
                }
                if (descendingKey != null) {
                    Collections.sort(matches, Collections.reverseOrder(comparator(descendingKey)));
                }
            }
            for (AVIMLocalServer.Record record : matches) {
                result.add(client.getConversation(record.id));
            }
        }
        if (callback == null) {
            return;
        }
        final AVIMException failure = error;
        AVOSCloud.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.done(failure == null ? result : Collections.<AVIMConversation>emptyList(), failure);
            }
        });
    }

    private boolean matches(AVIMLocalServer.Record record) {
        if (!record.members.containsAll(members)) {
            return false;
        }
        for (Map.Entry<String, Object> condition : equalTo.entrySet()) {
            if (!valuesEqual(record.attributes.get(condition.getKey()), condition.getValue())) {
                return false;
            }
        }
        return true;
    }

    private static String attributeName(String key) {
        return key != null && key.startsWith("attr.") ? key.substring(5) : key;
    }

    private static boolean valuesEqual(Object actual, Object expected) {
        if (actual == null || expected == null) {
            return actual == expected;
        }
        if (actual instanceof Number && expected instanceof Number) {
            Number a = (Number) actual;
            Number b = (Number) expected;
            if (isIntegral(a) && isIntegral(b)) {
                return a.longValue() == b.longValue();
            }
            return a.doubleValue() == b.doubleValue();
        }
        return actual.equals(expected);
    }

    private static boolean isIntegral(Number n) {
        return n instanceof Integer || n instanceof Long || n instanceof Short || n instanceof Byte;
    }

    private static Comparator<AVIMLocalServer.Record> comparator(final String key) {
        if ("createdAt".equals(key)) {
            return new Comparator<AVIMLocalServer.Record>() {
                @Override
                public int compare(AVIMLocalServer.Record a, AVIMLocalServer.Record b) {
                    int byTime = Long.compare(a.createdAt, b.createdAt);
                    return byTime != 0 ? byTime : Long.compare(a.sequence, b.sequence);
                }
            };
        }
        final String name = attributeName(key);
        return new Comparator<AVIMLocalServer.Record>() {
            @Override
            @SuppressWarnings({"unchecked", "rawtypes"})
            public int compare(AVIMLocalServer.Record a, AVIMLocalServer.Record b) {
                Object x = a.attributes.get(name);
                Object y = b.attributes.get(name);
                if (x == null || y == null) {
                    // missing values sort as smallest, so they come last when descending
                    return x == null ? (y == null ? Long.compare(a.sequence, b.sequence) : -1) : 1;
                }
                if (x instanceof Number && y instanceof Number) {
                    return Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue());
                }
                if (x instanceof Comparable && x.getClass().isInstance(y)) {
                    return ((Comparable) x).compareTo(y);
                }
                return Long.compare(a.sequence, b.sequence);
            }
        };
    }
}
