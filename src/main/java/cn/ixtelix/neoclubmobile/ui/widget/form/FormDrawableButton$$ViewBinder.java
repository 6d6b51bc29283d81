/*
 * Binds the two side images, the text view and the divider in FormDrawableButton's layout to its
 * fields, and nulls them on unbind. A missing id fails with the quoted field name in the message.
 */
package cn.ixtelix.neoclubmobile.ui.widget.form;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;

public class FormDrawableButton$$ViewBinder<T extends FormDrawableButton> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.drawable_left, "field 'mImageViewLeft'");
    target.mImageViewLeft = finder.castView(view, R.id.drawable_left, "field 'mImageViewLeft'");
    view = finder.findRequiredView(source, R.id.drawable_right, "field 'mImageViewRight'");
    target.mImageViewRight = finder.castView(view, R.id.drawable_right, "field 'mImageViewRight'");
    view = finder.findRequiredView(source, R.id.button_text, "field 'mButtonTextView'");
    target.mButtonTextView = finder.castView(view, R.id.button_text, "field 'mButtonTextView'");
    view = finder.findRequiredView(source, R.id.divider, "field 'mDivider'");
    // Stored without a cast because the field type is View.
    target.mDivider = view;
  }

  @Override public void unbind(T target) {
    target.mImageViewLeft = null;
    target.mImageViewRight = null;
    target.mButtonTextView = null;
    target.mDivider = null;
  }
}
