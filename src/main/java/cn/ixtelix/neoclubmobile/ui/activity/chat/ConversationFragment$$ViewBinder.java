/*
 * Connects ConversationFragment's title bar and conversation list fields to views looked up by id
 * in a given source, and clears those fields again on unbind.
 */
package cn.ixtelix.neoclubmobile.ui.activity.chat;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;

public class ConversationFragment$$ViewBinder<T extends cn.ixtelix.neoclubmobile.ui.activity.chat.ConversationFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is absent, findRequiredView fails and names the quoted field, rather than leaving
    // the field null.
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.recycler_conversation, "field 'mConversations'");
    target.mConversations = finder.castView(view, R.id.recycler_conversation, "field 'mConversations'");
  }

  @Override public void unbind(T target) {
    target.mTitleBar = null;
    target.mConversations = null;
  }
}
