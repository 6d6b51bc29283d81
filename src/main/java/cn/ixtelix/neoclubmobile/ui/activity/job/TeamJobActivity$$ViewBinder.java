/*
 * Wires the team job screen's views into TeamJobActivity's fields and routes taps on the
 * create-job group to onClickCreateJob. bind looks each view up by id in the source and casts it
 * to the field's type. unbind clears the same four fields so the activity drops its view
 * references.
 */
package cn.ixtelix.neoclubmobile.ui.activity.job;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;

public class TeamJobActivity$$ViewBinder<T extends TeamJobActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.recyclerView, "field 'mRecycler'");
    view = finder.findRequiredView(source, R.id.txt_placeholder, "field 'mPlaceholder'");
    target.mPlaceholder = finder.castView(view, R.id.txt_placeholder, "field 'mPlaceholder'");
    // The description names both the field and the method, and appears in the error if this
    // required view is absent.
    view = finder.findRequiredView(source, R.id.vg_btn_createJob, "field 'mCreateJob' and method 'onClickCreateJob'");
    target.mCreateJob = finder.castView(view, R.id.vg_btn_createJob, "field 'mCreateJob'");
    // The debouncing listener ignores taps arriving in quick succession, so a double tap does not
    // open two create-job screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCreateJob();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTitleBar = null;
    target.mRecycler = null;
    target.mPlaceholder = null;
    target.mCreateJob = null;
  }
}
