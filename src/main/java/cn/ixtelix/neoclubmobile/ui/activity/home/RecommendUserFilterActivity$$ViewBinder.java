/*
 * Connects a RecommendUserFilterActivity to its layout. The title bar and the province and gender
 * form buttons are stored in fields, and clicks on province, gender, reset and finish call the
 * matching target methods through debouncing listeners. bind requires all five views to be present
 * in source, and unbind clears the three fields.
 */
package cn.ixtelix.neoclubmobile.ui.activity.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtelix.neoclubmobile.R;

public class RecommendUserFilterActivity$$ViewBinder<T extends cn.ixtelix.neoclubmobile.ui.activity.home.RecommendUserFilterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.fb_province, "field 'mProvince' and method 'onClickProvince'");
    target.mProvince = finder.castView(view, R.id.fb_province, "field 'mProvince'");
    // The debounced listener drops a quick second tap, so a double tap opens the province chooser
    // once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClickProvince();
        }
      });
    view = finder.findRequiredView(source, R.id.fb_gender, "field 'mGender' and method 'onClickGender'");
    target.mGender = finder.castView(view, R.id.fb_gender, "field 'mGender'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClickGender();
        }
      });
    // The reset and finish buttons get a listener but no field, so unbind has nothing of theirs to
    // clear and their listeners stay attached.
    view = finder.findRequiredView(source, R.id.btn_filter_reset, "method 'onClickReset'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClickReset();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_filter_finish, "method 'onClickFinish'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClickFinish();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.mTitleBar = null;
    target.mProvince = null;
    target.mGender = null;
  }
}
