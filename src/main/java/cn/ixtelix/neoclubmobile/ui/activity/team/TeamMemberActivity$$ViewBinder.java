/*
 * Butter Knife view binder for TeamMemberActivity: bind looks up the title bar and the member list
 * in the source by resource id and assigns them to the target's fields, and unbind clears both
 * fields to null. findRequiredView throws if either id is absent from the layout.
 */
package cn.ixtelix.neoclubmobile.ui.activity.team;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;

public class TeamMemberActivity$$ViewBinder<T extends TeamMemberActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.recycler_members, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.recycler_members, "field 'mRecycler'");
  }

  /**
   * Only the two view fields are released; the target object itself is left as it is.
   */
  @Override public void unbind(T target) {
    target.mTitleBar = null;
    target.mRecycler = null;
  }
}
