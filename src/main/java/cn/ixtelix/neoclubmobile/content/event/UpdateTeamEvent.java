/*
 * Holds one TeamModel from the team package, set at construction and returned unchanged by
 * getTeam.
 */
package cn.ixtelix.neoclubmobile.content.event;

import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;

public class UpdateTeamEvent {
    private TeamModel team;

    public UpdateTeamEvent(TeamModel team) {
        this.team = team;
    }

    public TeamModel getTeam() {
        return team;
    }
}
