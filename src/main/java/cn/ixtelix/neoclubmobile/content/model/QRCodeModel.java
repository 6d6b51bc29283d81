/*
 * Mutable pair of an action string and an int id; ACTION_USER_PROFILE is the one action constant
 * defined here.
 */
package cn.ixtelix.neoclubmobile.content.model;

/**
 * 二维码数据模型
 *
 */
public class QRCodeModel {

    public static final String ACTION_USER_PROFILE = "action.userProfile";

    private String action;
    private int rawId;

    public QRCodeModel(String action, int rawId) {
        this.action = action;
        this.rawId = rawId;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getRawId() {
        return rawId;
    }

    public void setRawId(int rawId) {
        this.rawId = rawId;
    }

}
