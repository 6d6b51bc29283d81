/*
 * Builds one row of the conversation list from several sources: a one-to-one or group
 * AVIMConversation with its last message, a friend or team request, a post notification, a pushed
 * update, or raw values. Each path sets the type (0 one-to-one, 1 group, 2 notification). For
 * chats it also sets the sender id, title and photo taken from the user or team. It then sets the
 * message text and a timestamp, which compareTo uses to order rows newest first.
 */
package cn.ixtelix.neoclubmobile.content.model.chat;

import android.support.annotation.NonNull;

import cn.ixtelix.neoclubmobile.content.model.UserModel;
import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;
import cn.ixtelix.neoclubmobile.util.avim.AVIMMessageHelper;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMMessage;

public class ConversationModel implements Comparable<ConversationModel> {

    /**
     * Fixed conversation ids for the notification lists; AccountManager uses them both as
     * NotifyCache keys and as the ids of the notification rows.
     */
    public static final String CONVERSATION_FRIEND_NOTIFY = "friend_notify";
    public static final String CONVERSATION_TEAM_NOTIFY = "team_notify";
    public static final String CONVERSATION_POST_NOTIFY = "post_notify";

    public static final int TYPE_ONEONE = 0;
    public static final int TYPE_GROUP = 1;
    public static final int TYPE_NOTIFY = 2;

    private String conversationId;
    private int type;
    private int from;
    private String title;
    private String photoUrl;
    private String message;
    private long timestamp;

    /**
     * One-to-one row: setUser fixes type, sender id, title and photo; with a null lastMessage the
     * message stays null and the timestamp stays 0.
     */
    public ConversationModel(AVIMConversation conversation, AVIMMessage lastMessage, UserModel user) {
        conversationId = conversation.getConversationId();
        setUser(user);
        if (lastMessage != null) {
            setLastMessage(lastMessage);
        }
    }

    /**
     * Group row: when a member is given, the last message is prefixed with the member's name and a
     * colon.
     */
    public ConversationModel(AVIMConversation conversation, AVIMMessage lastMessage, TeamModel team, UserModel member) {
        conversationId = conversation.getConversationId();
        setTeam(team);
        if (lastMessage != null) {
            setTeamLastMessage(lastMessage, member);
        }
    }

    /**
     * Notification rows leave from, title and photoUrl unset; the text is the request title
     * followed directly by its content, with no separator.
     */
    public ConversationModel(String conversationId, NotifyModel notify) {
        this.conversationId = conversationId;
        this.type = TYPE_NOTIFY;
        this.message = notify.getTitle() + notify.getContent();
        this.timestamp = notify.getTimestamp();
    }

    /**
     * A post notification of type "comment" reads as the user's name plus a commented-on-you
     * phrase; any other type gets the replied-to-you phrase.
     */
    public ConversationModel(String conversationId, PostNotifyModel postNotify) {
        this.conversationId = conversationId;
        this.type = TYPE_NOTIFY;
        this.message = postNotify.getUser().getName() +
                (postNotify.getType().equals("comment") ? "评论了你" : "回复了你");
        this.timestamp = postNotify.getTimestamp();
    }

    public void setLastMessage(AVIMMessage lastMessage) {
        message = AVIMMessageHelper.toSimpleMessage(lastMessage);
        // Dividing by 1000 turns the message's millisecond time into seconds, so 1,500,000 becomes
        // 1500.
        timestamp = lastMessage.getTimestamp() / 1000;
    }

    public void setTeamLastMessage(AVIMMessage lastMessage, UserModel user) {
        String tip = "";
        if (user != null) {
            tip = user.getName() + ":";
        }
        message = tip + AVIMMessageHelper.toSimpleMessage(lastMessage);
        timestamp = lastMessage.getTimestamp() / 1000;
    }

    public void setUser(UserModel user) {
        type = TYPE_ONEONE;
        from = user.getId();
        title = user.getName();
        photoUrl = user.getPhotoUrl();
    }

    public void setTeam(TeamModel group) {
        type = TYPE_GROUP;
        from = group.getId();
        title = group.getName();
        photoUrl = group.getPhotoUrl();
    }

    public ConversationModel(String conversationId, int type,
                             int from, String title, String photoUrl, String message, long timestamp){
        this.conversationId = conversationId;
        this.type = type;
        this.from = from;
        this.title = title;
        this.photoUrl = photoUrl;
        this.message = message;
        this.timestamp = timestamp;
    }

    /**
     * Only types 0 and 1 fill sender id, title and photo from the user or team; any other type
     * leaves them at 0 and null but still copies the type.
     */
    public ConversationModel(ConvPushModel cpm) {
        //1对1还是群会话 0:1对1 1：群
        switch (cpm.getType()){
            case TYPE_ONEONE:
                this.from = cpm.getUser().getId();
                this.title = cpm.getUser().getName();
                this.photoUrl = cpm.getUser().getPhotoUrl();
                break;
            case TYPE_GROUP:
                this.from = cpm.getTeam().getId();
                this.title = cpm.getTeam().getName();
                this.photoUrl = cpm.getTeam().getPhotoUrl();
                break;
        }
        this.type = cpm.getType();
        this.conversationId = cpm.getConversationId();
        this.message = cpm.getMessage();
        this.timestamp = cpm.getTimestamp();
    }

    public String getConversationId() {
        return conversationId;
    }

    public int getType() {
        return type;
    }

    public int getFrom() {
        return from;
    }

    public String getTitle() {
        return title;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getMessage() {
        return message;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public int compareTo(@NonNull ConversationModel another) {
        // Subtracts this timestamp from the other's, so newer rows sort first: 100 against 200
        // gives 100, which places this row after the other.
        return (int) (another.getTimestamp() - getTimestamp());
    }
}
