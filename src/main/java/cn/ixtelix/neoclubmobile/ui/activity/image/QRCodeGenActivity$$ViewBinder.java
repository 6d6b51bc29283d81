/*
 * Stores the title bar and the QR code image view from the layout in the target's fields, without
 * attaching any click listeners. unbind nulls both fields.
 */
package cn.ixtelix.neoclubmobile.ui.activity.image;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;

public class QRCodeGenActivity$$ViewBinder<T extends QRCodeGenActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.img_qr_code, "field 'mQRCode'");
    target.mQRCode = finder.castView(view, R.id.img_qr_code, "field 'mQRCode'");
  }

  @Override
  public void unbind(T target) {
    target.mTitleBar = null;
    target.mQRCode = null;
  }
}
