/*
 * Stores the scanner view in the target's field and attaches a debounced click listener that calls
 * onClickLeft on the target. unbind nulls the scanner field and leaves the listener on its view.
 */
package cn.ixtelix.neoclubmobile.ui.activity.image;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtelix.neoclubmobile.R;

public class QRCodeScanActivity$$ViewBinder<T extends QRCodeScanActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.zsv_scan, "field 'mScannerView'");
    target.mScannerView = finder.castView(view, R.id.zsv_scan, "field 'mScannerView'");
    // The left image is a click target only, so no field is stored for it.
    view = finder.findRequiredView(source, R.id.img_left, "method 'onClickLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLeft();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mScannerView = null;
  }
}
