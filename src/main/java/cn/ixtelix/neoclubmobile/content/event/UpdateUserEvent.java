/*
 * Holds one UserModel and offers its id as a shortcut.
 */
package cn.ixtelix.neoclubmobile.content.event;

import cn.ixtelix.neoclubmobile.content.model.UserModel;

public class UpdateUserEvent {
    private UserModel user;

    public UpdateUserEvent(UserModel user) {
        this.user = user;
    }

    public UserModel getUser() {
        return user;
    }

    /**
     * Dereferences user on every call, so an event built with null throws NullPointerException
     * here.
     */
    public int getUserId() {
        return user.getId();
    }
}
