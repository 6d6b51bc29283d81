package cn.ixtelix.neoclubmobile.account;

import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.net.UserService;

/** Server-side steps of the account tests, through the app's REST client. */
final class AccountSteps {
    private AccountSteps() {
    }

    /** Photo, intro and role: what a team and a verification request need. */
    static void completeProfile(String token, String name) {
        UserService users = RestClient.createUserService();
        users.updateMyPhoto(token, "avatar/" + name + ".png");
        users.updateMyIntro(token, name);
        users.updateMyRole(token, RestClient.createSkillService().getAllRoles(token).get(0).getId());
    }

    static TeamModel createTeam(String token, String name) {
        completeProfile(token, name);
        return RestClient.createTeamService().newTeam(token, new TeamModel.Request("北京", "教育",
                name + " Team", name + "Team", "想法", "avatar/" + name + "-team.png"));
    }
}
