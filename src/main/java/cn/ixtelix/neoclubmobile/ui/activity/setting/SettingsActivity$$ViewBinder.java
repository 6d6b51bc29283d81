/*
 * Binds the settings screen through ButterKnife: it stores the title bar, the intro-entry
 * container and the clear-cache button on the activity, and routes clicks on seven ids to the
 * activity's handlers. Every click goes through DebouncingOnClickListener, so a burst of taps
 * gives one handler call. The about-us entry also gets a long-click listener. findRequiredView
 * throws when any of these ids is missing from the layout.
 */
package cn.ixtelix.neoclubmobile.ui.activity.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtelix.neoclubmobile.R;

public class SettingsActivity$$ViewBinder<T extends SettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.vg_showIntroContainer, "field 'mShowIntroContainer'");
    target.mShowIntroContainer = finder.castView(view, R.id.vg_showIntroContainer, "field 'mShowIntroContainer'");
    // The clear-cache view is both kept as a field and given a click handler, so one lookup serves
    // both.
    view = finder.findRequiredView(source, R.id.fdb_clearCache, "field 'mClearData' and method 'onClickClearData'");
    target.mClearData = finder.castView(view, R.id.fdb_clearCache, "field 'mClearData'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickClearData();
      }
    });
    view = finder.findRequiredView(source, R.id.fdb_notify, "method 'onClickNotify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickNotify();
      }
    });
    view = finder.findRequiredView(source, R.id.fdb_aboutUs, "method 'onClickAboutUs' and method 'onLongClickAboutUs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickAboutUs();
      }
    });
    // onLongClickAboutUs's result is returned as-is; a true result consumes the long press, so the
    // about-us click handler does not also fire.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View p0) {
        return target.onLongClickAboutUs();
      }
    });
    view = finder.findRequiredView(source, R.id.fdb_checkUpdate, "method 'onClickCheckUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickCheckUpdate();
      }
    });
    view = finder.findRequiredView(source, R.id.fdb_feedback, "method 'onClickFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickFeedback();
      }
    });
    view = finder.findRequiredView(source, R.id.fdb_showIntro, "method 'onClickShowIntro'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickShowIntro();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_btn_signout, "method 'onClickSignout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSignout();
      }
    });
  }

  /**
   * Only the three field references are cleared; the click listeners set in bind stay on their
   * views.
   */
  @Override public void unbind(T target) {
    target.mTitleBar = null;
    target.mShowIntroContainer = null;
    target.mClearData = null;
  }
}
