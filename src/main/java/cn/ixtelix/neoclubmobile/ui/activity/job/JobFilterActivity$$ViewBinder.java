/*
 * Connects the filter screen's layout to its activity: bind finds each view by id, stores it in
 * the matching field and attaches click handlers that forward taps to the activity's handler
 * methods, and unbind clears those fields again. The title bar, five form buttons and the search
 * text view become fields. The reset button gets only a click handler. bind must run after the
 * layout is set, because every lookup is for a required view.
 */
package cn.ixtelix.neoclubmobile.ui.activity.job;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.ui.widget.form.FormButton;

public class JobFilterActivity$$ViewBinder<T extends JobFilterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the source, and the quoted description
    // names the field or method in that error.
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.fb_city, "field 'mCity' and method 'onClickCity'");
    target.mCity = finder.castView(view, R.id.fb_city, "field 'mCity'");
    // ButterKnife's DebouncingOnClickListener filters rapid repeated taps, so a double tap on the
    // city button opens the province chooser once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickCity();
      }
    });
    view = finder.findRequiredView(source, R.id.fb_role, "field 'mRole' and method 'onClickRole'");
    target.mRole = finder.castView(view, R.id.fb_role, "field 'mRole'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickRole();
      }
    });
    view = finder.findRequiredView(source, R.id.fb_workStyle, "field 'mWorkStyle' and method 'onClickStyle'");
    target.mWorkStyle = finder.castView(view, R.id.fb_workStyle, "field 'mWorkStyle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickStyle();
      }
    });
    view = finder.findRequiredView(source, R.id.fb_salary, "field 'mSalary' and method 'onClickSalary'");
    target.mSalary = finder.castView(view, R.id.fb_salary, "field 'mSalary'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSalary();
      }
    });
    view = finder.findRequiredView(source, R.id.fb_phase, "field 'mPhase' and method 'onClickPhase'");
    target.mPhase = finder.castView(view, R.id.fb_phase, "field 'mPhase'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickPhase();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_btn_search, "field 'mSearch' and method 'onClickSearch'");
    target.mSearch = finder.castView(view, R.id.txt_btn_search, "field 'mSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSearch();
      }
    });
    // The reset button has a click handler but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.txt_btn_reset, "method 'onClickReset'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickReset();
      }
    });
  }

  /**
   * Clears every field set in bind so the activity holds no views after unbinding; the click
   * listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mTitleBar = null;
    target.mCity = null;
    target.mRole = null;
    target.mWorkStyle = null;
    target.mSalary = null;
    target.mPhase = null;
    target.mSearch = null;
  }
}
