/*
 * Declares the calls for recruits: filtered and paged listing, creation from a serialized body,
 * form-based update, deletion, listing by team, applying with a message, and reading applicants.
 * Listings are paged by a page number, while applicants are fetched by a timestamp plus an earlier
 * flag.
 */
package cn.ixtelix.neoclubmobile.net;

import cn.ixtelix.neoclubmobile.content.model.JobModel;
import cn.ixtelix.neoclubmobile.content.model.chat.NotifyModel;

import java.util.List;
import java.util.Map;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;

public interface JobService {

    /**
     * Every entry of options is added as an extra query parameter beside page, so filters can vary
     * without new method signatures.
     */
    @GET("/recruits")
    List<JobModel> getJobs(@Header("Authorization") String authorization,
                              @QueryMap Map<String, Object> options,
                           @Query("page") int page);

    /**
     * The JobModel.Request object is serialized into the request body by the adapter's converter.
     */
    @POST("/recruits")
    Void createJob(@Header("Authorization") String authorization,
                   @Body JobModel.Request job);

    /**
     * Unlike createJob, updates are form-encoded: each map entry becomes one form field, so only
     * the keys the caller puts in the map are sent.
     */
    @FormUrlEncoded
    @PUT("/recruits/{recruitId}")
    Void updateJob(@Header("Authorization") String authorization,
                   @Path("recruitId") int recruitId,
                   @FieldMap Map<String, Object> job);

    @DELETE("/recruits/{recruitId}")
    Void deleteJob(@Header("Authorization") String authorization,
                   @Path("recruitId") int recruitId);

    @GET("/teams/{teamId}/recruits")
    List<JobModel> getTeamJobs(@Header("Authorization") String authorization,
                               @Path("teamId") int teamId,
                               @Query("page") int page);

    /**
     * Applying is a POST to the recruit's own path, with the message string as the body.
     */
    @POST("/recruits/{recruitId}")
    Void applyJob(@Header("Authorization") String authorization,
                  @Path("recruitId") int recruitId, @Body String message);

    @GET("/recruits/{recruitId}/applicants")
    List<NotifyModel> getApplicants(@Header("Authorization") String authorization,
                                 @Path("recruitId") int recruitId,
                                    @Query("timestamp") long timestamp,
                                    @Query("earlier") int earlier);

}
