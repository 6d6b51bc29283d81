/*
 * Declares the calls for activities: a paged list, a fetch of one activity by id, and a PUT that
 * joins one, all carrying the caller's Authorization header.
 */
package cn.ixtelix.neoclubmobile.net;

import cn.ixtelix.neoclubmobile.content.model.EventModel;

import java.util.ArrayList;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

public interface EventService {

    @GET("/activities")
    ArrayList<EventModel> getEvents(@Header("Authorization") String authorization, @Query("page") int page);

    @GET("/activities/{activityId}")
    EventModel getEventById(@Header("Authorization") String authorization,
                            @Path("activityId") int activityId);

    /**
     * The activity id fills the {activityId} segment, so 7 gives PUT /activities/7, and the none
     * argument is sent as the request body.
     */
    @PUT("/activities/{activityId}")
    Void joinEvent(@Header("Authorization") String authorization,
                   @Path("activityId") int activityId, @Body String none);

}
