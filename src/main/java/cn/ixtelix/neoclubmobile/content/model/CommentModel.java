/*
 * Read-only record of a comment: ids, a timestamp, text, and the author both as a nested UserModel
 * and as separate userId and name fields. Because it has no constructor or setters, every field
 * keeps its default (0 or null) unless filled in some way other than its own methods.
 */
package cn.ixtelix.neoclubmobile.content.model;

public class CommentModel {

    private int id;
    private int postId;

    private long timestamp;

    private UserModel user;
    private String text;
    private int userId;
    private String name;

    public int getId() {
        return id;
    }

    public int getPostId() {
        return postId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public UserModel getUser() {
        return user;
    }

    public String getText() {
        return text;
    }

    public int getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }
}
