/*
 * Connects the shared recycler layout to JobApplicantActivity, casting the title bar, recycler
 * view and placeholder text into the target's fields. No click handlers are attached. unbind
 * clears the three fields again.
 */
package cn.ixtelix.neoclubmobile.ui.activity.job;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;

public class JobApplicantActivity$$ViewBinder<T extends JobApplicantActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    // The id is the generic recyclerView of the shared layout rather than a job-specific one.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.recyclerView, "field 'mRecycler'");
    view = finder.findRequiredView(source, R.id.txt_placeholder, "field 'mPlaceholder'");
    target.mPlaceholder = finder.castView(view, R.id.txt_placeholder, "field 'mPlaceholder'");
  }

  @Override
  public void unbind(T target) {
    target.mTitleBar = null;
    target.mRecycler = null;
    target.mPlaceholder = null;
  }
}
