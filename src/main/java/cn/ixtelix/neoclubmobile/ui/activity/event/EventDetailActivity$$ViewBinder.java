/*
 * Connects EventDetailActivity's view fields to the views of its inflated layout, and clears them
 * again. bind looks up each view by resource id in source, casts it to the field's type and stores
 * it on target. It also wires the join background's clicks to the activity's handler. unbind
 * clears only the eleven fields. bind has to run after the layout exists, because every lookup is
 * required.
 */
package cn.ixtelix.neoclubmobile.ui.activity.event;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.ui.widget.ShareSheet;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;

public class EventDetailActivity$$ViewBinder<T extends cn.ixtelix.neoclubmobile.ui.activity.event.EventDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent from source.
    // castView fails the same way when the found view has another type, so a layout change shows
    // up here at bind time.
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = (TitleBar) finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.img_background, "field 'mBackground'");
    target.mBackground = (ImageView) finder.castView(view, R.id.img_background, "field 'mBackground'");
    view = finder.findRequiredView(source, R.id.img_photo, "field 'mPhoto'");
    target.mPhoto = (ImageView) finder.castView(view, R.id.img_photo, "field 'mPhoto'");
    view = finder.findRequiredView(source, R.id.txt_teamName, "field 'mTeamName'");
    target.mTeamName = (TextView) finder.castView(view, R.id.txt_teamName, "field 'mTeamName'");
    view = finder.findRequiredView(source, R.id.txt_time, "field 'mTime'");
    target.mTime = (TextView) finder.castView(view, R.id.txt_time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.txt_location, "field 'mLocation'");
    target.mLocation = (TextView) finder.castView(view, R.id.txt_location, "field 'mLocation'");
    view = finder.findRequiredView(source, R.id.txt_joinCount, "field 'mJoinCount'");
    target.mJoinCount = (TextView) finder.castView(view, R.id.txt_joinCount, "field 'mJoinCount'");
    view = finder.findRequiredView(source, R.id.img_joinBackground, "field 'mJoinBackground' and method 'onClickJoinBackground'");
    target.mJoinBackground = (ImageView) finder.castView(view, R.id.img_joinBackground, "field 'mJoinBackground'");
    // The listener goes on the same view that fills mJoinBackground. The debouncing base class
    // drops repeat taps that arrive before it re-enables on the next frame, so a quick double tap
    // calls the join handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View view) {
        target.onClickJoinBackground();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_joinText, "field 'mJoinText'");
    target.mJoinText = (TextView) finder.castView(view, R.id.txt_joinText, "field 'mJoinText'");
    view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = (WebView) finder.castView(view, R.id.webView, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.shareSheet, "field 'mShareSheet'");
    target.mShareSheet = (ShareSheet) finder.castView(view, R.id.shareSheet, "field 'mShareSheet'");
  }

  @Override
  public void unbind(T target) {
    target.mTitleBar = null;
    target.mBackground = null;
    target.mPhoto = null;
    target.mTeamName = null;
    target.mTime = null;
    target.mLocation = null;
    target.mJoinCount = null;
    target.mJoinBackground = null;
    target.mJoinText = null;
    target.mWebView = null;
    target.mShareSheet = null;
  }
}
