/*
 * Binds the update dialog builder's content, version and size text views and the root group from
 * the inflated layout, and nulls all four on unbind.
 */
package cn.ixtelix.neoclubmobile.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;

public class UpdateDialog$Builder$$ViewBinder<T extends UpdateDialog.Builder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the field description in its message when the id is missing, so a
    // layout lacking any of these four ids cannot be bound.
    view = finder.findRequiredView(source, R.id.update_content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.update_content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.apk_version, "field 'mApkVersion'");
    target.mApkVersion = finder.castView(view, R.id.apk_version, "field 'mApkVersion'");
    view = finder.findRequiredView(source, R.id.apk_size, "field 'mApkSize'");
    target.mApkSize = finder.castView(view, R.id.apk_size, "field 'mApkSize'");
    view = finder.findRequiredView(source, R.id.update_dialog, "field 'mUpdateDialog'");
    target.mUpdateDialog = finder.castView(view, R.id.update_dialog, "field 'mUpdateDialog'");
  }

  @Override
  public void unbind(T target) {
    target.mContent = null;
    target.mApkVersion = null;
    target.mApkSize = null;
    target.mUpdateDialog = null;
  }
}
