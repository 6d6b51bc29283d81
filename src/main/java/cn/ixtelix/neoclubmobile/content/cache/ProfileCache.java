/*
 * Looks up profiles by user id in a static map first, falls back to the ProfileManager database
 * and keeps what it finds. save writes to UserCache, the map and the database. The current user's
 * profile is found through AccountManager's user id, and the team helpers edit that profile and
 * save it back.
 */
package cn.ixtelix.neoclubmobile.content.cache;

import android.content.Context;

import cn.ixtelix.neoclubmobile.content.database.ProfileManager;
import cn.ixtelix.neoclubmobile.content.model.ProfileModel;
import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;

import java.util.HashMap;
import java.util.Map;

public class ProfileCache {
    private static Map<Integer, ProfileModel>
            map;

    private static Map<Integer, ProfileModel> getMap() {
        if (map == null) {
            map = new HashMap<>();
        }
        return map;
    }

    /**
     * A miss in the database returns null and is not remembered, so each later lookup of that id
     * queries the database again.
     */
    public static ProfileModel findByUserId(Context context, int userId) {
        ProfileModel model = getMap().get(userId);
        if (model == null) {
            model = ProfileManager.createInstance()
                    .findByUserId(context, userId);
            if (model != null) {
                getMap().put(userId, model);
            }
        }
        return model;
    }

    public static void save(Context context, ProfileModel model) {
        UserCache.putUser(context, model.getUser());
        getMap().put(model.getUser().getId(), model);
        ProfileManager.createInstance().save(context, model);
    }

    public static ProfileModel getMyProfile(Context context) {
        return ProfileCache.findByUserId(
                context, AccountManager.getUserId(context));
    }

    /**
     * Does nothing when there is no current profile or the team is null, and returns the profile
     * either way, possibly null.
     */
    public static ProfileModel setMyTeam(Context context, TeamModel model) {
        ProfileModel profile = ProfileCache.getMyProfile(context);
        if (profile != null) {
            if (model != null) {
                profile.setTeamId(model.getId());
                profile.setTeamName(model.getName());
                ProfileCache.save(context, profile);
            }
        }
        return profile;
    }
    /**
     * Team id 0 and a null name are saved as the no-team state, and the profile is returned, or
     * null when none exists.
     */
    public static ProfileModel clearMyTeam(Context context) {
        ProfileModel profile = ProfileCache.getMyProfile(context);
        if (profile != null) {
            profile.setTeamId(0);
            profile.setTeamName(null);
            ProfileCache.save(context, profile);
        }
        return profile;
    }



}
