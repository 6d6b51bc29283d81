/*
 * Retrofit declarations for the signed-in user's own account and for looking up other users. Each
 * method takes the access token as the Authorization header. PUT methods send form-encoded fields
 * to change one part of the caller's account. GET methods read profiles, single users and paged
 * recommendation lists. Every method returns a value instead of taking a callback, so Retrofit
 * runs the call synchronously and blocks the calling thread; callers belong on a background thread
 * and receive failures as a thrown RetrofitError.
 */
package cn.ixtelix.neoclubmobile.net;

import cn.ixtelix.neoclubmobile.content.model.ProfileModel;
import cn.ixtelix.neoclubmobile.content.model.RoleModel;
import cn.ixtelix.neoclubmobile.content.model.UserModel;

import java.util.ArrayList;
import java.util.Map;

import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Rest API of user
 */
public interface UserService {
    @FormUrlEncoded
    @PUT("/user/name")
    Void updateMyName(
            @Header("Authorization") String token,
            @Field("name") String name);

    @FormUrlEncoded
    @PUT("/user/intro")
    Void updateMyIntro(
            @Header("Authorization") String token,
            @Field("intro") String intro);

    @FormUrlEncoded
    @PUT("/user/photo")
    Void updateMyPhoto(
            @Header("Authorization") String token,
            @Field("photoUrl") String photoUrl);

    /**
     * Unlike the other updates, the server answers with the resulting role, which Retrofit
     * converts into a RoleModel.
     */
    @FormUrlEncoded
    @PUT("/user/role")
    RoleModel updateMyRole(
            @Header("Authorization") String token,
            @Field("roleId") int roleId);

    /**
     * Sends all six profile fields in one request; gender is an int code and birth a long, both
     * encoded as decimal text.
     */
    @FormUrlEncoded
    @PUT("/user/profile")
    Void updateMyProfile(
            @Header("Authorization") String token,
            @Field("gender") int gender,
            @Field("birth") long birth,
            @Field("school") String school,
            @Field("degree") String degree,
            @Field("grade") String grade,
            @Field("major") String major);

    /**
     * Same endpoint as the fixed-field overload, but only the keys present in the map are sent, so
     * callers can update a subset of the profile.
     */
    @FormUrlEncoded
    @PUT("/user/profile")
    Void updateMyProfile(
            @Header("Authorization") String token,
            @FieldMap Map<String, Object> parameters);

    /**
     * Device details travel as form fields, not headers, even though their names look like header
     * names.
     */
    @FormUrlEncoded
    @PUT("/user/installationId")
    Void updateMyInstallation(
            @Header("Authorization") String token,
            @Field("installationId") String installationId,
            @Field("Client-Brand") String deviceBrand,
            @Field("Client-Device") String deviceModel,
            @Field("Client-OS") String deviceOS,
            @Field("Client-Version") String deviceVersion);

    @GET("/user/profile")
    ProfileModel getMyProfile(@Header("Authorization") String token);

    @GET("/users/{userId}/profile")
    ProfileModel getProfileByUser(
            @Header("Authorization") String token,
            @Path("userId") int userId);

    @GET("/users/{userId}")
    UserModel getUserById(
            @Header("Authorization") String token,
            @Path("userId") int userId);

    /**
     * The page number goes into the query string, e.g. page=2 gives /users/recommend?page=2.
     */
    @GET("/users/recommend")
    ArrayList<ProfileModel> getRecommendUsers(
            @Header("Authorization") String token,
            @Query("page") int page);

    @GET("/mentors/recommend")
    ArrayList<ProfileModel> getRecommendMentors(
            @Header("Authorization") String token,
            @Query("page") int page);
}
