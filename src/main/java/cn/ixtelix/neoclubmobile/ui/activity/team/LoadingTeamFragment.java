/*
 * Loading screen whose init hook only sets the title bar to the team tab title.
 */
package cn.ixtelix.neoclubmobile.ui.activity.team;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.ui.activity.common.LoadingFragment;

public class LoadingTeamFragment extends LoadingFragment {

    @Override
    protected void init() {
        getTitleBar().setTitle(R.string.tab_team);
    }
}
