/*
 * Connects the job list screen's layout to its activity: bind looks up the title bar, the recycler
 * view and the pull-to-refresh frame by id and stores each in the activity's field. Every lookup
 * is required.
 */
package cn.ixtelix.neoclubmobile.ui.activity.job;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.ui.widget.ptr.CustomPtrFrameLayout;

public class JobListActivity$$ViewBinder<T extends JobListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.recycler_job, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_job, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.cpfl_job, "field 'mPullRefresh'");
    target.mPullRefresh = finder.castView(view, R.id.cpfl_job, "field 'mPullRefresh'");
  }

  /**
   * Clears the three view fields so the activity holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mTitleBar = null;
    target.mRecyclerView = null;
    target.mPullRefresh = null;
  }
}
