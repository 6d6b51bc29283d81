/*
 * Carries a user's detailed profile: the UserModel, personal fields editable through setters,
 * follower, listener and post counts, and team membership. hasTeam and isCreateTeamValid derive
 * answers from these fields, and toUsers reduces a list of profiles to their users.
 */
package cn.ixtelix.neoclubmobile.content.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户详细资料
 *
 */
public class ProfileModel {

    private int userId;
    private UserModel user;
    private String intro;
    //0 未设置 1 男 2 女
    private int gender;
    private long birth;
    private String school;
    private String degree;
    private String grade;
    private String major;
    private int subscribeCount;
    private int listenerCount;
    private int postCount;
    //0 没有团队
    private int teamId;
    private String teamName;
    //光辉岁月 url
    private String gloryStory;

    /**
     * gloryStory is not a parameter, so a profile built here starts with it null. Several String
     * parameters (school, degree, grade, major) and int parameters (the three counts and teamId)
     * sit side by side, so a swapped pair still compiles.
     */
    public ProfileModel(int userId, UserModel user, String intro, int gender, long birth,
            String school, String degree, String grade, String major, int subscribeCount,
            int listenerCount, int postCount, int teamId, String teamName) {
        this.userId = userId;
        this.user = user;
        this.intro = intro;
        this.gender = gender;
        this.birth = birth;
        this.school = school;
        this.degree = degree;
        this.grade = grade;
        this.major = major;
        this.subscribeCount = subscribeCount;
        this.listenerCount = listenerCount;
        this.postCount = postCount;
        this.teamId = teamId;
        this.teamName = teamName;
    }

    public UserModel getUser() {
        return user;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public long getBirth() {
        return birth;
    }

    public void setBirth(long birth) {
        this.birth = birth;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public int getSubscribeCount() {
        return subscribeCount;
    }

    public int getListenerCount() {
        return listenerCount;
    }

    public int getPostCount() {
        return postCount;
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getGloryStory() {
        return gloryStory;
    }

    /**
     * Team id 0 means no team, so any other id, negative included, counts as having one.
     */
    public boolean hasTeam() {
        return teamId != 0;
    }

    /**
     * Creating a team needs a photo, a personal intro and a role. The user must be set.
     */
    public boolean isCreateTeamValid() {
        // All three must hold. For example, a photo and a role with a null or empty intro gives
        // false. The role is only checked for null, not for content.
        return !TextUtils.isEmpty(user.getPhotoUrl())
                && !TextUtils.isEmpty(intro)
                && user.getRole() != null;
    }

    /**
     * Returns a new list in the order of the profiles, one entry per profile. An empty input gives
     * an empty list, and a profile without a user adds null.
     */
    public static List<UserModel> toUsers(List<ProfileModel> profiles) {
        List<UserModel> users = new ArrayList<>();
        for (ProfileModel profile : profiles) {
            users.add(profile.getUser());
        }
        return users;
    }
}
