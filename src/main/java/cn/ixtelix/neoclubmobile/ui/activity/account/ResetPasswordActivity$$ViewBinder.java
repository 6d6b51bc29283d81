/*
 * Connects ResetPasswordActivity's layout to its fields and handlers. bind looks up each view by
 * id in source, stores it in the matching field of target, and attaches listeners that forward
 * touches and clicks to target's methods; unbind clears the field references. findRequiredView
 * fails with the given description when an id is absent, so every listed id must exist in the
 * bound layout. The activity calls ButterKnife.bind right after setContentView, so these lookups
 * run against activity_reset_password.
 */
package cn.ixtelix.neoclubmobile.ui.activity.account;

import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtelix.neoclubmobile.R;

public class ResetPasswordActivity$$ViewBinder<T extends ResetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup, so each block must attach its listener before the next
    // assignment replaces the view.
    View view;
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'mMobile' and method 'onTouchMobile'");
    target.mMobile = finder.castView(view, R.id.et_mobile, "field 'mMobile'");
    // The listener returns whatever onTouchMobile returns. The activity returns false, so the
    // EditText still handles the touch itself and gets focus.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouchMobile();
      }
    });
    view = finder.findRequiredView(source, R.id.et_verify, "field 'mVerify' and method 'onTouchVerify'");
    target.mVerify = finder.castView(view, R.id.et_verify, "field 'mVerify'");
    // Touches on the verify field go to onTouchVerify, which the activity routes to the same
    // scroll target as the mobile field.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouchVerify();
      }
    });
    view = finder.findRequiredView(source, R.id.et_password, "field 'mPassword' and method 'onTouchPassword'");
    target.mPassword = finder.castView(view, R.id.et_password, "field 'mPassword'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouchPassword();
      }
    });
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scrollView, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.txt_alert, "field 'mAlert'");
    target.mAlert = finder.castView(view, R.id.txt_alert, "field 'mAlert'");
    view = finder.findRequiredView(source, R.id.txt_btn_sendVerify, "field 'mSendVerify' and method 'onClickSendVerify'");
    target.mSendVerify = finder.castView(view, R.id.txt_btn_sendVerify, "field 'mSendVerify'");
    // DebouncingOnClickListener drops extra clicks that arrive in quick succession, so a double
    // tap triggers onClickSendVerify only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSendVerify();
      }
    });
    view = finder.findRequiredView(source, R.id.vg_mobileContainer, "field 'mMobileContainer'");
    target.mMobileContainer = finder.castView(view, R.id.vg_mobileContainer, "field 'mMobileContainer'");
    view = finder.findRequiredView(source, R.id.vg_verifyContainer, "field 'mVerifyContainer'");
    target.mVerifyContainer = finder.castView(view, R.id.vg_verifyContainer, "field 'mVerifyContainer'");
    view = finder.findRequiredView(source, R.id.vg_passwordContainer, "field 'mPasswordContainer'");
    target.mPasswordContainer = finder.castView(view, R.id.vg_passwordContainer, "field 'mPasswordContainer'");
    view = finder.findRequiredView(source, R.id.vg_mobileInfoGroup, "field 'mMobileInfoGroup'");
    target.mMobileInfoGroup = finder.castView(view, R.id.vg_mobileInfoGroup, "field 'mMobileInfoGroup'");
    view = finder.findRequiredView(source, R.id.vg_passwordGroup, "field 'mPasswordGroup'");
    target.mPasswordGroup = finder.castView(view, R.id.vg_passwordGroup, "field 'mPasswordGroup'");
    // The scroll root and the reset button are looked up only to attach click handlers. No field
    // holds them, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.vg_scrollViewRoot, "method 'onClickRoot'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRoot();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_btn_resetPassword, "method 'onClickResetPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickResetPassword();
      }
    });
  }

  /**
   * Only nulls the fields; the listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mMobile = null;
    target.mVerify = null;
    target.mPassword = null;
    target.mTitleBar = null;
    target.mScrollView = null;
    target.mAlert = null;
    target.mSendVerify = null;
    target.mMobileContainer = null;
    target.mVerifyContainer = null;
    target.mPasswordContainer = null;
    target.mMobileInfoGroup = null;
    target.mPasswordGroup = null;
  }
}
