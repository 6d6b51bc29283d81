/*
 * Connects FormSwitch's label, switch and divider fields to views in its layout, and sets them
 * back to null on unbind. A missing id fails with the quoted field name.
 */
package cn.ixtelix.neoclubmobile.ui.widget.form;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;

public class FormSwitch$$ViewBinder<T extends FormSwitch> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_label, "field 'mLabel'");
    target.mLabel = finder.castView(view, R.id.txt_label, "field 'mLabel'");
    view = finder.findRequiredView(source, R.id.switchCompat, "field 'mSwitch'");
    target.mSwitch = finder.castView(view, R.id.switchCompat, "field 'mSwitch'");
    view = finder.findRequiredView(source, R.id.divider, "field 'mDivider'");
    target.mDivider = view;
  }

  @Override public void unbind(T target) {
    target.mLabel = null;
    target.mSwitch = null;
    target.mDivider = null;
  }
}
