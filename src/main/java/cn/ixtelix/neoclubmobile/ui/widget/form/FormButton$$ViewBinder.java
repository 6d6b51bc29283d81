/*
 * Fills FormButton's bound fields from the inflated layout and clears them again on unbind. Each
 * id is required, and castView converts the found view to the field's declared type. The quoted
 * text names the field in any failure message.
 */
package cn.ixtelix.neoclubmobile.ui.widget.form;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;

public class FormButton$$ViewBinder<T extends FormButton> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vg_container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.vg_container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.text_label, "field 'mLabel'");
    target.mLabel = finder.castView(view, R.id.text_label, "field 'mLabel'");
    view = finder.findRequiredView(source, R.id.txt_content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.txt_content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.txt_placeholder, "field 'mPlaceHolder'");
    target.mPlaceHolder = finder.castView(view, R.id.txt_placeholder, "field 'mPlaceHolder'");
    view = finder.findRequiredView(source, R.id.divider, "field 'mDivider'");
    // mDivider is declared as a plain View, so no cast is needed.
    target.mDivider = view;
    view = finder.findRequiredView(source, R.id.img_next, "field 'mNext'");
    target.mNext = finder.castView(view, R.id.img_next, "field 'mNext'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the references to the child views, so the target must not touch
    // them after unbind.
    target.mContainer = null;
    target.mLabel = null;
    target.mContent = null;
    target.mPlaceHolder = null;
    target.mDivider = null;
    target.mNext = null;
  }
}
