/*
 * Loading placeholder for the chat tab that only sets its title bar to the chat tab name.
 */
package cn.ixtelix.neoclubmobile.ui.activity.chat;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.ui.activity.common.LoadingFragment;

public class LoadingChatFragment extends LoadingFragment {

	@Override
	protected void init() {
		getTitleBar().setTitle(R.string.tab_chat);
	}
}
