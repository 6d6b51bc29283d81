/*
 * Declares two paged GET calls that return article lists, one for the article feed and one for
 * banner articles, each sending the caller's Authorization header value.
 */
package cn.ixtelix.neoclubmobile.net;

import cn.ixtelix.neoclubmobile.content.model.ArticleModel;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Query;

public interface ArticleService {

    @GET("/articles")
    List<ArticleModel> getArticles(@Header("Authorization") String authorization, @Query("page") int page);

    @GET("/banner/articles")
    List<ArticleModel> getArticleBanners(@Header("Authorization") String authorization, @Query("page") int page);

}
