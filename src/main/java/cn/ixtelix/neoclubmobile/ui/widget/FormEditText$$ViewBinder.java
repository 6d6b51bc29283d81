/*
 * Fills FormEditText's label, input, character counter and divider fields from the inflated
 * layout. bind throws naming the field if any of the four ids is missing, and unbind clears all
 * four to null.
 */
package cn.ixtelix.neoclubmobile.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;

public class FormEditText$$ViewBinder<T extends cn.ixtelix.neoclubmobile.ui.widget.FormEditText> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_label, "field 'mLabel'");
    target.mLabel = finder.castView(view, R.id.txt_label, "field 'mLabel'");
    view = finder.findRequiredView(source, R.id.et_input, "field 'mInput'");
    target.mInput = finder.castView(view, R.id.et_input, "field 'mInput'");
    view = finder.findRequiredView(source, R.id.etc_counter, "field 'mCounter'");
    // The counter is cast to the field's EditTextCounter type, so the view with this id must be of
    // that type.
    target.mCounter = finder.castView(view, R.id.etc_counter, "field 'mCounter'");
    view = finder.findRequiredView(source, R.id.divider, "field 'mDivider'");
    target.mDivider = view;
  }

  @Override
  public void unbind(T target) {
    target.mLabel = null;
    target.mInput = null;
    target.mCounter = null;
    target.mDivider = null;
  }
}
