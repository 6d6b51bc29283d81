/*
 * Binds the EditTextDialog builder's edit text and counter fields to their views in the inflated
 * layout, and clears both on unbind.
 */
package cn.ixtelix.neoclubmobile.ui.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.ui.widget.EditTextCounter;

public class EditTextDialog$Builder$$ViewBinder<T extends EditTextDialog.Builder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is absent from the
    // source, instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.edit_text, "field 'mEditText'");
    target.mEditText = finder.castView(view, R.id.edit_text, "field 'mEditText'");
    view = finder.findRequiredView(source, R.id.etc_counter, "field 'mCounter'");
    target.mCounter = finder.castView(view, R.id.etc_counter, "field 'mCounter'");
  }

  @Override
  public void unbind(T target) {
    target.mEditText = null;
    target.mCounter = null;
  }
}
