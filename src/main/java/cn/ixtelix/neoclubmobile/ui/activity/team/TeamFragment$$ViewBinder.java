/*
 * Copies the title bar, pull-to-refresh frame and recycler view out of a TeamFragment's inflated
 * layout into its fields, and clears them again on unbind.
 */
package cn.ixtelix.neoclubmobile.ui.activity.team;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;

public class TeamFragment$$ViewBinder<T extends TeamFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout missing one of these ids fails here, and the quoted
    // string names the field in that error.
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.cpfl_team, "field 'mPullRefresh'");
    target.mPullRefresh = finder.castView(view, R.id.cpfl_team, "field 'mPullRefresh'");
    view = finder.findRequiredView(source, R.id.recycler_team, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_team, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mTitleBar = null;
    target.mPullRefresh = null;
    target.mRecyclerView = null;
  }
}
