/*
 * Declares the form-encoded POST calls for mobile-number accounts: sending a verification code,
 * resetting a password, signing in and signing up, none of which take an Authorization header.
 */
package cn.ixtelix.neoclubmobile.net;

import cn.ixtelix.neoclubmobile.content.model.AccountModel;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface AccountService {

    @FormUrlEncoded
    @POST("/account/send_verify")
    Void sendVerify(@Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("/account/reset_password")
    AccountModel resetPassword(@Field("mobile") String mobile, @Field("verify") String verify,
                        @Field("password") String password);

    @FormUrlEncoded
    @POST("/account/signin")
    AccountModel signin(@Field("mobile") String mobile, @Field("password") String password);

    @FormUrlEncoded
    @POST("/account/signup")
    AccountModel signup(@Field("mobile") String mobile, @Field("verify") String verify,
                 @Field("name") String name, @Field("password") String password);

}
