/*
 * Binds MyFollowActivity's title bar and recycler view to their layout views in bind, failing with
 * the named field if an id is missing. unbind nulls both fields.
 */
package cn.ixtelix.neoclubmobile.ui.activity.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class MyFollowActivity$$ViewBinder<T extends MyFollowActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.recycler_subscribe, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.recycler_subscribe, "field 'mRecycler'");
  }

  /**
   * Only these two fields are cleared; the activity's adapter and presenter are not touched here.
   */
  @Override public void unbind(T target) {
    target.mTitleBar = null;
    target.mRecycler = null;
  }
}
