/*
 * Declares the social-graph calls: paged follower and follow lists for a user, the caller's friend
 * list, and friend requests paged by timestamp and an earlier flag. Each add or agree is a POST
 * whose body is the none string, and each remove or refuse is a DELETE on the same path.
 */
package cn.ixtelix.neoclubmobile.net;

import cn.ixtelix.neoclubmobile.content.model.UserModel;
import cn.ixtelix.neoclubmobile.content.model.chat.NotifyModel;

import java.util.ArrayList;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public interface RelationService {

    @GET("/users/{userId}/followers")
    ArrayList<UserModel> getFollowers(@Header("Authorization") String authorization,
                                      @Path("userId") int userId,
                                      @Query("page") int page);

    /**
     * Follows are read from /users/{userId}/subscribes, while the caller's own subscriptions are
     * changed under /user/subscribes below.
     */
    @GET("/users/{userId}/subscribes")
    ArrayList<UserModel> getFollows(@Header("Authorization") String authorization,
                                    @Path("userId") int userId,
                                    @Query("page") int page);

    @GET("/user/friends")
    ArrayList<UserModel> getFriends(@Header("Authorization") String authorization);

    /**
     * Friend requests come back as NotifyModel items; agreeFriendRequest and refuseFriendRequest
     * take a request id in their path, not a user id.
     */
    @GET("/user/friends/requests")
    ArrayList<NotifyModel> getFriendRequests(@Header("Authorization") String authorization,
                                             @Query("timestamp") long timestamp, @Query("earlier") int earlier);

    @POST("/user/friends/{userId}")
    Void addFriend(@Header("Authorization") String authorization,
                   @Path("userId") int userId, @Body String none);

    @DELETE("/user/friends/{userId}")
    Void deleteFriend(@Header("Authorization") String authorization,
                      @Path("userId") int userId);

    /**
     * Agreeing and refusing share /user/friends/requests/{requestId}, and only the HTTP method,
     * POST or DELETE, tells them apart.
     */
    @POST("/user/friends/requests/{requestId}")
    Void agreeFriendRequest(@Header("Authorization") String authorization,
                            @Path("requestId") int requestId, @Body String none);

    @DELETE("/user/friends/requests/{requestId}")
    Void refuseFriendRequest(@Header("Authorization") String authorization,
                             @Path("requestId") int requestId);

    @POST("/user/subscribes/{userId}")
    Void addSubscribe(@Header("Authorization") String authorization,
                      @Path("userId") int userId, @Body String none);

    @DELETE("/user/subscribes/{userId}")
    Void deleteSubscribe(@Header("Authorization") String authorization,
                         @Path("userId") int userId);

}
