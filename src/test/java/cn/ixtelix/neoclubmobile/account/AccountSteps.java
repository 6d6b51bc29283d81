/*
 * Gives a user a server-side team through the app's REST client, for account tests that need a
 * team member.
 */
package cn.ixtelix.neoclubmobile.account;

import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;
import cn.ixtelix.neoclubmobile.net.RestClient;

import static cn.ixtelix.neoclubmobile.TestSupport.completeProfile;

/** Server-side steps of the account tests, through the app's REST client. */
final class AccountSteps {
    private AccountSteps() {
    }

    /**
     * The token must already carry its "token " prefix; the profile is completed first, and a name
     * such as "Alice" gives the team name "AliceTeam".
     */
    static TeamModel createTeam(String token, String name) {
        completeProfile(token, name);
        return RestClient.createTeamService().newTeam(token, new TeamModel.Request("北京", "教育",
                name + " Team", name + "Team", "想法", "avatar/" + name + "-team.png"));
    }
}
