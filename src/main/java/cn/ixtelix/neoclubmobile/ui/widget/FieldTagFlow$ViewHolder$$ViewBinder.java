/*
 * Fills the name field of a FieldTagFlow.ViewHolder from the tag's skill name text view, throwing
 * if that id is absent; unbind sets the field back to null.
 */
package cn.ixtelix.neoclubmobile.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;

public class FieldTagFlow$ViewHolder$$ViewBinder<T extends FieldTagFlow.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_skillName, "field 'name'");
    target.name = finder.castView(view, R.id.txt_skillName, "field 'name'");
  }

  @Override public void unbind(T target) {
    target.name = null;
  }
}
