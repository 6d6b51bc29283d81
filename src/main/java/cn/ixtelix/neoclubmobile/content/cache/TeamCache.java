/*
 * Keeps the signed-in user's own team in a static field backed by the team table under the key
 * TYPE_MY_TEAM, plus a memory-only map of other teams by id. Reads of the own team load it from
 * the database on first use. Writes go to both memory and storage, and the team's creator is
 * pushed into UserCache along the way.
 */
package cn.ixtelix.neoclubmobile.content.cache;

import android.content.Context;

import cn.ixtelix.neoclubmobile.content.database.TeamManager;
import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeamCache {

    private static TeamModel myTeam;
    private static final String TYPE_MY_TEAM = "type.myTeam";

    private static Map<Integer, TeamModel> teamMap;

    /**
     * Drops only the in-memory team. The stored row and teamMap stay, so the next getMyTeam
     * reloads the team from the database.
     */
    public static void clear(){
        myTeam = null;
    }

    /**
     * Goes through getMyTeam, so it may query the database; it is false only when neither memory
     * nor storage holds a team.
     */
    public static boolean isMyTeamLoaded(Context context){
        return getMyTeam(context)!= null;
    }

    public static TeamModel getMyTeam(Context context) {
        if (myTeam == null){
            myTeam = TeamManager.createInstance().getTeam(context, TYPE_MY_TEAM);
        }
        return myTeam;
    }

    public static void setMyTeam(Context context, TeamModel team) {
        myTeam = team;
        UserCache.putUser(context, team.getCreator());
        // The old row is deleted before saving, so only one team stays stored under the key.
        TeamManager.createInstance().deleteTeam(context, TYPE_MY_TEAM);
        TeamManager.createInstance().saveTeam(context, team, TYPE_MY_TEAM);
    }

    public static void clearMyTeam(Context context) {
        myTeam = null;
        TeamManager.createInstance().deleteTeam(context, TYPE_MY_TEAM);
    }

    public static Map<Integer, TeamModel> getTeamMap(){
        if (teamMap == null){
            teamMap = new HashMap<>();
        }
        return teamMap;
    }

    public static void putAll(List<TeamModel> teams){
        if (teams != null) {
            for (TeamModel team : teams) {
                put(team);
            }
        }
    }

    public static void put(TeamModel team){
        getTeamMap().put(team.getId(), team);
    }

    public static TeamModel get(int teamId){
        return getTeamMap().get(teamId);
    }
}
