package cn.ixtelix.neoclubmobile.ui.activity.setting;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;

/**
 * Binds the detail screen's title bar and switch container onto the activity through ButterKnife's
 * Finder. findRequiredView throws when either id is absent, and unbind resets both fields.
 */
public class SettingDetailActivity$$ViewBinder<T extends SettingDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.vg_container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.vg_container, "field 'mContainer'");
  }

  /**
   * Only these two view references are cleared.
   */
  @Override public void unbind(T target) {
    target.mTitleBar = null;
    target.mContainer = null;
  }
}
