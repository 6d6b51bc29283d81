/*
 * Loading placeholder for the post screens that clears its title bar's title.
 */
package cn.ixtelix.neoclubmobile.ui.activity.post;

import cn.ixtelix.neoclubmobile.ui.activity.common.LoadingFragment;

public class LoadingPostFragment extends LoadingFragment {
    @Override
    protected void init() {
        getTitleBar().setTitle("");
    }
}
