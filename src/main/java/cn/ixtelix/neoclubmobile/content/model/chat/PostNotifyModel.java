/*
 * Holds one read-only notification about a post: whether someone commented on it or replied to a
 * comment (per type), the user, the new content and its time, the comment id for replies, and a
 * preview of the original post's photo and text.
 */
package cn.ixtelix.neoclubmobile.content.model.chat;

import cn.ixtelix.neoclubmobile.content.model.UserModel;

public class PostNotifyModel {

    //comment 评论了帖子 / reply 回复了评论
    private String type;
    private UserModel user;
    //新评论的内容
    private String content;
    private long timestamp;
    //回复时用的评论 id
    private int commentId;
    //原帖的第一张图片
    private String photoUrl;
    //原帖的文字
    private String text;

    public String getType() {
        return type;
    }

    public UserModel getUser() {
        return user;
    }

    public String getContent() {
        return content;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getCommentId() {
        return commentId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getText() {
        return text;
    }
}
