/*
 * Wires the edit-project screen's views to its activity. bind looks up each view by id, casts it
 * into the matching field, and gives each of the five form buttons a click listener that calls the
 * target's handler. unbind clears the same seven fields, and bind must run before any of them is
 * read.
 */
package cn.ixtelix.neoclubmobile.ui.activity.project;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.ui.widget.form.FormButton;

public class ProjectEditActivity$$ViewBinder<T extends ProjectEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, and
    // castView does the same when the view has the wrong type, so a layout mismatch shows up at
    // bind time instead of as a null field later.
    view = (View) finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = (TitleBar) finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = (View) finder.findRequiredView(source, R.id.fb_name, "field 'mName' and method 'onClickName'");
    target.mName = (FormButton) finder.castView(view, R.id.fb_name, "field 'mName'");
    // The debouncing listener ignores a repeat click that comes before clicking has been
    // re-enabled after the previous one, so a quick double tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickName();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.fb_title, "field 'mTitle' and method 'onClickTitle'");
    target.mTitle = (FormButton) finder.castView(view, R.id.fb_title, "field 'mTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTitle();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.fb_fromTime, "field 'mFromTime' and method 'onClickFromTime'");
    target.mFromTime = (FormButton) finder.castView(view, R.id.fb_fromTime, "field 'mFromTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFromTime();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.fb_toTime, "field 'mToTime' and method 'onClickToTime'");
    target.mToTime = (FormButton) finder.castView(view, R.id.fb_toTime, "field 'mToTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickToTime();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.fb_detail, "field 'mDetail' and method 'onClickDetail'");
    target.mDetail = (FormButton) finder.castView(view, R.id.fb_detail, "field 'mDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDetail();
      }
    });
    // The image list gets no listener here; its clicks go through the adapter the activity
    // attaches.
    view = (View) finder.findRequiredView(source, R.id.recycler_projectImages, "field 'mProjectImages'");
    target.mProjectImages = (RecyclerView) finder.castView(view, R.id.recycler_projectImages, "field 'mProjectImages'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind are left on the
    // views.
    target.mTitleBar = null;
    target.mName = null;
    target.mTitle = null;
    target.mFromTime = null;
    target.mToTime = null;
    target.mDetail = null;
    target.mProjectImages = null;
  }
}
