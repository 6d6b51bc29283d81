/*
 * Declares the calls for fields: listing recommended ones, creating one by name with a form post,
 * listing those of a given user, and deleting one by id, with results as FieldModel data.
 */
package cn.ixtelix.neoclubmobile.net;

import cn.ixtelix.neoclubmobile.content.model.team.FieldModel;

import java.util.ArrayList;

import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;

public interface FieldService {

    @GET("/fields")
    ArrayList<FieldModel> getRecommendFields(@Header("Authorization") String authorization);

    /**
     * Form-encoded, so the name travels as a single name field rather than a JSON body.
     */
    @FormUrlEncoded
    @POST("/fields")
    FieldModel addField(@Header("Authorization") String authorization, @Field("name") String name);

    @GET("/users/{userId}/fields")
    ArrayList<FieldModel> getFields(@Header("Authorization") String authorization,
                                    @Path("userId") int userId);

    @DELETE("/fields/{fieldId}")
    FieldModel deleteField(@Header("Authorization") String authorization,
                           @Path("fieldId") int fieldId);

}
