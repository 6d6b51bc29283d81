package cn.ixtelix.neoclubmobile.content.cache;

import android.text.TextUtils;

import cn.ixtelix.neoclubmobile.content.model.UserModel;
import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;

import java.util.ArrayList;
import java.util.List;

/**
 * In-memory search state: the current user and team filters, and the result pages loaded so far.
 */
public class SearchCache {

    private static UserFilter userFilter = new UserFilter();
    private static TeamFilter teamFilter = new TeamFilter();

    private static List<UserModel> users = new ArrayList<>();
    private static List<TeamModel> teams = new ArrayList<>();

    public static UserFilter getUserFilter() {
        return userFilter;
    }

    public static TeamFilter getTeamFilter() {
        return teamFilter;
    }

    public static void clearUserFilter() {
        userFilter = new UserFilter();
    }

    public static void clearTeamFilter() {
        teamFilter = new TeamFilter();
    }

    public static void clearFilter() {
        clearUserFilter();
        clearTeamFilter();
    }

    /**
     * Replaces the user results with a first page.
     */
    public static void setUsers(List<UserModel> users) {
        SearchCache.users = users;
    }

    public static void addUsers(List<UserModel> users) {
        SearchCache.users.addAll(users);
    }

    public static List<UserModel> getUsers() {
        return users;
    }

    /**
     * Replaces the team results with a first page.
     */
    public static void setTeams(List<TeamModel> teams) {
        SearchCache.teams = teams;
    }

    public static void addTeams(List<TeamModel> teams) {
        SearchCache.teams.addAll(teams);
    }

    public static List<TeamModel> getTeams() {
        return teams;
    }

    /**
     * Returns the loaded team with this id, or null when the results hold none.
     */
    public static TeamModel findTeam(int teamId) {
        for (TeamModel team : teams) {
            if (team.getId() == teamId) {
                return team;
            }
        }
        return null;
    }

    /**
     * User search criteria. Null strings and gender 0 mean no filter.
     */
    public static class UserFilter {
        private String searchKey;
        private String province;
        private int gender;
        private String role;

        public String getSearchKey() {
            return searchKey;
        }

        public void setSearchKey(String searchKey) {
            this.searchKey = searchKey;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        /**
         * Whether any filter besides the search key is set.
         */
        public boolean isValid() {
            return !TextUtils.isEmpty(province) || gender != 0 || !TextUtils.isEmpty(role);
        }
    }

    /**
     * Team search criteria. Null strings mean no filter.
     */
    public static class TeamFilter {
        private String searchKey;
        private String province;
        private String phase;
        private String role;

        public String getSearchKey() {
            return searchKey;
        }

        public void setSearchKey(String searchKey) {
            this.searchKey = searchKey;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getPhase() {
            return phase;
        }

        public void setPhase(String phase) {
            this.phase = phase;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        /**
         * Whether any filter besides the search key is set.
         */
        public boolean isValid() {
            return !TextUtils.isEmpty(province) || !TextUtils.isEmpty(phase)
                    || !TextUtils.isEmpty(role);
        }
    }
}
