/*
 * Looks up the team post screen's title bar and post list by view id under the given source, casts
 * them and stores them on a TeamPostActivity. unbind nulls both fields.
 */
package cn.ixtelix.neoclubmobile.ui.activity.post;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;

public class TeamPostActivity$$ViewBinder<T extends TeamPostActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = (TitleBar) finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = (View) finder.findRequiredView(source, R.id.recycler_post, "field 'mRecycler'");
    target.mRecycler = (RecyclerView) finder.castView(view, R.id.recycler_post, "field 'mRecycler'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, neither field refers to a view, so the target must not use them until it is
    // bound again.
    target.mTitleBar = null;
    target.mRecycler = null;
  }
}
