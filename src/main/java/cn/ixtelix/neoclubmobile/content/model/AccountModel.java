/*
 * Groups a user, a token string and a long expiry value with lists of subscription and friend ids;
 * TABLE_NAME and COL_USER_ID are string constants naming a table and a column.
 */
package cn.ixtelix.neoclubmobile.content.model;

import java.util.List;

/**
 * 用户账户
 *
 */
public class AccountModel {

    public static final String TABLE_NAME = "accounts";
    public static final String COL_USER_ID = "user_id";

    private UserModel user;
    private String token;
    private long expire;

    /**
     * Neither list is assigned by the constructor or by any setter, so an instance built through
     * the constructor returns null from both getters.
     */
    private List<Integer> subscribes;
    private List<Integer> friends;


    public AccountModel(UserModel user, String token, long expire) {
        this.user = user;
        this.token = token;
        this.expire = expire;
    }

    public UserModel getUser() {
        return user;
    }

    public String getToken() {
        return token;
    }

    public long getExpire() {
        return expire;
    }

    public List<Integer> getSubscribes() {
        return subscribes;
    }

    public List<Integer> getFriends() {
        return friends;
    }
}
