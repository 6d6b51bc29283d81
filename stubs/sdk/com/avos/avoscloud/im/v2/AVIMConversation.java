// Stand-in for the LeanCloud IM SDK's AVIMConversation: one client's view of a conversation; sends, stores and delivers messages in-process.
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AVIMConversation {
    private final AVIMClient client;
    private final String conversationId;

    AVIMConversation(AVIMClient client, String conversationId) {
        this.client = client;
        this.conversationId = conversationId;
    }

    public String getConversationId() {
        return conversationId;
    }

    /** A custom attribute set when the conversation was created (the app's "type" is an Integer); null if absent. */
    public Object getAttribute(String key) {
        synchronized (AVIMLocalServer.LOCK) {
            AVIMLocalServer.Record record = AVIMLocalServer.find(conversationId);
            if (record == null || key == null) {
                return null;
            }
            String name = key.startsWith("attr.") ? key.substring(5) : key;
            return record.attributes.get(name);
        }
    }

    /** The newest {@code limit} messages, oldest first. */
    public void queryMessages(int limit, AVIMMessagesQueryCallback callback) {
        queryBefore(null, Long.MAX_VALUE, limit, callback);
    }

    /**
     * The {@code limit} messages just before the message with that id (or, if the id is unknown,
     * before that timestamp in ms), oldest first.
     */
    public void queryMessages(String messageId, long timestamp, int limit, AVIMMessagesQueryCallback callback) {
        queryBefore(messageId, timestamp, limit, callback);
    }

    /**
     * Sends from this conversation's client: the message gets its sender, id and timestamp and is
     * stored; the callback then runs on the main thread (status Sent, or Failed with an error when
     * the client is closed, the conversation unknown or the client not a member), and every other
     * open client that is a member gets a copy through the default AVIMMessageHandler.
     */
    public void sendMessage(final AVIMMessage message, final AVIMConversationCallback callback) {
        AVIMException error = null;
        final List<AVIMClient> receivers = new ArrayList<>();
        AVIMMessage stored = null;
        synchronized (AVIMLocalServer.LOCK) {
            AVIMLocalServer.Record record = AVIMLocalServer.find(conversationId);
            if (message == null) {
                error = new AVIMException("message is null");
            } else if (!client.isOpen()) {
                error = new AVIMException("client " + client.getClientId() + " is not open");
            } else if (record == null) {
                error = new AVIMException("no conversation " + conversationId);
            } else if (!record.members.contains(client.getClientId())) {
                error = new AVIMException(client.getClientId() + " is not a member of " + conversationId);
            } else {
                message.markStored(client.getClientId(), conversationId,
                        AVIMLocalServer.newMessageId(), System.currentTimeMillis());
                stored = message.copy();
                stored.setMessageStatus(AVIMMessage.AVIMMessageStatus.AVIMMessageStatusSent);
                record.messages.add(stored);
                for (AVIMClient other : AVIMClient.openClients()) {
                    if (other != client && record.members.contains(other.getClientId())) {
                        receivers.add(other);
                    }
                }
            }
        }
        final AVIMException failure = error;
        AVOSCloud.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (message != null) {
                    message.setMessageStatus(failure == null
                            ? AVIMMessage.AVIMMessageStatus.AVIMMessageStatusSent
                            : AVIMMessage.AVIMMessageStatus.AVIMMessageStatusFailed);
                }
                if (callback != null) {
                    callback.done(failure);
                }
            }
        });
        if (stored == null) {
            return;
        }
        for (final AVIMClient receiver : receivers) {
            final AVIMMessage delivered = stored.copy();
            AVOSCloud.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    AVIMMessageHandler handler = AVIMMessageManager.getDefaultMessageHandler();
                    if (handler != null) {
                        handler.onMessage(delivered, receiver.getConversation(conversationId), receiver);
                    }
                }
            });
        }
    }

    private void queryBefore(String messageId, long timestamp, int limit,
                             final AVIMMessagesQueryCallback callback) {
        AVIMException error = null;
        final List<AVIMMessage> result = new ArrayList<>();
        synchronized (AVIMLocalServer.LOCK) {
            AVIMLocalServer.Record record = AVIMLocalServer.find(conversationId);
            if (!client.isOpen()) {
                error = new AVIMException("client " + client.getClientId() + " is not open");
            } else if (record != null && limit > 0) {
                List<AVIMMessage> all = record.messages;
                int end = -1;
                if (messageId != null) {
                    for (int i = 0; i < all.size(); i++) {
                        if (messageId.equals(all.get(i).getMessageId())) {
                            end = i;
                            break;
                        }
                    }
                }
                if (end < 0) {
                    end = 0;
                    while (end < all.size() && all.get(end).getTimestamp() < timestamp) {
                        end++;
                    }
                }
                for (int i = Math.max(0, end - limit); i < end; i++) {
                    result.add(all.get(i).copy());
                }
            }
        }
        if (callback == null) {
            return;
        }
        final AVIMException failure = error;
        AVOSCloud.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.done(failure == null ? result : Collections.<AVIMMessage>emptyList(), failure);
            }
        });
    }
}
