/*
 * Looks up the title bar, recycler view and placeholder text in EventActivity's layout by resource
 * id and assigns them to its fields. A missing view raises an error that names the field, and
 * unbind nulls all three.
 */
package cn.ixtelix.neoclubmobile.ui.activity.event;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import cn.ixtelix.neoclubmobile.R;

public class EventActivity$$ViewBinder<T extends cn.ixtelix.neoclubmobile.ui.activity.event.EventActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.txt_placeholder, "field 'mPlaceholder'");
    target.mPlaceholder = finder.castView(view, R.id.txt_placeholder, "field 'mPlaceholder'");
  }

  /**
   * Clearing the fields releases the views the activity holds once its layout is gone.
   */
  @Override
  public void unbind(T target) {
    target.mTitleBar = null;
    target.mRecyclerView = null;
    target.mPlaceholder = null;
  }
}
