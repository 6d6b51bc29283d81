/*
 * Binds the single footer field of ConversationAdapter.FooterViewHolder to the no-conversation
 * group in the footer layout, and clears it on unbind.
 */
package cn.ixtelix.neoclubmobile.adapter.chat;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;

public class ConversationAdapter$FooterViewHolder$$ViewBinder<T extends ConversationAdapter.FooterViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The footer layout must contain this id, or binding fails with the quoted field name.
    view = finder.findRequiredView(source, R.id.vg_no_conversation, "field 'footer'");
    target.footer = finder.castView(view, R.id.vg_no_conversation, "field 'footer'");
  }

  @Override
  public void unbind(T target) {
    target.footer = null;
  }
}
