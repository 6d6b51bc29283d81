/*
 * Describes a team: its creator and creation date, profile texts, an auth level stored under
 * auth_status, its group chat conversation, and a requirement with wanted roles. Most profile
 * texts have setters so they can be edited in place, and isCreator compares the creator with the
 * signed-in account. The nested Request carries the parameters of a create or update call, built
 * from raw values or copied from an existing team.
 */
package cn.ixtelix.neoclubmobile.content.model.team;

import android.content.Context;

import cn.ixtelix.neoclubmobile.content.model.RoleModel;
import cn.ixtelix.neoclubmobile.content.model.UserModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 团队信息
 *
 */
public class TeamModel {

    private int id;
    private UserModel creator;
    private long createDate;
    private String name;
    private String photoUrl;
    private String city;
    private int size;
    private String intro;
    private String phase;
    private String field;
    /**
     * The constructor's level parameter and getLevel read and write this field, under the same key
     * as UserModel and JobModel.TeamModel.
     */
    private int auth_status;
    //团队群聊
    private String conversationId;
    private String requirement;
    private List<RoleModel> requirementRoles;

    /**
     * The level argument lands in auth_status. requirement and requirementRoles are not
     * parameters, so a team built here has both null.
     */
    public TeamModel(int id, UserModel creator, long createDate, String name, String photoUrl,
            String city, int size, String intro, String phase, String field, int level,
            String conversationId) {
        this.id = id;
        this.creator = creator;
        this.createDate = createDate;
        this.name = name;
        this.photoUrl = photoUrl;
        this.city = city;
        this.size = size;
        this.intro = intro;
        this.phase = phase;
        this.field = field;
        this.auth_status = level;
        this.conversationId = conversationId;
    }

    public int getId() {
        return id;
    }

    public UserModel getCreator() {
        return creator;
    }

    public long getCreateDate() {
        return createDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getPhase() {
        return phase;
    }

    public void setPhase(String phase) {
        this.phase = phase;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    /**
     * Returns auth_status, the value passed to the constructor as level.
     */
    public int getLevel() {
        return auth_status;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getRequirement() {
        return requirement;
    }

    public List<RoleModel> getRequirementRoles() {
        return requirementRoles;
    }

    /**
     * Whether the signed-in user created this team. The creator must be set.
     */
    public boolean isCreator(Context context) {
        // Compares ids only, so a different creator instance with the signed-in user's id still
        // matches. AccountManager supplies that id from the context.
        return getCreator().getId() == AccountManager.getUserId(context);
    }

    /**
     * 创建/修改团队请求参数
     *
     */
    public static class Request {

        private String city;
        private String field;
        private String intro;
        private String name;
        private String phase;
        private String photoUrl;
        private String requirement;
        /**
         * This Integer list is set only through the nine-argument constructor.
         */
        private ArrayList<Integer> requirementSkills;
        private int type;

        /**
         * Arguments come in city, field, intro, name, phase, photoUrl order, all Strings, so a
         * swapped pair still compiles. This form leaves requirement and requirementSkills null and
         * type 0.
         */
        public Request(String city, String field, String intro, String name, String phase,
                String photoUrl) {
            this.city = city;
            this.field = field;
            this.intro = intro;
            this.name = name;
            this.phase = phase;
            this.photoUrl = photoUrl;
        }

        /**
         * Chains to the six-argument form, then adds the requirement, the requirementSkills list
         * and the type.
         */
        public Request(String city, String field, String intro, String name, String phase,
                String photoUrl, String requirement, ArrayList<Integer> requirementSkills,
                int type) {
            this(city, field, intro, name, phase, photoUrl);
            this.requirement = requirement;
            this.requirementSkills = requirementSkills;
            this.type = type;
        }

        /**
         * Copies the editable fields of the team, so the whole team is sent on update.
         */
        public Request(TeamModel team) {
            // The requirement is not copied, so a request made from a team carries requirement and
            // requirementSkills null and type 0.
            this(team.getCity(), team.getField(), team.getIntro(), team.getName(),
                    team.getPhase(), team.getPhotoUrl());
        }
    }
}
