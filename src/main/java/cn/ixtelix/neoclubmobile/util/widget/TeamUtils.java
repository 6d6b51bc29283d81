package cn.ixtelix.neoclubmobile.util.widget;

import android.view.View;
import android.widget.ImageView;

import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;

public class TeamUtils {
    /**
     * The team's auth status once verification has passed (see VerifyActivity).
     */
    private static final int LEVEL_VERIFIED = 2;

    /**
     * Shows the level badge (the image set on the view in its layout) only for verified teams.
     */
    public static void setTeamLevel(TeamModel team, ImageView level) {
        level.setVisibility(team.getLevel() >= LEVEL_VERIFIED ? View.VISIBLE : View.GONE);
    }
}
