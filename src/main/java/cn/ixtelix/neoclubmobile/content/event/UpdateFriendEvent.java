/*
 * Has no fields, so an instance is a bare signal built with no arguments.
 */
package cn.ixtelix.neoclubmobile.content.event;

public class UpdateFriendEvent {

    public UpdateFriendEvent() {
    }

}
