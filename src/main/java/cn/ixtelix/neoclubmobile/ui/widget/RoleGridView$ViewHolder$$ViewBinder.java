/*
 * Fills a RoleGridView.ViewHolder with the role image, its container and the role name text found
 * in a grid cell view, and clears those references on unbind.
 */
package cn.ixtelix.neoclubmobile.ui.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;

public class RoleGridView$ViewHolder$$ViewBinder<T extends cn.ixtelix.neoclubmobile.ui.widget.RoleGridView.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id must be present in the source; findRequiredView and castView report the quoted field
   * name when a view is missing or has the wrong type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.img_roleImage, "field 'roleImage'");
    target.roleImage = (ImageView) finder.castView(view, R.id.img_roleImage, "field 'roleImage'");
    view = (View) finder.findRequiredView(source, R.id.vg_roleContainer, "field 'roleContainer'");
    target.roleContainer = (ViewGroup) finder.castView(view, R.id.vg_roleContainer, "field 'roleContainer'");
    view = (View) finder.findRequiredView(source, R.id.txt_roleName, "field 'roleName'");
    target.roleName = (TextView) finder.castView(view, R.id.txt_roleName, "field 'roleName'");
  }

  @Override
  public void unbind(T target) {
    target.roleImage = null;
    target.roleContainer = null;
    target.roleName = null;
  }
}
