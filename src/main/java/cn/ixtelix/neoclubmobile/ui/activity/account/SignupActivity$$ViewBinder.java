/*
 * Connects SignupActivity's widgets and handlers to its layout. bind looks up each view by id
 * through the finder, casts it into the matching target field, and attaches listeners that forward
 * touches and clicks to the target's methods; unbind later clears those fields. Every lookup uses
 * findRequiredView, so a layout that lacks any of these ids fails inside bind rather than leaving
 * a field null. bind must run after the layout is set, and unbind clears the fields but leaves the
 * listeners attached to the views.
 */
package cn.ixtelix.neoclubmobile.ui.activity.account;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.ui.widget.EditTextCounter;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;

/**
 * T is bounded by SignupActivity so the binder can write the activity's package-private view
 * fields and call its package-private handlers directly.
 */
public class SignupActivity$$ViewBinder<T extends SignupActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are looked up in; each description string names the field and
   * method it serves, so a missing id reports which binding failed.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'mMobile' and method 'onTouchMobile'");
    target.mMobile = finder.castView(view, R.id.et_mobile, "field 'mMobile'");
    // The listener returns whatever the handler returns; the activity's touch handlers return
    // false, so the EditText still handles the touch itself and takes focus and shows the
    // keyboard.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(
        View p0,
        MotionEvent p1
      ) {
        return target.onTouchMobile();
      }
    });
    view = finder.findRequiredView(source, R.id.et_verify, "field 'mVerify' and method 'onTouchVerify'");
    target.mVerify = finder.castView(view, R.id.et_verify, "field 'mVerify'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(
        View p0,
        MotionEvent p1
      ) {
        return target.onTouchVerify();
      }
    });
    view = finder.findRequiredView(source, R.id.et_name, "field 'mName' and method 'onTouchName'");
    target.mName = finder.castView(view, R.id.et_name, "field 'mName'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(
        View p0,
        MotionEvent p1
      ) {
        return target.onTouchName();
      }
    });
    view = finder.findRequiredView(source, R.id.et_password, "field 'mPassword' and method 'onTouchPassword'");
    target.mPassword = finder.castView(view, R.id.et_password, "field 'mPassword'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(
        View p0,
        MotionEvent p1
      ) {
        return target.onTouchPassword();
      }
    });
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scrollView, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.vg_mobileInfoGroup, "field 'mMobileInfoGroup'");
    target.mMobileInfoGroup = finder.castView(view, R.id.vg_mobileInfoGroup, "field 'mMobileInfoGroup'");
    view = finder.findRequiredView(source, R.id.vg_mobileContainer, "field 'mMobileContainer'");
    target.mMobileContainer = finder.castView(view, R.id.vg_mobileContainer, "field 'mMobileContainer'");
    view = finder.findRequiredView(source, R.id.vg_verifyContainer, "field 'mVerifyContainer'");
    target.mVerifyContainer = finder.castView(view, R.id.vg_verifyContainer, "field 'mVerifyContainer'");
    view = finder.findRequiredView(source, R.id.txt_btn_sendVerify, "field 'mSendVerify' and method 'onClickSendVerify'");
    target.mSendVerify = finder.castView(view, R.id.txt_btn_sendVerify, "field 'mSendVerify'");
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // first, so a quick double tap does not fire two send requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickSendVerify();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_alert, "field 'mAlert'");
    target.mAlert = finder.castView(view, R.id.txt_alert, "field 'mAlert'");
    view = finder.findRequiredView(source, R.id.vg_userInfoGroup, "field 'mUserInfoGroup'");
    target.mUserInfoGroup = finder.castView(view, R.id.vg_userInfoGroup, "field 'mUserInfoGroup'");
    view = finder.findRequiredView(source, R.id.vg_nameContainer, "field 'mNameContainer'");
    target.mNameContainer = finder.castView(view, R.id.vg_nameContainer, "field 'mNameContainer'");
    view = finder.findRequiredView(source, R.id.etc_nameCounter, "field 'mNameCounter'");
    target.mNameCounter = finder.castView(view, R.id.etc_nameCounter, "field 'mNameCounter'");
    view = finder.findRequiredView(source, R.id.vg_passwordContainer, "field 'mPasswordContainer'");
    target.mPasswordContainer = finder.castView(view, R.id.vg_passwordContainer, "field 'mPasswordContainer'");
    // The root, signup and agreement views are needed only for their click handlers, so they are
    // looked up but never stored in a field.
    view = finder.findRequiredView(source, R.id.vg_scrollViewRoot, "method 'onClickRoot'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickRoot();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_btn_signup, "method 'onClickSignup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickSignup();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_agreement, "method 'onClickAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickAgreement();
      }
    });
  }

  /**
   * Clears the 15 view fields bound above so the activity stops referring to the views; the three
   * click-only views were never stored, so they have nothing to clear here.
   */
  @Override public void unbind(T target) {
    target.mMobile = null;
    target.mVerify = null;
    target.mName = null;
    target.mPassword = null;
    target.mTitleBar = null;
    target.mScrollView = null;
    target.mMobileInfoGroup = null;
    target.mMobileContainer = null;
    target.mVerifyContainer = null;
    target.mSendVerify = null;
    target.mAlert = null;
    target.mUserInfoGroup = null;
    target.mNameContainer = null;
    target.mNameCounter = null;
    target.mPasswordContainer = null;
  }
}
