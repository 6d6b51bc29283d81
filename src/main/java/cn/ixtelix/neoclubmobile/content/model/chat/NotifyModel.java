/*
 * Holds one friend or team request or message notification and presents whichever party its type
 * string names. The type "user" reads from user, "team" reads from team, and any other value falls
 * to a default of 0, null or an empty list. When the named party is missing, a getter blanks type
 * and calls itself again to reach that default. After that the object behaves as untyped for every
 * later call. getImageUrls maps a list of notifications to their photo URLs.
 */
package cn.ixtelix.neoclubmobile.content.model.chat;

import cn.ixtelix.neoclubmobile.content.model.UserModel;
import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;
import cn.ixtelix.neoclubmobile.content.model.user.SkillModel;

import java.util.ArrayList;
import java.util.List;

public class NotifyModel {

    public static final int STATUS_NONE = 0;
    public static final int STATUS_AGREE = 1;
    public static final int STATUS_REFUSE = 2;
    public static final int STATUS_MESSAGE = -1;

    //request id
    private int id;
    private String action;
    //request 请求类型 user/team
    private String type;
    private UserModel user;
    private TeamModel team;
    //request content
    private String content;
    private long timestamp;
    //default 0 1 同意 2 拒绝
    private int status;

    public int getId() {
        return id;
    }

    public String getAction() {
        return action;
    }

    public String getType() {
        return type;
    }

    public UserModel getUser() {
        return user;
    }

    public TeamModel getTeam() {
        return team;
    }

    public String getContent() {
        return content;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getStatus() {
        return status;
    }
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the user's or team's id; 0 means no party could be read.
     */
    public int getFrom() {
        switch (type) {
            case "user":
                if (user == null) {
                    // Clearing type makes the recursive call land in the default branch, so a
                    // user-type notice with no user yields 0 instead of dereferencing null.
                    type = ""; //防止出现空数据中断无法返回
                    return getFrom();
                }
                return getUser().getId();
            case "team":
                if (team == null) {
                    type = ""; //防止出现空数据中断无法返回
                    return getFrom();
                }
                return getTeam().getId();
        }
        return 0;
    }

    public String getTitle() {
        switch (type) {
            case "user":
                if (user == null) {
                    type = ""; //防止出现空数据中断无法返回
                    return getTitle();
                }
                return getUser().getName();
            case "team":
                if (team == null) {
                    type = ""; //防止出现空数据中断无法返回
                    return getTitle();
                }
                return getTeam().getName();
        }
        return null;
    }

    public String getPhotoUrl() {
        switch (type) {
            case "user":
                if (user == null) {
                    type = ""; //防止出现空数据中断无法返回
                    return getPhotoUrl();
                }
                return getUser().getPhotoUrl();
            case "team":
                if (team == null) {
                    type = ""; //防止出现空数据中断无法返回
                    return getPhotoUrl();
                }
                return getTeam().getPhotoUrl();
        }
        return null;
    }

    /**
     * Only user notifications carry skills; team notifications and unknown types get a new empty
     * list, never null.
     */
    public List<SkillModel> getSkills() {
        switch (type) {
            case "user":
                if (user == null) {
                    type = ""; //防止出现空数据中断无法返回
                    return getSkills();
                }
                return getUser().getSkills();
            case "team":
                break;
        }
        return new ArrayList<>();
    }

    /**
     * Keeps list order and adds one entry per notification, so an entry whose party is missing
     * contributes null.
     */
    public static List<String> getImageUrls(List<NotifyModel> notifyList) {
        List<String> list = new ArrayList<>();
        for (NotifyModel notify: notifyList) {
            list.add(notify.getPhotoUrl());
        }
        return list;
    }
}
