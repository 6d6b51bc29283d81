/*
 * Finds the roleGridView view in the given source, casts it to RoleSelectGridView and stores it in
 * RoleIntroActivity.mRoleSelectGridView; unbind clears that field so the target no longer holds
 * the view.
 */
package cn.ixtelix.neoclubmobile.ui.activity.intro;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.ui.widget.role.RoleSelectGridView;

public class RoleIntroActivity$$ViewBinder<T extends RoleIntroActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.roleGridView, "field 'mRoleSelectGridView'");
    target.mRoleSelectGridView = finder.castView(view, R.id.roleGridView, "field 'mRoleSelectGridView'");
  }

  @Override
  public void unbind(T target) {
    target.mRoleSelectGridView = null;
  }
}
