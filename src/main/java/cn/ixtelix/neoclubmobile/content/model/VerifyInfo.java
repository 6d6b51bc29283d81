/*
 * Integer status codes for user and team verification, each paired with an info string. Zero means
 * none, positive values mean in progress or success, and negative values mean refused, no team or
 * forbidden.
 */
package cn.ixtelix.neoclubmobile.content.model;

public class VerifyInfo {
    public static final int STATUS_NONE = 0;
    public static final int STATUS_IN_PROGRESS = 1;
    public static final int STATUS_SUCCESS = 2;
    public static final int STATUS_REFUSED = -1;
    public static final int STATUS_NO_TEAM = -2;
    public static final int STATUS_FORBIDDEN = -3;

    /**
     * userStatus and teamStatus are meant to hold one of the STATUS_ constants above; only these
     * two fields have setters, so the info strings cannot be changed through this class.
     */
    private int userStatus;
    private String userInfo;
    private int teamStatus;
    private String teamInfo;

    public int getUserStatus() {
        return userStatus;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public int getTeamStatus() {
        return teamStatus;
    }

    public String getTeamInfo() {
        return teamInfo;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public void setTeamStatus(int teamStatus) {
        this.teamStatus = teamStatus;
    }
}
