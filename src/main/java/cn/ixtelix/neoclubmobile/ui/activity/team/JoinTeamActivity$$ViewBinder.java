/*
 * Binds the title bar and recycler view of the join-team layout into a JoinTeamActivity's fields,
 * and unbind sets both back to null. Both views are required, and no listeners are attached.
 */
package cn.ixtelix.neoclubmobile.ui.activity.team;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;

public class JoinTeamActivity$$ViewBinder<T extends JoinTeamActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.recyclerView, "field 'mRecycler'");
  }

  @Override
  public void unbind(T target) {
    target.mTitleBar = null;
    target.mRecycler = null;
  }
}
