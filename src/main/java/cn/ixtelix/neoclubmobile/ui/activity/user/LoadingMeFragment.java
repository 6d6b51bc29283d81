/*
 * Loading placeholder for the Me tab whose init only sets the title bar to the tab_me string.
 */
package cn.ixtelix.neoclubmobile.ui.activity.user;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.ui.activity.common.LoadingFragment;

public class LoadingMeFragment extends LoadingFragment {
    @Override
    protected void init() {
        getTitleBar().setTitle(R.string.tab_me);
    }
}
