/*
 * Binds RequirementsActivity's title bar and role grid fields to their views by id, with the
 * finder throwing if either is missing. unbind clears both fields so the activity stops holding
 * the views.
 */
package cn.ixtelix.neoclubmobile.ui.activity.team;

import android.view.View;

import cn.ixtelix.neoclubmobile.R;

public class RequirementsActivity$$ViewBinder<T extends cn.ixtelix.neoclubmobile.ui.activity.team.RequirementsActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.roleSelectGrid, "field 'mRoleSelectGrid'");
    target.mRoleSelectGrid = finder.castView(view, R.id.roleSelectGrid, "field 'mRoleSelectGrid'");
  }

  @Override
  public void unbind(T target) {
    target.mTitleBar = null;
    target.mRoleSelectGrid = null;
  }
}
