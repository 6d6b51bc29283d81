// Stand-in for the LeanCloud IM SDK's AVIMMessage: a message with sender, conversation, id, timestamp (ms) and status.
package com.avos.avoscloud.im.v2;

public class AVIMMessage implements Cloneable {

    public enum AVIMMessageStatus {
        AVIMMessageStatusNone,
        AVIMMessageStatusSending,
        AVIMMessageStatusSent,
        AVIMMessageStatusReceipt,
        AVIMMessageStatusFailed
    }

    protected String content;
    private String from;
    private String conversationId;
    private String messageId;
    private long timestamp;
    private AVIMMessageStatus status = AVIMMessageStatus.AVIMMessageStatusNone;

    public AVIMMessage() {
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** The sender's client id; null until the message is sent. */
    public String getFrom() {
        return from;
    }

    public String getConversationId() {
        return conversationId;
    }

    /** Set when the message is sent. */
    public String getMessageId() {
        return messageId;
    }

    /** Milliseconds since the epoch, set when the message is sent; 0 before. */
    public long getTimestamp() {
        return timestamp;
    }

    public AVIMMessageStatus getMessageStatus() {
        return status;
    }

    public void setMessageStatus(AVIMMessageStatus status) {
        this.status = status;
    }

    void markStored(String from, String conversationId, String messageId, long timestamp) {
        this.from = from;
        this.conversationId = conversationId;
        this.messageId = messageId;
        this.timestamp = timestamp;
    }

    /** A separate object with the same fields (what another client or a history query gets). */
    AVIMMessage copy() {
        try {
            return (AVIMMessage) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
