/*
 * Assigns the label, input field, counter and divider from FormEditText's layout to its fields,
 * and clears them on unbind. Each lookup is required, and the quoted text names the field in the
 * failure message.
 */
package cn.ixtelix.neoclubmobile.ui.widget.form;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.ui.widget.EditTextCounter;

public class FormEditText$$ViewBinder<T extends FormEditText> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_label, "field 'mLabel'");
    target.mLabel = finder.castView(view, R.id.txt_label, "field 'mLabel'");
    view = finder.findRequiredView(source, R.id.et_input, "field 'mInput'");
    target.mInput = finder.castView(view, R.id.et_input, "field 'mInput'");
    view = finder.findRequiredView(source, R.id.etc_counter, "field 'mCounter'");
    // Cast to the custom EditTextCounter type.
    target.mCounter = finder.castView(view, R.id.etc_counter, "field 'mCounter'");
    view = finder.findRequiredView(source, R.id.divider, "field 'mDivider'");
    target.mDivider = view;
  }

  @Override public void unbind(T target) {
    target.mLabel = null;
    target.mInput = null;
    target.mCounter = null;
    target.mDivider = null;
  }
}
