/*
 * Binds MyFollowerActivity's title bar and recycler view to the views with these ids in source,
 * and nulls both in unbind. A missing id fails in bind, with the field name in the message.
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
public class MyFollowerActivity$$ViewBinder<T extends MyFollowerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The ids match those of MyFollowActivity because both activities inflate the same layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.recycler_subscribe, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.recycler_subscribe, "field 'mRecycler'");
  }

  @Override public void unbind(T target) {
    target.mTitleBar = null;
    target.mRecycler = null;
  }
}
