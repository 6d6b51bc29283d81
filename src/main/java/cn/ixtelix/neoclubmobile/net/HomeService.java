/*
 * Declares one authorized GET that fetches the banner list as BannerModel items.
 */
package cn.ixtelix.neoclubmobile.net;

import cn.ixtelix.neoclubmobile.content.model.home.BannerModel;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Header;

public interface HomeService {

    @GET("/banners")
    List<BannerModel> getBanners(@Header("Authorization") String authorization);

}
