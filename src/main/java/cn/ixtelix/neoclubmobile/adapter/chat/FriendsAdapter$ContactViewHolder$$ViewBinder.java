/*
 * Binds a ContactViewHolder's photo and name fields, and wires its container's click and long
 * click to the holder's onClickContainer and onLongClickContainer methods.
 */
package cn.ixtelix.neoclubmobile.adapter.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtelix.neoclubmobile.R;

public class FriendsAdapter$ContactViewHolder$$ViewBinder<T extends FriendsAdapter.ContactViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_photo, "field 'photo'");
    target.photo = finder.castView(view, R.id.img_photo, "field 'photo'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'name'");
    target.name = finder.castView(view, R.id.txt_name, "field 'name'");
    // The container is required only for its listeners; no field is assigned from it.
    view = finder.findRequiredView(source, R.id.vg_container, "method 'onClickContainer' and method 'onLongClickContainer'");
    // ButterKnife's debouncing listener forwards to doClick, which calls the holder's click
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContainer();
      }
    });
    // The holder's boolean result is returned as is, so it decides whether the long press is
    // consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClickContainer();
      }
    });
  }

  /**
   * Only the two fields are cleared; the listeners set in bind remain on the container view.
   */
  @Override
  public void unbind(T target) {
    target.photo = null;
    target.name = null;
  }
}
