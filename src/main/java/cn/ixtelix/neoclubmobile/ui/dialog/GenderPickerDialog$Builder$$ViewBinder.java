/*
 * Binds the gender picker builder's "none" radio button from the inflated layout and clears it on
 * unbind; a missing view makes binding fail rather than leaving the field null.
 */
package cn.ixtelix.neoclubmobile.ui.dialog;

import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;

public class GenderPickerDialog$Builder$$ViewBinder<T extends GenderPickerDialog.Builder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rb_none, "field 'radioButtonNone'");
    target.radioButtonNone = finder.castView(view, R.id.rb_none, "field 'radioButtonNone'");
  }

  @Override
  public void unbind(T target) {
    target.radioButtonNone = null;
  }
}
