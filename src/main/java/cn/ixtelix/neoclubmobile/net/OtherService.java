/*
 * Declares assorted authorized calls: sending feedback as a form field, looking up city and school
 * names for a province, and placing or reading a mentor order through one shared path.
 */
package cn.ixtelix.neoclubmobile.net;

import cn.ixtelix.neoclubmobile.content.model.OrderMentorModel;

import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Query;

public interface OtherService {

    @FormUrlEncoded
    @POST("/feedback")
    Void sendFeedback(@Header("Authorization") String authorization, @Field("feedback") String feedback);

    @GET("/cities")
    String[] getCities(@Header("Authorization") String authorization,
                       @Query("provinceName") String provinceName);

    @GET("/schools")
    String[] getSchools(@Header("Authorization") String authorization,
                        @Query("provinceName") String provinceName);

    /**
     * POST and GET share /bookInvestors: this one places the order with the none string as body,
     * while getHasOrderMentor reads the state back.
     */
    @POST("/bookInvestors")
    Void orderMentor(@Header("Authorization") String authorization, @Body String none);

    @GET("/bookInvestors")
    OrderMentorModel getHasOrderMentor(@Header("Authorization") String authorization);

}
