/*
 * Connects the image display activity to its layout. The delete container, zoomable image,
 * progress container and progress wheel are stored in the target's fields. Debounced click
 * listeners are attached for delete, back and share. unbind nulls the four fields and leaves the
 * listeners in place.
 */
package cn.ixtelix.neoclubmobile.ui.activity.image;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtelix.neoclubmobile.R;

public class ImageDisplayActivity$$ViewBinder<T extends ImageDisplayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The delete view is both a field and a click target, so one lookup serves both.
    view = finder.findRequiredView(source, R.id.vg_delete, "field 'mDelete' and method 'onClickDelete'");
    target.mDelete = finder.castView(view, R.id.vg_delete, "field 'mDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDelete();
      }
    });
    view = finder.findRequiredView(source, R.id.ivt_image, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.ivt_image, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.vg_progressContainer, "field 'mProgressContainer'");
    target.mProgressContainer = finder.castView(view, R.id.vg_progressContainer, "field 'mProgressContainer'");
    view = finder.findRequiredView(source, R.id.progressWheel, "field 'mProgressWheel'");
    target.mProgressWheel = finder.castView(view, R.id.progressWheel, "field 'mProgressWheel'");
    // Back and share are click targets only, so no field is stored for them.
    view = finder.findRequiredView(source, R.id.vg_back, "method 'onClickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_share, "method 'onClickShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mDelete = null;
    target.mImage = null;
    target.mProgressContainer = null;
    target.mProgressWheel = null;
  }
}
