/*
 * Declares skill and role calls: listing all skills, role-recommended skills and roles, creating a
 * skill by name, and adding or removing a skill under /user/skills.
 */
package cn.ixtelix.neoclubmobile.net;

import cn.ixtelix.neoclubmobile.content.model.RoleModel;
import cn.ixtelix.neoclubmobile.content.model.user.SkillModel;

import java.util.ArrayList;

import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;

public interface SkillService {

    @GET("/skills")
    ArrayList<SkillModel> getSkills(@Header("Authorization") String authorization);

    @GET("/skills/recommendByRole")
    ArrayList<SkillModel> getRoleSkills(@Header("Authorization") String authorization);

    @GET("/roles")
    ArrayList<RoleModel> getAllRoles(@Header("Authorization") String authorization);

    /**
     * newSkill creates a skill from a name, while addMySkill links an existing one by its int
     * skillId; both send form fields.
     */
    @POST("/skills")
    @FormUrlEncoded
    SkillModel newSkill(@Header("Authorization") String authorization, @Field("name") String name);

    @POST("/user/skills")
    @FormUrlEncoded
    SkillModel addMySkill(@Header("Authorization") String authorization, @Field("skillId") int id);

    @DELETE("/user/skills/{skillId}")
    Void deleteMySkill(@Header("Authorization") String authorization,
                       @Path("skillId") int skillId);

}
