/*
 * Fills FormDrawableButton's left and right icon views, text view and divider from the inflated
 * layout. bind throws naming the field if any of the four ids is missing. unbind sets all four
 * fields back to null.
 */
package cn.ixtelix.neoclubmobile.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;

public class FormDrawableButton$$ViewBinder<T extends cn.ixtelix.neoclubmobile.ui.widget.FormDrawableButton> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.drawable_left, "field 'mImageViewLeft'");
    target.mImageViewLeft = finder.castView(view, R.id.drawable_left, "field 'mImageViewLeft'");
    view = finder.findRequiredView(source, R.id.drawable_right, "field 'mImageViewRight'");
    target.mImageViewRight = finder.castView(view, R.id.drawable_right, "field 'mImageViewRight'");
    view = finder.findRequiredView(source, R.id.button_text, "field 'mButtonTextView'");
    target.mButtonTextView = finder.castView(view, R.id.button_text, "field 'mButtonTextView'");
    view = finder.findRequiredView(source, R.id.divider, "field 'mDivider'");
    // The divider is stored as a plain View, with no cast.
    target.mDivider = view;
  }

  @Override
  public void unbind(T target) {
    target.mImageViewLeft = null;
    target.mImageViewRight = null;
    target.mButtonTextView = null;
    target.mDivider = null;
  }
}
