/*
 * Wires the five child views of a FormTitle into its package-private fields and clears them again.
 * bind looks up each id under the given source and casts it to the field's type, and unbind drops
 * every reference.
 */
package cn.ixtelix.neoclubmobile.ui.widget.form;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;

// Generated code from Butter Knife. Do not modify!
public class FormTitle$$ViewBinder<T extends cn.ixtelix.neoclubmobile.ui.widget.form.FormTitle> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This is a required lookup: if the inflated layout lacks this id, binding fails and the
    // quoted field name appears in the error.
    view = finder.findRequiredView(source, R.id.img_mark, "field 'mMark'");
    target.mMark = finder.castView(view, R.id.img_mark, "field 'mMark'");
    view = finder.findRequiredView(source, R.id.txt_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.txt_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.txt_hint, "field 'mHint'");
    target.mHint = finder.castView(view, R.id.txt_hint, "field 'mHint'");
    view = finder.findRequiredView(source, R.id.img_icon, "field 'mIcon'");
    target.mIcon = finder.castView(view, R.id.img_icon, "field 'mIcon'");
    view = finder.findRequiredView(source, R.id.vg_hintContainer, "field 'mHintContainer'");
    target.mHintContainer = finder.castView(view, R.id.vg_hintContainer, "field 'mHintContainer'");
  }

  @Override public void unbind(T target) {
    // After unbind, setHint and setOnClickHintContainer have no view to act on until bind runs
    // again.
    target.mMark = null;
    target.mTitle = null;
    target.mHint = null;
    target.mIcon = null;
    target.mHintContainer = null;
  }
}
