/*
 * Post record with author, optional team, text, photo URLs and counters. Only the comment count,
 * like count and liked flag can change after construction, so a post can be updated in place after
 * a like or comment. Equality compares ids. The nested Request carries the text and photo list
 * used to create a post.
 */
package cn.ixtelix.neoclubmobile.content.model;

import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;

import java.util.ArrayList;
import java.util.List;

public class PostModel {

    private int id;
    private UserModel user;
    private TeamModel team;
    private long postDate;
    private String text;
    private int commentCount;
    private int repostCount;
    private int likeCount;
    private boolean hasLiked;

    private List<String> photoUrl;

    /**
     * Returns one entry per post in the same order, keeping duplicates and null users; a null list
     * throws NullPointerException.
     */
    public static List<UserModel> getUsers(List<PostModel> posts) {
        List<UserModel> users = new ArrayList<>();
        for (PostModel post : posts) {
            users.add(post.getUser());
        }
        return users;
    }

    /**
     * Leaves user, team, text and photoUrl null and every count zero, so only getId is meaningful
     * on such an instance.
     */
    public PostModel(int idx) {
        id = idx;
    }

    /**
     * Parameter order puts repostCount before commentCount, which differs from the field order, so
     * callers must match this signature exactly. Neither constructor sets team.
     */
    public PostModel(int id, UserModel user, long postDate, String text,
            int repostCount, int commentCount, int likeCount, boolean hasLiked, List<String> urlList) {
        this.id = id;
        this.user = user;
        this.postDate = postDate;
        this.text = text;
        this.repostCount = repostCount;
        this.commentCount = commentCount;
        this.likeCount = likeCount;
        this.hasLiked = hasLiked;
        this.photoUrl = urlList;
    }

    public int getId() {
        return id;
    }

    public UserModel getUser() {
        return user;
    }

    public TeamModel getTeam() {
        return team;
    }

    public long getPostDate() {
        return postDate;
    }

    public String getText() {
        return text;
    }

    public int getRepostCount() {
        return repostCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public boolean isHasLiked() {
        return hasLiked;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setHasLiked(boolean hasLiked) {
        this.hasLiked = hasLiked;
    }

    public List<String> getPhotoUrl() {
        return photoUrl;
    }

    /**
     * Equality depends on the id alone; instanceof makes a null argument return false.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof PostModel && getId() == ((PostModel) o).getId();
    }

    /**
     * 发帖请求参数
     *
     */
    public static class Request {

        /**
         * Package-private fields hold the post text and the list of photo URLs; both can be
         * replaced through the setters.
         */
        String text;
        List<String> photoUrl;

        public Request(String text, List<String> photoUrl) {
            this.text = text;
            this.photoUrl = photoUrl;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public List<String> getPhotoUrl() {
            return photoUrl;
        }

        public void setPhotoUrl(List<String> photoUrl) {
            this.photoUrl = photoUrl;
        }
    }


}
