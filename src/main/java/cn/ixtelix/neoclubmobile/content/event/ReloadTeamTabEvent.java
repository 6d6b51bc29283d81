/*
 * Carries no fields; its type alone is what subscribers match on.
 */
package cn.ixtelix.neoclubmobile.content.event;

public class ReloadTeamTabEvent {
}
