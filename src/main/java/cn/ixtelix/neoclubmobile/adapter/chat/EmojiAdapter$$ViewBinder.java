/*
 * Binds EmojiAdapter's mEmoji field to the emoji text view found in a grid cell, and clears it on
 * unbind.
 */
package cn.ixtelix.neoclubmobile.adapter.chat;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;

public class EmojiAdapter$$ViewBinder<T extends EmojiAdapter> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The cell view must contain this id, or binding fails with the quoted field name.
    view = finder.findRequiredView(source, R.id.txt_emoji, "field 'mEmoji'");
    target.mEmoji = finder.castView(view, R.id.txt_emoji, "field 'mEmoji'");
  }

  @Override
  public void unbind(T target) {
    target.mEmoji = null;
  }
}
