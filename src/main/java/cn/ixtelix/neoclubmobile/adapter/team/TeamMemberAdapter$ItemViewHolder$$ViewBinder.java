/*
 * Binds a TeamMemberAdapter member row with ButterKnife. bind stores the photo, level, delete,
 * name and roleTag views in the holder's fields and attaches two click listeners: the delete icon
 * calls onClickDelete and the row container calls onClickMemberContainer. unbind nulls the five
 * stored fields.
 */
package cn.ixtelix.neoclubmobile.adapter.team;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.ui.widget.role.RoleTag;

public class TeamMemberAdapter$ItemViewHolder$$ViewBinder<T extends TeamMemberAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_photo, "field 'photo'");
    target.photo = finder.castView(view, R.id.img_photo, "field 'photo'");
    view = finder.findRequiredView(source, R.id.img_level, "field 'level'");
    target.level = finder.castView(view, R.id.img_level, "field 'level'");
    // img_delete is both stored and clickable, so one lookup serves both the field and the
    // listener.
    view = finder.findRequiredView(source, R.id.img_delete, "field 'delete' and method 'onClickDelete'");
    target.delete = finder.castView(view, R.id.img_delete, "field 'delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDelete();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_name, "field 'name'");
    target.name = finder.castView(view, R.id.txt_name, "field 'name'");
    // castView casts to the field's type, so the roleTag id must belong to a RoleTag view in the
    // row layout.
    view = finder.findRequiredView(source, R.id.roleTag, "field 'roleTag'");
    target.roleTag = finder.castView(view, R.id.roleTag, "field 'roleTag'");
    // The container is only a click target and is not kept on the holder.
    view = finder.findRequiredView(source, R.id.vg_memberContainer, "method 'onClickMemberContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMemberContainer();
      }
    });
  }

  @Override public void unbind(T target) {
    target.photo = null;
    target.level = null;
    target.delete = null;
    target.name = null;
    target.roleTag = null;
  }
}
