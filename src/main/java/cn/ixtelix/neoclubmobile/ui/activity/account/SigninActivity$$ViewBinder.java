/*
 * Wires a SigninActivity's views to its fields and handler methods, and clears those fields again.
 * bind looks up each view by resource id in source, stores it in the matching field, then attaches
 * a listener that forwards the event to the target's method. unbind only nulls the nine stored
 * fields. bind must run after the layout is set, since every lookup is required. The target's
 * fields and methods are reached directly, so they must stay accessible from this package.
 */
package cn.ixtelix.neoclubmobile.ui.activity.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtelix.neoclubmobile.R;

public class SigninActivity$$ViewBinder<T extends cn.ixtelix.neoclubmobile.ui.activity.account.SigninActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws, with the quoted description naming the field or method, when the id
   * is missing from source. castView throws with it when the view is not the field's type. One
   * failure stops binding of every later view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scrollView, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'mMobile' and method 'onTextChangedMobile'");
    target.mMobile = finder.castView(view, R.id.et_mobile, "field 'mMobile'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangedMobile(p0);
      }
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override public void afterTextChanged(Editable p0) {
      }
    });
    // The password view carries three bindings, so the field assignment and both listeners share
    // this one lookup.
    view = finder.findRequiredView(source, R.id.et_password, "field 'mPassword', method 'onEditorActionPassword', and method 'onTextChangedPassword'");
    target.mPassword = finder.castView(view, R.id.et_password, "field 'mPassword'");
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The target's boolean is returned unchanged; true tells the TextView the action was
        // handled, so the keyboard's default action does not run.
        return target.onEditorActionPassword(p2);
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangedPassword(p0);
      }
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.vg_content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.vg_content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.vg_mobileContainer, "field 'mMobileContainer' and method 'onClickMobileContainer'");
    target.mMobileContainer = finder.castView(view, R.id.vg_mobileContainer, "field 'mMobileContainer'");
    // DebouncingOnClickListener drops a repeat click that arrives before its reset runs, so a
    // quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickMobileContainer();
      }
    });
    view = finder.findRequiredView(source, R.id.vg_passwordContainer, "field 'mPasswordContainer' and method 'onClickPasswordContainer'");
    target.mPasswordContainer = finder.castView(view, R.id.vg_passwordContainer, "field 'mPasswordContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickPasswordContainer();
      }
    });
    view = finder.findRequiredView(source, R.id.vg_clearMobile, "field 'mClearMobile' and method 'onClickClearMobile'");
    target.mClearMobile = finder.castView(view, R.id.vg_clearMobile, "field 'mClearMobile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickClearMobile();
      }
    });
    view = finder.findRequiredView(source, R.id.vg_clearPassword, "field 'mClearPassword' and method 'onClickClearPassword'");
    target.mClearPassword = finder.castView(view, R.id.vg_clearPassword, "field 'mClearPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickClearPassword();
      }
    });
    view = finder.findRequiredView(source, R.id.img_background, "field 'mBackground' and method 'onClickBackground'");
    target.mBackground = finder.castView(view, R.id.img_background, "field 'mBackground'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBackground();
      }
    });
    // The three text buttons are bound by method only, so no field is set and unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.txt_btn_signin, "method 'onClickLoginButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickLoginButton();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_signup, "method 'onClickSignupButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSignupButton();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_resetPassword, "method 'onClickResetPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickResetPassword();
      }
    });
  }

  /**
   * Nulling the fields lets the target drop its view references. The listeners set in bind stay on
   * the views and still point at the target.
   */
  @Override public void unbind(T target) {
    target.mScrollView = null;
    target.mMobile = null;
    target.mPassword = null;
    target.mContent = null;
    target.mMobileContainer = null;
    target.mPasswordContainer = null;
    target.mClearMobile = null;
    target.mClearPassword = null;
    target.mBackground = null;
  }
}
