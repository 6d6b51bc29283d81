/*
 * Holds one PostModel, set at construction and returned by getPost; there is no setter.
 */
package cn.ixtelix.neoclubmobile.content.event.post;

import cn.ixtelix.neoclubmobile.content.model.PostModel;

public class SendUserPostEvent {

    private PostModel post;

    public SendUserPostEvent(PostModel post) {
        this.post = post;
    }

    public PostModel getPost() {
        return post;
    }

}
