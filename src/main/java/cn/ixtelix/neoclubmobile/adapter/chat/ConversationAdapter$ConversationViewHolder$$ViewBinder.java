/*
 * Fills the seven view fields of ConversationAdapter.ConversationViewHolder from one conversation
 * row: the clickable container, the photo, the name, the last date, the last message, and the
 * unread-tip group with its text. Each view is looked up by id and cast to its field type. unbind
 * clears every field.
 */
package cn.ixtelix.neoclubmobile.adapter.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;

public class ConversationAdapter$ConversationViewHolder$$ViewBinder<T extends ConversationAdapter.ConversationViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if an id is absent, and castView fails if
    // the view does not match the field type. The list item layout must therefore contain all
    // seven ids with matching view types.
    view = finder.findRequiredView(source, R.id.vg_conversationContainer, "field 'container'");
    target.container = finder.castView(view, R.id.vg_conversationContainer, "field 'container'");
    view = finder.findRequiredView(source, R.id.img_photo, "field 'photo'");
    target.photo = finder.castView(view, R.id.img_photo, "field 'photo'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'name'");
    target.name = finder.castView(view, R.id.txt_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.txt_lastDate, "field 'lastDate'");
    target.lastDate = finder.castView(view, R.id.txt_lastDate, "field 'lastDate'");
    view = finder.findRequiredView(source, R.id.txt_lastMessage, "field 'lastMessage'");
    target.lastMessage = finder.castView(view, R.id.txt_lastMessage, "field 'lastMessage'");
    view = finder.findRequiredView(source, R.id.vg_tipContainer, "field 'tipContainer'");
    target.tipContainer = finder.castView(view, R.id.vg_tipContainer, "field 'tipContainer'");
    view = finder.findRequiredView(source, R.id.txt_tip, "field 'tip'");
    target.tip = finder.castView(view, R.id.txt_tip, "field 'tip'");
  }

  /**
   * Only the holder's fields are cleared. The views and the listeners set on them by
   * ConversationAdapter are not touched here.
   */
  @Override
  public void unbind(T target) {
    target.container = null;
    target.photo = null;
    target.name = null;
    target.lastDate = null;
    target.lastMessage = null;
    target.tipContainer = null;
    target.tip = null;
  }
}
