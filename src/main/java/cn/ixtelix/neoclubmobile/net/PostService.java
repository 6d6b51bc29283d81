/*
 * Declares the calls for posts and their comments: several post feeds, one post by id, deletion,
 * comments, replies, likes and new posts. Feeds and comment lists are paged by a timestamp plus an
 * earlier flag instead of page numbers, and every call carries the caller's Authorization header.
 */
package cn.ixtelix.neoclubmobile.net;

import cn.ixtelix.neoclubmobile.content.model.CommentModel;
import cn.ixtelix.neoclubmobile.content.model.PostModel;
import cn.ixtelix.neoclubmobile.content.model.chat.PostNotifyModel;

import java.util.ArrayList;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public interface PostService {

    /**
     * Post notifications use the same timestamp and earlier paging as the post feeds below.
     */
    @GET("/user/posts/message")
    ArrayList<PostNotifyModel> getPostMessages(@Header("Authorization") String authorization,
                                               @Query("timestamp") long timestamp,
                                               @Query("earlier") int earlier);

    @GET("/posts")
    ArrayList<PostModel> getPosts(@Header("Authorization") String authorization,
                                  @Query("timestamp") long timestamp,
                                  @Query("earlier") int earlier);

    @GET("/posts/subscribed")
    ArrayList<PostModel> getSubscribedPosts(@Header("Authorization") String authorization,
                                            @Query("timestamp") long timestamp,
                                            @Query("earlier") int earlier);

    /**
     * The user id fills {userId}, so 12 gives GET /users/12/posts with timestamp and earlier as
     * query values.
     */
    @GET("/users/{userId}/posts")
    ArrayList<PostModel> getPostsByUser(@Header("Authorization") String authorization,
                                        @Path("userId") int userId,
                                        @Query("timestamp") long timestamp,
                                        @Query("earlier") int earlier);

    /**
     * This /team/posts route is separate from TeamService's /user/team/posts and
     * /teams/{teamId}/posts.
     */
    @GET("/team/posts")
    ArrayList<PostModel> getTeamPosts(@Header("Authorization") String authorization,
                                      @Query("timestamp") long timestamp,
                                      @Query("earlier") int earlier);

    @GET("/posts/{postId}")
    PostModel getPostById(@Header("Authorization") String authorization,
                          @Path("postId") int postId);

    @DELETE("/posts/{postId}")
    Void deletePostById(@Header("Authorization") String authorization,
                        @Path("postId") int postId);

    @GET("/posts/{postId}/comments")
    ArrayList<CommentModel> getComments(@Header("Authorization") String authorization,
                                        @Path("postId") int postId,
                                        @Query("timestamp") long timestamp,
                                        @Query("earlier") int earlier);

    /**
     * Comments and replies both send the text as a form field; newReply targets a comment id, so a
     * reply to comment 5 posts to /comments/5/comments.
     */
    @POST("/posts/{postId}/comments")
    @FormUrlEncoded
    CommentModel newComment(@Header("Authorization") String authorization,
                            @Path("postId") int postId, @Field("text") String text);

    @POST("/comments/{commentId}/comments")
    @FormUrlEncoded
    CommentModel newReply(@Header("Authorization") String authorization,
                          @Path("commentId") int commentId, @Field("text") String text);

    /**
     * The none string is sent as the body of the like POST; the post id goes only into the path.
     */
    @POST("/posts/{postId}/likes")
    Void newLike(@Header("Authorization") String authorization,
                 @Path("postId") int postId, @Body String none);

    /**
     * New posts go as a serialized PostModel.Request body, not form fields, and the created
     * PostModel is returned.
     */
    @POST("/user/posts")
    PostModel newPost(@Header("Authorization") String authorization, @Body PostModel.Request post);

}
