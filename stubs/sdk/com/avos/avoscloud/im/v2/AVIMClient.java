// Stand-in for the LeanCloud IM SDK's AVIMClient: one in-process client per client id that opens, closes and hands out conversations.
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AVIMClient {
    private static final Map<String, AVIMClient> instances = new LinkedHashMap<>();

    private final String clientId;
    private volatile boolean open;
    private final Map<String, AVIMConversation> conversations = new HashMap<>();

    private AVIMClient(String clientId) {
        this.clientId = clientId;
    }

    /** The same object for the same client id. */
    public static AVIMClient getInstance(String clientId) {
        if (clientId == null) {
            throw new IllegalArgumentException("clientId is null");
        }
        synchronized (instances) {
            AVIMClient client = instances.get(clientId);
            if (client == null) {
                client = new AVIMClient(clientId);
                instances.put(clientId, client);
            }
            return client;
        }
    }

    public String getClientId() {
        return clientId;
    }

    /** Opens at once; the callback runs on the main thread. */
    public void open(final AVIMClientCallback callback) {
        open = true;
        post(callback);
    }

    /** Closes at once (no more deliveries); the callback runs on the main thread. */
    public void close(final AVIMClientCallback callback) {
        open = false;
        post(callback);
    }

    /** This client's view of the conversation with that id (whether or not the service knows it). */
    public AVIMConversation getConversation(String conversationId) {
        if (conversationId == null) {
            return null;
        }
        synchronized (conversations) {
            AVIMConversation conversation = conversations.get(conversationId);
            if (conversation == null) {
                conversation = new AVIMConversation(this, conversationId);
                conversations.put(conversationId, conversation);
            }
            return conversation;
        }
    }

    public AVIMConversationQuery getQuery() {
        return new AVIMConversationQuery(this);
    }

    boolean isOpen() {
        return open;
    }

    static List<AVIMClient> openClients() {
        List<AVIMClient> result = new ArrayList<>();
        synchronized (instances) {
            for (AVIMClient client : instances.values()) {
                if (client.open) {
                    result.add(client);
                }
            }
        }
        return result;
    }

    static void forgetAll() {
        synchronized (instances) {
            for (AVIMClient client : instances.values()) {
                client.open = false;
            }
            instances.clear();
        }
    }

    private void post(final AVIMClientCallback callback) {
        if (callback == null) {
            return;
        }
        AVOSCloud.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.done(AVIMClient.this, null);
            }
        });
    }
}
