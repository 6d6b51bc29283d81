/*
 * Holds one UserModel, set at construction and read back through getUser; there is no setter.
 */
package cn.ixtelix.neoclubmobile.content.event;

import cn.ixtelix.neoclubmobile.content.model.UserModel;

public class UpdateMeEvent {
    private UserModel user;

    public UpdateMeEvent(UserModel userModel) {
        user = userModel;
    }

    public UserModel getUser() {
        return user;
    }
}
