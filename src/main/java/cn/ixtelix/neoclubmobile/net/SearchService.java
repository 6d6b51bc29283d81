/*
 * Declares two paged searches, one for teams and one for users, each taking a search key and
 * filters as query parameters.
 */
package cn.ixtelix.neoclubmobile.net;

import cn.ixtelix.neoclubmobile.content.model.UserModel;
import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;

import java.util.ArrayList;

import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Query;

public interface SearchService {

    /**
     * Null String filters are left out of the query string, while int values such as page are
     * always sent.
     */
    @GET("/search/team")
    ArrayList<TeamModel> searchTeam(@Header("Authorization") String authorization,
                                    @Query("searchKey") String key,
                                    @Query("province") String province,
                                    @Query("phase") String phase,
                                    @Query("role") String role,
                                    @Query("page") int page);

    /**
     * Users are filtered by an int gender where teams take a String phase; being an int, gender is
     * always sent.
     */
    @GET("/search/user")
    ArrayList<UserModel> searchUser(@Header("Authorization") String authorization,
                                    @Query("searchKey") String key,
                                    @Query("province") String province,
                                    @Query("gender") int gender,
                                    @Query("role") String role,
                                    @Query("page") int page);

}
