/*
 * Connects the create-job layout to the fields and click handlers of CreateJobActivity. bind looks
 * up each required view by id in source, casts it into the matching field on target and, for the
 * seven form buttons, attaches a debouncing click listener that forwards to the activity's
 * handler. unbind clears the same nine fields. The views must already exist when bind runs, so the
 * activity calls it after setContentView.
 */
package cn.ixtelix.neoclubmobile.ui.activity.job;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.ui.widget.form.FormButton;

public class CreateJobActivity$$ViewBinder<T extends CreateJobActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source, and the description string names
    // the field in that error. castView then checks the view against the field's type.
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    // The one looked-up view both fills the field and carries the listener. The title bar above
    // gets no listener.
    view = finder.findRequiredView(source, R.id.fb_name, "field 'mName' and method 'onClickName'");
    target.mName = finder.castView(view, R.id.fb_name, "field 'mName'");
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a fast double tap does not open two name dialogs. The same applies to each
    // button below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickName();
      }
    });
    view = finder.findRequiredView(source, R.id.fb_city, "field 'mCity' and method 'onClickCity'");
    target.mCity = finder.castView(view, R.id.fb_city, "field 'mCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCity();
      }
    });
    view = finder.findRequiredView(source, R.id.fb_role, "field 'mRole' and method 'onClickRole'");
    target.mRole = finder.castView(view, R.id.fb_role, "field 'mRole'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRole();
      }
    });
    view = finder.findRequiredView(source, R.id.fb_workStyle, "field 'mWorkStyle' and method 'onClickStyle'");
    target.mWorkStyle = finder.castView(view, R.id.fb_workStyle, "field 'mWorkStyle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStyle();
      }
    });
    view = finder.findRequiredView(source, R.id.fb_salary, "field 'mSalary' and method 'onClickSalary'");
    target.mSalary = finder.castView(view, R.id.fb_salary, "field 'mSalary'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSalary();
      }
    });
    view = finder.findRequiredView(source, R.id.fb_education, "field 'mEducation' and method 'onClickEducation'");
    target.mEducation = finder.castView(view, R.id.fb_education, "field 'mEducation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEducation();
      }
    });
    view = finder.findRequiredView(source, R.id.fb_welfare, "field 'mWelfare' and method 'onClickWelfare'");
    target.mWelfare = finder.castView(view, R.id.fb_welfare, "field 'mWelfare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWelfare();
      }
    });
    view = finder.findRequiredView(source, R.id.fb_description, "field 'mDescription' and method 'onClickDescription'");
    target.mDescription = finder.castView(view, R.id.fb_description, "field 'mDescription'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDescription();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared. The click listeners stay on the views, which still
    // point at target.
    target.mTitleBar = null;
    target.mName = null;
    target.mCity = null;
    target.mRole = null;
    target.mWorkStyle = null;
    target.mSalary = null;
    target.mEducation = null;
    target.mWelfare = null;
    target.mDescription = null;
  }
}
