/*
 * Carries one pushed conversation update: an action, the conversation id, a type where 0 fills
 * user and 1 fills team, the message text and a timestamp. It has only getters and nothing in it
 * assigns the fields; ConversationModel's push constructor reads them to build a list row.
 */
package cn.ixtelix.neoclubmobile.content.model.chat;

import cn.ixtelix.neoclubmobile.content.model.UserModel;
import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;

public class ConvPushModel {

    private String action;
    private String conversationId;
    //0: one-to-one, 1: group
    private int type;
    //type = 0
    private UserModel user;
    //type = 1
    private TeamModel team;
    private String message;
    private long timestamp;

    public String getAction() {
        return action;
    }

    public String getConversationId() {
        return conversationId;
    }

    public int getType() {
        return type;
    }

    public UserModel getUser() {
        return user;
    }

    public TeamModel getTeam() {
        return team;
    }

    public String getMessage() {
        return message;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
