/*
 * Declares the team calls: reading teams and members, listing latest and recommended teams,
 * creating, updating and deleting a team, team posts, joining and leaving, and invitations and
 * join requests. Routes under /user/team take no team id, while routes under /teams/{teamId} name
 * the team in the path. Latest teams, posts and requests are paged by timestamp and an earlier
 * flag, recommended teams by page.
 */
package cn.ixtelix.neoclubmobile.net;

import cn.ixtelix.neoclubmobile.content.model.PostModel;
import cn.ixtelix.neoclubmobile.content.model.UserModel;
import cn.ixtelix.neoclubmobile.content.model.chat.NotifyModel;
import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;
import cn.ixtelix.neoclubmobile.content.model.user.SkillModel;

import java.util.ArrayList;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

public interface TeamService {

    @GET("/user/team")
    TeamModel getMyTeam(@Header("Authorization") String authorization);

    @GET("/teams/{teamId}")
    TeamModel getTeamById(@Header("Authorization") String authorization,
                          @Path("teamId") int teamId);

    @GET("/teams")
    ArrayList<TeamModel> getLatestTeams(@Header("Authorization") String authorization,
                                        @Query("timestamp") long timestamp,
                                        @Query("earlier") int earlier);

    /**
     * getMembers names a team by id, whereas getMyMembers below uses /user/team/members with no
     * id.
     */
    @GET("/teams/{teamId}/members")
    ArrayList<UserModel> getMembers(@Header("Authorization") String authorization,
                                    @Path("teamId") int teamId);

    @GET("/user/team/members")
    ArrayList<UserModel> getMyMembers(@Header("Authorization") String authorization);

    @GET("/teams/{teamId}/requirements")
    ArrayList<SkillModel> getRequirements(@Header("Authorization") String authorization,
                                          @Path("teamId") int teamId);

    /**
     * Posts of a given team, so id 9 gives GET /teams/9/posts with timestamp and earlier as query
     * values.
     */
    @GET("/teams/{teamId}/posts")
    ArrayList<PostModel> getTeamPostsByTeam(@Header("Authorization") String authorization,
                                            @Path("teamId") int teamId,
                                            @Query("timestamp") long timestamp,
                                            @Query("earlier") int earlier);

    @GET("/user/team/posts")
    ArrayList<PostModel> getMyTeamPosts(@Header("Authorization") String authorization,
                                        @Query("timestamp") long timestamp,
                                        @Query("earlier") int earlier);

    /**
     * Leaving is a DELETE on the team's members path, while joinTeam POSTs to the same path with
     * the none string as body.
     */
    @DELETE("/teams/{teamId}/members")
    Void leaveTeam(@Header("Authorization") String authorization,
                   @Path("teamId") int teamId);

    /**
     * Deleting uses /user/team with no team id and still returns a TeamModel.
     */
    @DELETE("/user/team")
    TeamModel deleteTeam(@Header("Authorization") String authorization);

    /**
     * newTeam POSTs and updateTeam PUTs the same TeamModel.Request body to /user/team, each
     * returning the resulting TeamModel.
     */
    @POST("/user/team")
    TeamModel newTeam(@Header("Authorization") String authorization,
                      @Body TeamModel.Request team);

    @PUT("/user/team")
    TeamModel updateTeam(@Header("Authorization") String authorization,
                         @Body TeamModel.Request team);

    /**
     * Team posts are sent as a PostModel.Request body, like PostService.newPost but to
     * /user/team/posts.
     */
    @POST("/user/team/posts")
    PostModel sendTeamPost(@Header("Authorization") String authorization,
                           @Body PostModel.Request post);

    @POST("/teams/{teamId}/members")
    Void joinTeam(@Header("Authorization") String authorization,
                  @Path("teamId") int teamId, @Body String none);

    @GET("/user/team/requests")
    ArrayList<NotifyModel> getTeamRequests(@Header("Authorization") String authorization,
                                           @Query("timestamp") long timestamp, @Query("earlier") int earlier);

    /**
     * Invite and kick share /user/team/members/{userId} and are told apart by POST or DELETE; the
     * path takes a user id.
     */
    @POST("/user/team/members/{userId}")
    Void inviteMember(@Header("Authorization") String authorization, @Path("userId") int userId,
                      @Body String none);

    @DELETE("/user/team/members/{userId}")
    Void kickMember(@Header("Authorization") String authorization,
                    @Path("userId") int userId);

    /**
     * Agree and refuse share /user/team/requests/{requestId}; getTeamRequests lists these requests
     * as NotifyModel items.
     */
    @POST("/user/team/requests/{requestId}")
    Void agreeTeamRequest(@Header("Authorization") String authorization,
                          @Path("requestId") int requestId, @Body String none);

    @DELETE("/user/team/requests/{requestId}")
    Void refuseTeamRequest(@Header("Authorization") String authorization,
                           @Path("requestId") int requestId);

    /**
     * Unlike getLatestTeams, recommendations are paged by page number.
     */
    @GET("/teams/recommend")
    ArrayList<TeamModel> getRecommendTeams(@Header("Authorization") String authorization,
                                         @Query("page") int page);

}
