/*
 * Retrofit declarations for identity verification: two PUTs submit a request body for a user or
 * for a team, and a GET reads the current state. Each returns VerifyInfo and is authenticated by
 * the token header.
 */
package cn.ixtelix.neoclubmobile.net;

import cn.ixtelix.neoclubmobile.content.model.VerifyInfo;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.PUT;

/**
 * Rest API of verification
 */
public interface VerifyService {
    @PUT("/auth_user")
    VerifyInfo updateUserVerify(@Header("Authorization") String token, @Body String requestBody);

    @PUT("/auth_team")
    VerifyInfo updateTeamVerify(@Header("Authorization") String token, @Body String requestBody);

    @GET("/auth")
    VerifyInfo getVerifyInfo(@Header("Authorization") String token);
}
