/*
 * Carries no data; creating an instance is itself the whole signal.
 */
package cn.ixtelix.neoclubmobile.content.event;

public class UpdateConversationEvent {

    public UpdateConversationEvent() {
    }
}
