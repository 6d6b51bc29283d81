/*
 * Wires the four child views of a role grid cell into a RoleSelectGridView.ViewHolder, and clears
 * them again. bind looks up each id in the source view, fails if one is absent, then casts it to
 * the field's type. unbind nulls the same four fields.
 */
package cn.ixtelix.neoclubmobile.ui.widget.role;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;

public class RoleSelectGridView$ViewHolder$$ViewBinder<T extends RoleSelectGridView.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing, and the quoted field name goes into that error
    // message.
    view = finder.findRequiredView(source, R.id.img_roleImage, "field 'roleImage'");
    target.roleImage = finder.castView(view, R.id.img_roleImage, "field 'roleImage'");
    view = finder.findRequiredView(source, R.id.img_selected, "field 'selected'");
    target.selected = finder.castView(view, R.id.img_selected, "field 'selected'");
    view = finder.findRequiredView(source, R.id.vg_roleContainer, "field 'roleContainer'");
    target.roleContainer = finder.castView(view, R.id.vg_roleContainer, "field 'roleContainer'");
    view = finder.findRequiredView(source, R.id.txt_roleName, "field 'roleName'");
    target.roleName = finder.castView(view, R.id.txt_roleName, "field 'roleName'");
  }

  /**
   * Drops the holder's references to the cell's views.
   */
  @Override public void unbind(T target) {
    target.roleImage = null;
    target.selected = null;
    target.roleContainer = null;
    target.roleName = null;
  }
}
