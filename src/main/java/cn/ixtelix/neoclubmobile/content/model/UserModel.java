/*
 * General user record with id, mobile number, name, photo, skills, an auth status and a role.
 * Every field has a getter and setter, and the auth status is exposed under the name level.
 * compareTo orders users by sort keys that PinYinUtils derives from their names. toUserIds
 * flattens a list of users into their ids.
 */
package cn.ixtelix.neoclubmobile.content.model;

import cn.ixtelix.neoclubmobile.content.model.user.SkillModel;
import cn.ixtelix.neoclubmobile.util.text.PinYinUtils;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户普通信息
 *
 */
public class UserModel implements Comparable<UserModel> {

    private int id;
    private String mobile;
    private String name;
    private String photoUrl;
    private List<SkillModel> skills;
    /**
     * Exposed as level through getLevel and setLevel, and filled from the constructor's level
     * parameter.
     */
    private int auth_status;
    private RoleModel role;

    public UserModel(int id, String mobile, String name, String photoUrl, List<SkillModel> skills, int level,
            RoleModel role) {
        this.id = id;
        this.mobile = mobile;
        this.name = name;
        this.photoUrl = photoUrl;
        this.skills = skills;
        this.auth_status = level;
        this.role = role;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    public List<SkillModel> getSkills() {
        return skills;
    }

    public void setSkills(List<SkillModel> skills) {
        this.skills = skills;
    }

    public int getLevel() {
        return auth_status;
    }

    public void setLevel(int level) {
        this.auth_status = level;
    }

    public RoleModel getRole() {
        return role;
    }

    public void setRole(RoleModel role) {
        this.role = role;
    }

    /**
     * Decimal form of the id, so id 42 gives "42".
     */
    public String getIdString() {
        return Integer.toString(getId());
    }


    /**
     * 将传入的List转换成userId的List
     */
    public static List<Integer> toUserIds(List<UserModel> users) {
        // Keeps the input order and any duplicate ids; a null list throws NullPointerException.
        final List<Integer> userIds = new ArrayList<>();
        for (UserModel user : users) {
            userIds.add(user.getId());
        }
        return userIds;
    }

    @Override
    public int compareTo(UserModel another) {
        String lsk = PinYinUtils.toSortKey(getName());
        String rsk = PinYinUtils.toSortKey(another.getName());
        Logger.i("lsk:%s rsk:%s compare:%d", lsk, rsk, lsk.compareTo(rsk));
        return lsk.compareTo(rsk);
    }
}
