/*
 * Fills FormButton's five view fields from the inflated widget layout. bind finds each required id
 * in the source and casts it to the field's type, and unbind resets all five to null. If any id is
 * missing from the layout, bind throws with the field name in its message.
 */
package cn.ixtelix.neoclubmobile.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;

public class FormButton$$ViewBinder<T extends cn.ixtelix.neoclubmobile.ui.widget.FormButton> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vg_container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.vg_container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.text_label, "field 'mLabel'");
    target.mLabel = finder.castView(view, R.id.text_label, "field 'mLabel'");
    view = finder.findRequiredView(source, R.id.txt_content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.txt_content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.divider, "field 'mDivider'");
    // The divider field is a plain View, so it is assigned without a cast.
    target.mDivider = view;
    view = finder.findRequiredView(source, R.id.img_next, "field 'mNext'");
    target.mNext = finder.castView(view, R.id.img_next, "field 'mNext'");
  }

  @Override
  public void unbind(T target) {
    target.mContainer = null;
    target.mLabel = null;
    target.mContent = null;
    target.mDivider = null;
    target.mNext = null;
  }
}
