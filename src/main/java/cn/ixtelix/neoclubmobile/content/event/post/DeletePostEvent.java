/*
 * Carries only the int id of a post, fixed at construction.
 */
package cn.ixtelix.neoclubmobile.content.event.post;

public class DeletePostEvent {

    private int postId;

    public DeletePostEvent(int postId) {
        this.postId = postId;
    }

    public int getPostId() {
        return postId;
    }
}
