/*
 * Connects the cropper activity to its layout. It finds the crop view and stores it in the
 * target's field. It also attaches debounced click listeners to the cancel and confirm views,
 * which call the target's matching handlers. unbind clears only the stored field reference.
 */
package cn.ixtelix.neoclubmobile.ui.activity.image;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtelix.neoclubmobile.R;

public class ImageCropperActivity$$ViewBinder<T extends ImageCropperActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup: the description string names the field in the error raised when the id is
    // absent from the layout.
    view = finder.findRequiredView(source, R.id.cropImageView, "field 'mCropImageView'");
    target.mCropImageView = finder.castView(view, R.id.cropImageView, "field 'mCropImageView'");
    view = finder.findRequiredView(source, R.id.txt_cancel, "method 'onClickCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_confirm, "method 'onClickConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirm();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mCropImageView = null;
  }
}
