/*
 * Connects ImageDialog's inflated views to its fields and click handlers. bind looks up each
 * required view by id in the source and casts it into the matching field. It also wires the delete
 * and back views to debounced click listeners that call the dialog's own methods. unbind clears
 * the three stored fields, and bind must run after the dialog's content view is set.
 */
package cn.ixtelix.neoclubmobile.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtelix.neoclubmobile.R;

public class ImageDialog$$ViewBinder<T extends cn.ixtelix.neoclubmobile.ui.dialog.ImageDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field and method names if the id is absent, so the
    // layout must contain all four ids used here.
    view = finder.findRequiredView(source, R.id.img_delete, "field 'mDelete' and method 'onClickDelete'");
    target.mDelete = finder.castView(view, R.id.img_delete, "field 'mDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDelete();
      }
    });
    view = finder.findRequiredView(source, R.id.ivt_image, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.ivt_image, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.progressWheel, "field 'mProgressWheel'");
    target.mProgressWheel = finder.castView(view, R.id.progressWheel, "field 'mProgressWheel'");
    // The back view only gets a listener and is never stored in a field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.txt_back, "method 'onClickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mDelete = null;
    target.mImage = null;
    target.mProgressWheel = null;
  }
}
