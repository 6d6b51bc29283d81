/*
 * Assigns the four views of WebViewActivity's layout to its fields by resource id, failing with
 * the named field's description if one is absent. unbind sets the same fields back to null, so the
 * activity no longer holds its views.
 */
package cn.ixtelix.neoclubmobile.ui.activity.common;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import cn.ixtelix.neoclubmobile.R;

public class WebViewActivity$$ViewBinder<T extends cn.ixtelix.neoclubmobile.ui.activity.common.WebViewActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // The fields are written directly from here, which is why the activity declares them without
    // private.
    View view;
    view = finder.findRequiredView(source, R.id.shareSheet, "field 'mShareSheet'");
    target.mShareSheet = finder.castView(view, R.id.shareSheet, "field 'mShareSheet'");
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
  }

  @Override
  public void unbind(T target) {
    target.mShareSheet = null;
    target.mTitleBar = null;
    target.mWebView = null;
    target.mProgressBar = null;
  }
}
