/*
 * Connects the create-project screen's views to the fields of a CreateProjectActivity and routes
 * their clicks to its handlers. bind looks up each view by id, casts it and stores it in the
 * target field. Five form buttons also get a click listener that calls the matching onClick method
 * on the activity. unbind later clears the same seven fields.
 */
package cn.ixtelix.neoclubmobile.ui.activity.project;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.ui.widget.form.FormButton;

public class CreateProjectActivity$$ViewBinder<T extends CreateProjectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails at bind time, and the description string names the field it was
    // meant for, so a layout without this id cannot open the screen.
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.fb_name, "field 'mName' and method 'onClickName'");
    target.mName = finder.castView(view, R.id.fb_name, "field 'mName'");
    // DebouncingOnClickListener drops repeat taps that arrive in quick succession, so a double tap
    // opens one dialog, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickName();
      }
    });
    view = finder.findRequiredView(source, R.id.fb_title, "field 'mTitle' and method 'onClickTitle'");
    target.mTitle = finder.castView(view, R.id.fb_title, "field 'mTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickTitle();
      }
    });
    view = finder.findRequiredView(source, R.id.fb_fromTime, "field 'mFromTime' and method 'onClickFromTime'");
    target.mFromTime = finder.castView(view, R.id.fb_fromTime, "field 'mFromTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickFromTime();
      }
    });
    view = finder.findRequiredView(source, R.id.fb_toTime, "field 'mToTime' and method 'onClickToTime'");
    target.mToTime = finder.castView(view, R.id.fb_toTime, "field 'mToTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickToTime();
      }
    });
    view = finder.findRequiredView(source, R.id.fb_detail, "field 'mDetail' and method 'onClickDetail'");
    target.mDetail = finder.castView(view, R.id.fb_detail, "field 'mDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickDetail();
      }
    });
    // The image list gets no listener here; its taps are handled by the adapter set up in the
    // activity.
    view = finder.findRequiredView(source, R.id.recycler_projectImages, "field 'mImageRecycler'");
    target.mImageRecycler = finder.castView(view, R.id.recycler_projectImages, "field 'mImageRecycler'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to the views, but the click listeners
    // stay attached to those views.
    target.mTitleBar = null;
    target.mName = null;
    target.mTitle = null;
    target.mFromTime = null;
    target.mToTime = null;
    target.mDetail = null;
    target.mImageRecycler = null;
  }
}
