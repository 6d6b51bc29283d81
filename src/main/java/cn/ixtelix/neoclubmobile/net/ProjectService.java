/*
 * Declares the project calls: listing a user's projects, creating one under /user/projects, and
 * updating or deleting one by id, with projects sent as serialized ProjectModel bodies.
 */
package cn.ixtelix.neoclubmobile.net;

import cn.ixtelix.neoclubmobile.content.model.user.ProjectModel;

import java.util.ArrayList;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;

public interface ProjectService {

    @GET("/users/{userId}/projects")
    ArrayList<ProjectModel> getProjects(@Header("Authorization") String authorization,
                                        @Path("userId") int userId);

    @POST("/user/projects")
    ProjectModel createProject(@Header("Authorization") String authorization,
                               @Body ProjectModel project);

    /**
     * The id goes into the path and the whole ProjectModel into the body, so id 3 gives PUT
     * /projects/3 with the serialized model.
     */
    @PUT("/projects/{projectId}")
    ProjectModel updateProject(@Header("Authorization") String authorization,
                               @Path("projectId") int projectId, @Body ProjectModel project);

    @DELETE("/projects/{projectId}")
    Void deleteProject(@Header("Authorization") String authorization,
                       @Path("projectId") int projectId);

}
