package cn.ixtelix.neoclubmobile.content.event;

/**
 * A chat or notify message arrived in the given conversation.
 */
public class ReceiveMessageEvent {
    private String conversationId;

    public ReceiveMessageEvent(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getConversationId() {
        return conversationId;
    }
}
