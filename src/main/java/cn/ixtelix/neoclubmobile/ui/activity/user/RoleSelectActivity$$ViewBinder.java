/*
 * Binds RoleSelectActivity's title bar and role grid from its content view, and nulls both fields
 * again on unbind.
 */
package cn.ixtelix.neoclubmobile.ui.activity.user;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;

public class RoleSelectActivity$$ViewBinder<T extends RoleSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both lookups are required, so a layout lacking either id fails during bind, naming the field
    // in the error.
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.roleGridView, "field 'mRoleSelectGridView'");
    target.mRoleSelectGridView = finder.castView(view, R.id.roleGridView, "field 'mRoleSelectGridView'");
  }

  @Override
  public void unbind(T target) {
    target.mTitleBar = null;
    target.mRoleSelectGridView = null;
  }
}
