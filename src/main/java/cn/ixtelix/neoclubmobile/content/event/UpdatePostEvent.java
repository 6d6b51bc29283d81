/*
 * Data-free event; both home presenters react to it by refreshing their views.
 */
package cn.ixtelix.neoclubmobile.content.event;

public class UpdatePostEvent {
}
