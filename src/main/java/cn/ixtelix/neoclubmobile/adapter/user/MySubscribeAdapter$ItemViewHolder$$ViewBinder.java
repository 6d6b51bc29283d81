/*
 * Binds the photo, name and role tag views of a team member row into a
 * MySubscribeAdapter.ItemViewHolder. It also attaches click and long-click listeners to the member
 * container that forward to the holder's handlers. The click goes through ButterKnife's debouncing
 * listener, so rapid repeat taps are dropped. The long-click result is whatever the holder
 * returns.
 */
package cn.ixtelix.neoclubmobile.adapter.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.ui.widget.role.RoleTag;

public class MySubscribeAdapter$ItemViewHolder$$ViewBinder<T extends MySubscribeAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_photo, "field 'photo'");
    target.photo = finder.castView(view, R.id.img_photo, "field 'photo'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'name'");
    target.name = finder.castView(view, R.id.txt_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.roleTag, "field 'roleTag'");
    target.roleTag = finder.castView(view, R.id.roleTag, "field 'roleTag'");
    // The container is only a listener target, not a stored field, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.vg_memberContainer, "method 'onClickContainer' and method 'onLongClickRoot'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickContainer();
        }
      });
    view.setOnLongClickListener(
      new View.OnLongClickListener() {
        @Override public boolean onLongClick(View p0) {
          return target.onLongClickRoot();
        }
      });
  }

  /**
   * Clears the view fields only. The listeners set in bind stay on the container view.
   */
  @Override public void unbind(T target) {
    target.photo = null;
    target.name = null;
    target.roleTag = null;
  }
}
