/*
 * Copies the title bar and the subscription list view out of a finder source into
 * MySubscribeActivity's bound fields, and clears them again on unbind.
 */
package cn.ixtelix.neoclubmobile.ui.activity.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;

public class MySubscribeActivity$$ViewBinder<T extends cn.ixtelix.neoclubmobile.ui.activity.user.MySubscribeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id as required and then cast to its field type; the quoted field
   * name labels the failure if either step fails.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = (TitleBar) finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = (View) finder.findRequiredView(source, R.id.recycler_subscribe, "field 'mRecycler'");
    target.mRecycler = (RecyclerView) finder.castView(view, R.id.recycler_subscribe, "field 'mRecycler'");
  }

  /**
   * Nulls both fields so the activity no longer holds the views.
   */
  @Override
  public void unbind(T target) {
    target.mTitleBar = null;
    target.mRecycler = null;
  }
}
