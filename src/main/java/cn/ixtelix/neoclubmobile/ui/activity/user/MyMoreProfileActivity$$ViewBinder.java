/*
 * Wires the profile-editing screen's views to its fields and click handlers. bind looks up each
 * view by id in source and casts it into the matching field of target. For every form row except
 * the title bar, it also installs a listener that calls the target's handler for that row. unbind
 * clears the same eight fields. bind must run after the layout exists, because each lookup is
 * required and fails when its id is absent.
 */
package cn.ixtelix.neoclubmobile.ui.activity.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.ui.widget.form.FormButton;

public class MyMoreProfileActivity$$ViewBinder<T extends MyMoreProfileActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only names the field in the error raised when the view is missing or has the
    // wrong type.
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.fb_name, "field 'mName' and method 'onClickName'");
    target.mName = finder.castView(view, R.id.fb_name, "field 'mName'");
    // A debouncing listener drops a rapid repeat tap, so a quick double tap opens one dialog
    // rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickName();
      }
    });
    view = finder.findRequiredView(source, R.id.fb_gender, "field 'mGender' and method 'onClickGender'");
    target.mGender = finder.castView(view, R.id.fb_gender, "field 'mGender'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickGender();
      }
    });
    view = finder.findRequiredView(source, R.id.fb_birth, "field 'mBirth' and method 'onClickBirth'");
    target.mBirth = finder.castView(view, R.id.fb_birth, "field 'mBirth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickBirth();
      }
    });
    view = finder.findRequiredView(source, R.id.fb_school, "field 'mSchool' and method 'onClickSchool'");
    target.mSchool = finder.castView(view, R.id.fb_school, "field 'mSchool'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickSchool();
      }
    });
    view = finder.findRequiredView(source, R.id.fb_degree, "field 'mDegree' and method 'onClickDegree'");
    target.mDegree = finder.castView(view, R.id.fb_degree, "field 'mDegree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickDegree();
      }
    });
    view = finder.findRequiredView(source, R.id.fb_grade, "field 'mGrade' and method 'onClickGrade'");
    target.mGrade = finder.castView(view, R.id.fb_grade, "field 'mGrade'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickGrade();
      }
    });
    // Every row is wired the same way; only the handler called on the target differs.
    view = finder.findRequiredView(source, R.id.fb_major, "field 'mMajor' and method 'onClickMajor'");
    target.mMajor = finder.castView(view, R.id.fb_major, "field 'mMajor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickMajor();
      }
    });
  }

  /**
   * Nulls every field that bind set, so the activity no longer holds its views; the click
   * listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mTitleBar = null;
    target.mName = null;
    target.mGender = null;
    target.mBirth = null;
    target.mSchool = null;
    target.mDegree = null;
    target.mGrade = null;
    target.mMajor = null;
  }
}
